/*
 * Walks a JSON response envelope with android.util.JsonReader and hands its parts to overridable
 * hooks. readResponse calls onResponseStart, sends the data value to readDataItem when it is an
 * object or to readDataArray otherwise, passes each entry of the next and previous cursor objects
 * to readCursor, skips every other key, and calls onResponseEnd after the closing brace.
 * readDataItem opens one object and gives each field name to the abstract readDataField, which
 * must consume exactly that field's value. readError instead parses an error body into the given
 * exception, and can also feed a data value to the same item methods.
 */
package app.api.json;

import logging.Logger2;

import logging.LogCategory;


import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable$ErrorCode;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Abstract base for all response-level Pepper JSON readers.
 *
 * <p>Orchestrates the envelope: {@code {"data": [...], "additional_data": {...}, "messages": [...], "cursors": {...}, "validation": {...}}}.
 *
 * <p>Subclasses implement {@link #readDataItem} and/or {@link #readDataField} to process each entity within the {@code "data"} array.
 */
public abstract class PepperJsonReader {
    public long cursorOffset = 0;

    /**
     * Empty hooks. readResponse calls onResponseStart and onResponseEnd, readDataArray calls
     * onDataArrayStart once per array, and readDataItem calls onDataObjectStart before opening
     * each object.
     */
    public void onResponseStart() {}

    public void onResponseEnd() {}

    public void onDataArrayStart() {}

    public void onDataObjectStart() {}

    /**
     * Called for each field inside a {@code data} object.
     */
    public abstract void readDataField(JsonReader jsonReader, String fieldName) throws IOException;

    /**
     * The default consumes the cursor value unread so the walker stays aligned. An override must
     * also consume exactly one value per call, because the caller reads the next name straight
     * after.
     */
    public void readCursor(JsonReader jsonReader, String cursorType) throws IOException {
        jsonReader.skipValue();
    }

    public static void skipValue(JsonReader jsonReader) throws IOException {
        LogCategory category = LogCategory.ERROR;
        jsonReader.skipValue();
    }

    /**
     * The reader must be positioned on an object, or beginObject throws. CountingJsonReader wraps
     * this method with its count and its own hooks.
     */
    public void readDataItem(JsonReader jsonReader) throws IOException {
        onDataObjectStart();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String fieldName = jsonReader.nextName();
            readDataField(jsonReader, fieldName);
        }
        jsonReader.endObject();
    }

    /**
     * Calls readDataItem once per element, so every element must be an object. An empty array
     * produces only the onDataArrayStart call.
     */
    public final void readDataArray(JsonReader jsonReader) throws IOException {
        onDataArrayStart();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            readDataItem(jsonReader);
        }
        jsonReader.endArray();
    }

    public final void readResponse(JsonReader jsonReader) {
        try {
            JsonToken peek = jsonReader.peek();

            // A top-level value that is not an object, such as an array or null, returns at once
            // with nothing consumed and neither hook called.
            if (!JsonToken.BEGIN_OBJECT.equals(peek)) return;

            onResponseStart();
            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if ("data".equals(name)) {
                    // An object is read as a single item. Anything else, null included, goes to
                    // readDataArray, where beginArray throws on a non-array.
                    JsonToken firstToken = jsonReader.peek();
                    if (JsonToken.BEGIN_OBJECT.equals(firstToken)) {
                        readDataItem(jsonReader);
                    } else {
                        readDataArray(jsonReader);
                    }
                } else if ("additional_data".equals(name)) {
                    // The additional_data value is always skipped after two log lines, whatever
                    // its shape.
                    var log = "onReadAdditionalDataItem() ";
                    Logger2.log(8, LogCategory.JSON_PARSER, "APepperJsonReader", log + "ALL ADDITIONAL_DATA ARE SKIPPED");
                    Logger2.log(8, LogCategory.JSON_PARSER, "APepperJsonReader", log + "override this method to handle them");
                    jsonReader.skipValue();
                } else if ("cursors".equals(name)) {
                    // A cursors value that is not an object is skipped. Inside it, the next and
                    // previous objects both pass their entries to readCursor with the inner key,
                    // so readCursor sees names such as after or before and cannot tell which outer
                    // object they came from.
                    JsonToken cursorsToken = jsonReader.peek();
                    if (JsonToken.BEGIN_OBJECT.equals(cursorsToken)) {
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            String cursorType = jsonReader.nextName();
                            if ("next".equals(cursorType)) {
                                jsonReader.beginObject();
                                while (jsonReader.hasNext()) {
                                    readCursor(jsonReader, jsonReader.nextName());
                                }
                                jsonReader.endObject();
                            } else if ("previous".equals(cursorType)) {
                                jsonReader.beginObject();
                                while (jsonReader.hasNext()) {
                                    readCursor(jsonReader, jsonReader.nextName());
                                }
                                jsonReader.endObject();
                            } else {
                                PepperJsonReader.skipValue(jsonReader);
                            }
                        }
                        jsonReader.endObject();
                    } else {
                        jsonReader.skipValue();
                    }
                } else {
                    PepperJsonReader.skipValue(jsonReader);
                }
            }

            // onResponseEnd runs only after the whole envelope has been consumed; a failure
            // anywhere before it skips it.
            jsonReader.endObject();
            onResponseEnd();
        } catch (Throwable thrown) {
            // Any Throwable, including IOException and the IllegalStateException that JsonReader
            // raises on an unexpected token, is rethrown unchanged, so this method needs no throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Parses a Pepper error response body and populates the exception with structured error information.
     *
     * <p>Also handles the underlying data object, in case the underlying implementation contains a data object in case of error.
     */
    public final void readError(HttpStatusCodeSyncableException exception, JsonReader jsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                Logger2.d(LogCategory.JSON_PARSER, "APepperJsonReader", "readError() name = " + name, null);
                if ("messages".equals(name)) {
                    JsonToken messagesToken = jsonReader.peek();
                    // Only an array of messages is read element by element. An object is skipped,
                    // a string or number is only logged, and any other token is logged and
                    // skipped, so none of these change the exception.
                    if (messagesToken == JsonToken.BEGIN_ARRAY) {
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            JsonToken elementToken = jsonReader.peek();
                            if (elementToken == JsonToken.BEGIN_OBJECT) {
                                jsonReader.beginObject();
                                String errorMessage = null;
                                // Each message object starts with the undefined code and no text,
                                // and its fields may come in any order.
                                Syncable$ErrorCode errorCode = Syncable$ErrorCode.ERROR_CODE_UNDEFINED;

                                while (jsonReader.hasNext()) {
                                    String fieldName = jsonReader.nextName();
                                    if ("code".equals(fieldName)) {
                                        int errorCodeInt;
                                        JsonToken codeToken = jsonReader.peek();
                                        // A numeric string such as "42" is accepted after a log
                                        // line. A non-numeric string resets the code to undefined,
                                        // and other token types leave the code as it was.
                                        if (codeToken == JsonToken.NUMBER) {
                                            errorCodeInt = jsonReader.nextInt();
                                        } else if (codeToken == JsonToken.STRING) {
                                            String errorCodeString = jsonReader.nextString();
                                            Logger2.log(8, LogCategory.JSON_PARSER, "APepperJsonReader", "errorCode in JSON is a STRING instead of a NUMBER: " + errorCodeString);
                                            try {
                                                errorCodeInt = Integer.valueOf(errorCodeString);
                                            } catch (NumberFormatException ignored) {
                                                errorCode = Syncable$ErrorCode.ERROR_CODE_UNDEFINED;
                                                continue;
                                            }
                                        } else {
                                            // Other token types leave the current error code unchanged.
                                            jsonReader.skipValue();
                                            continue;
                                        }

                                        // The integer is matched by a linear scan over the code
                                        // values of all enum constants, and an integer with no
                                        // match yields the undefined code. A later code field in
                                        // the same object replaces an earlier one.
                                        errorCode = Syncable$ErrorCode.ERROR_CODE_UNDEFINED;
                                        for (Syncable$ErrorCode errorC : Syncable$ErrorCode.values()) {
                                            if (errorC.code == errorCodeInt) {
                                                errorCode = errorC;
                                                break;
                                            }
                                        }
                                    } else if ("message".equals(fieldName)) {
                                        // A null message is consumed and leaves errorMessage
                                        // unset, so that object contributes nothing.
                                        if (jsonReader.peek() == JsonToken.NULL) {
                                            jsonReader.nextNull();
                                        } else {
                                            errorMessage = jsonReader.nextString();
                                        }
                                    } else {
                                        PepperJsonReader.skipValue(jsonReader);
                                    }
                                }

                                // The first object with a non-empty message wins, and only if the
                                // exception had no message yet. For
                                // [{"code":5,"message":"A"},{"code":7,"message":"B"}] the
                                // exception keeps A with the constant whose code is 5, and B is
                                // only logged. Code and message are set together, so a code that
                                // comes without a message is dropped.
                                if (!TextUtils.isEmpty((CharSequence)errorMessage)) {
                                    if (TextUtils.isEmpty((CharSequence)exception.errorMessage)) {
                                        exception.errorMessage = errorMessage;
                                        exception.errorCode = errorCode;
                                    } else {
                                        Logger2.d(LogCategory.JSON_PARSER, "APepperJsonReader", "readError(): skipping error, errorMessage = " + errorMessage + " errorCode = " + errorCode.code, null);
                                    }
                                }
                                jsonReader.endObject();
                                continue;
                            }

                            if (elementToken == JsonToken.BEGIN_ARRAY) {
                                PepperJsonReader.skipValue(jsonReader);
                                continue;
                            }

                            // A bare element, unlike an object, overwrites any message already on
                            // the exception and resets its code to undefined. nextString also
                            // accepts a number and returns its text.
                            exception.errorMessage = jsonReader.nextString();
                            exception.errorCode = Syncable$ErrorCode.ERROR_CODE_UNDEFINED;
                        }
                        jsonReader.endArray();
                        continue;
                    }

                    if (messagesToken == JsonToken.BEGIN_OBJECT) {
                        PepperJsonReader.skipValue(jsonReader);
                        continue;
                    }

                    if (messagesToken == JsonToken.STRING || messagesToken == JsonToken.NUMBER) {
                        Logger2.d(LogCategory.JSON_PARSER, "APepperJsonReader", "readError() value = " + jsonReader.nextString(), null);
                    } else {
                        Logger2.d(LogCategory.JSON_PARSER, "APepperJsonReader", "readError() value = " + messagesToken, null);
                        jsonReader.skipValue();
                    }
                    continue;
                }

                if ("validation".equals(name)) {
                    JsonToken validationToken = jsonReader.peek();
                    // Validation given as an array is skipped, an object has its entries read, and
                    // any other value is logged through nextString.
                    if (validationToken == JsonToken.BEGIN_ARRAY) {
                        PepperJsonReader.skipValue(jsonReader);
                        continue;
                    }
                    if (validationToken == JsonToken.BEGIN_OBJECT) {
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            JsonToken entryToken = jsonReader.peek();
                            if (entryToken == JsonToken.BEGIN_ARRAY) {
                                PepperJsonReader.skipValue(jsonReader);
                                continue;
                            }
                            if (entryToken == JsonToken.BEGIN_OBJECT) {
                                jsonReader.beginObject();
                                String fieldName = jsonReader.nextName();
                                String errorMessage = jsonReader.nextString();
                                // The two lists are created together while validationMessages is
                                // still null and are always appended in pairs. Index i of
                                // validationFields therefore names the field whose text sits at
                                // index i of validationMessages.
                                if (exception.validationMessages == null) {
                                    exception.validationFields = new ArrayList<>();
                                    exception.validationMessages = new ArrayList<>();
                                }
                                exception.validationFields.add(fieldName);
                                exception.validationMessages.add(errorMessage);
                                jsonReader.endObject();
                                continue;
                            }
                            jsonReader.skipValue();
                        }
                        jsonReader.endObject();
                        continue;
                    }
                    Logger2.d(LogCategory.JSON_PARSER, "APepperJsonReader", "readError() value = " + jsonReader.nextString(), null);
                    continue;
                }

                // A data value in an error body goes to the same item methods as in readResponse,
                // but without onResponseStart or onResponseEnd, so per-response state such as the
                // count in CountingJsonReader is not reset here.
                if ("data".equals(name)) {
                    JsonToken dataToken = jsonReader.peek();
                    if (JsonToken.BEGIN_OBJECT.equals(dataToken)) {
                        readDataItem(jsonReader);
                    } else {
                        readDataArray(jsonReader);
                    }
                    continue;
                }

                // Any other key, cursors included, is skipped in an error body.
                PepperJsonReader.skipValue(jsonReader);
            }

            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable escapes as it is.
        // The RuntimeException return type only lets callers write throw sneakyThrow(x), so the
        // compiler treats the catch block as ending there.
        throw (T) thrown;
    }
}
