package app.api.json;

import logging.Logger2;

import logging.LogCategory;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;

import app.json.reader.SyncResult;

/**
 * Extends {@link PepperJsonReader} with item-level lifecycle callbacks and a running count of processed items.
 */
public abstract class CountingJsonReader extends PepperJsonReader {
    public final Context context;
    public final SyncResult settings;
    public int dataCount = 0;

    public abstract void onItemEnd();

    public abstract void onItemStart();

    public CountingJsonReader(Context context, SyncResult settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void onResponseStart() {
        // Overrides must call super or the count carries over from the previous response.
        dataCount = 0;
    }

    @Override
    public void readDataItem(JsonReader jsonReader) throws IOException {
        // Counted before parsing, so an item that fails mid-read still counts and its onItemStart
        // never runs: onItemEnd prepares the next item, onItemStart takes the one just read.
        dataCount++;
        onItemEnd();
        super.readDataItem(jsonReader);
        onItemStart();
    }

    public final int getDataCount2() {
        Logger2.d(LogCategory.JSON_PARSER, "OperationPepperJReader", "getDataCount() mDataCount = " + dataCount, null);
        return dataCount;
    }
}
