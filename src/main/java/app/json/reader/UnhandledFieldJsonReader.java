/*
 * Reads no data: every field name is logged as not handled and its value is skipped, so parsing
 * moves on to the next field.
 */
package app.json.reader;

import logging.Logger2;
import logging.LogCategory;
import app.api.json.PepperJsonReader;

import android.util.JsonReader;

import java.io.IOException;

public final class UnhandledFieldJsonReader extends PepperJsonReader {
    @Override
    public final void readDataField(JsonReader reader, String name) throws IOException {
        Logger2.log(8, LogCategory.JSON_PARSER, "ErrorPepperJsonReader", "onReadDataItemField() name = " + name + " not handled.");
        skipValue(reader);
    }
}
