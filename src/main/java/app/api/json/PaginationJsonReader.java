/*
 * Adds pagination timestamps to the counting reader. The envelope walker in PepperJsonReader calls
 * readCursor once for each entry of a next or previous cursor object. Entries named after or
 * before hold a string of the form number|number, and the leading number, times 1000, is stored in
 * afterTimestamp or beforeTimestamp. Every other entry is skipped so the walker stays in step.
 */
package app.api.json;

import logging.Logger2;

import logging.LogCategory;

import app.ui.SharedHelpersKt;

import android.content.Context;
import android.util.JsonReader;

import com.pelnono.apps.android.api.exception.PaginationBadFormatException;

import java.io.IOException;

import app.json.reader.SyncResult;

/**
 * Extends {@link CountingJsonReader} (and therefore {@link PepperJsonReader}) with pagination timestamps.
 *
 * <p>Subclasses that process paginated Pepper endpoints should extend this class rather than CountingJsonReader directly, so that before and after timestamps are available.
 */
public abstract class PaginationJsonReader extends CountingJsonReader {
    /**
     * Both start at 0 and keep that value until a matching cursor with a bar is read; a later
     * cursor of the same kind overwrites the earlier value.
     */
    public long afterTimestamp = 0;
    public long beforeTimestamp = 0;

    public PaginationJsonReader(Context context, SyncResult syncSettings) {
        super(context, syncSettings);
    }

    @Override
    public final void readCursor(JsonReader jsonReader, String cursorType) throws IOException {
        // Final, so subclasses cannot change how cursors are consumed. Each call must consume
        // exactly one value, and every branch does.
        if ("after".equals(cursorType)) {
            String cursor = jsonReader.nextString();
            // The first bar splits the cursor: "12|5" sets the timestamp to 12 × 1000 = 12000,
            // while "1|2|3" leaves "2|3" as the tail, which Long.parseLong rejects with
            // NumberFormatException. Both parts must be plain numbers or the whole read fails.
            int separatorIndex = cursor.indexOf("|");
            if (separatorIndex > -1) {
                String timestampStr = cursor.substring(0, separatorIndex);
                afterTimestamp = Long.parseLong(timestampStr) * 1000;
                String offsetStr = cursor.substring(separatorIndex + 1);
                Long.parseLong(offsetStr);
            } else {
                // With no bar the problem is only logged, and the timestamp keeps its previous
                // value.
                SharedHelpersKt.logNonNetworkError(new PaginationBadFormatException(cursor));
            }
            Logger2.d(LogCategory.JSON_PARSER, "OperationPepperJReader", "after = " + afterTimestamp, null);
        } else if ("before".equals(cursorType)) {
            String cursor = jsonReader.nextString();
            int separatorIndex = cursor.indexOf("|");
            if (separatorIndex > -1) {
                String timestampStr = cursor.substring(0, separatorIndex);
                beforeTimestamp = Long.parseLong(timestampStr) * 1000;
                String offsetStr = cursor.substring(separatorIndex + 1);
                Long.parseLong(offsetStr);
            } else {
                SharedHelpersKt.logNonNetworkError(new PaginationBadFormatException(cursor));
            }
            Logger2.d(LogCategory.JSON_PARSER, "OperationPepperJReader", "before = " + beforeTimestamp, null);
        } else {
            PepperJsonReader.skipValue(jsonReader);
        }
    }
}
