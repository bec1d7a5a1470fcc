/*
 * Builds org.json values from the value an android.util.JsonReader is at, reading it whole.
 * readJsonArray and readJsonObject call each other for each nested array or object, so the reader
 * walks the nesting depth-first. A null, or any other token, is skipped and leaves no entry
 * behind.
 */
package app.json.reader

import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** The JSON values an android.util.JsonReader is at, read whole (moved from AppHelpers). */
class JsonObjects {
    companion object {
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun readJsonArray(jsonReader: android.util.JsonReader): JSONArray {
            val jSONArray = JSONArray()
            jsonReader.beginArray()
            while (jsonReader.hasNext()) {
                when (jsonReader.peek()) {
                    android.util.JsonToken.BEGIN_ARRAY -> jSONArray.put(readJsonArray(jsonReader))
                    android.util.JsonToken.BEGIN_OBJECT -> jSONArray.put(readJsonObject(jsonReader))
                    android.util.JsonToken.STRING -> jSONArray.put(jsonReader.nextString())
                    // A number is tried as a Long first; one that does not fit, such as 1.5 or
                    // 1e30, throws NumberFormatException and is read again as a Double.
                    android.util.JsonToken.NUMBER -> try {
                        jSONArray.put(jsonReader.nextLong())
                    } catch (e: NumberFormatException) {
                        jSONArray.put(jsonReader.nextDouble())
                    }
                    android.util.JsonToken.BOOLEAN -> jSONArray.put(jsonReader.nextBoolean())
                    else -> jsonReader.skipValue()
                }
            }
            // endArray consumes the closing bracket, so the caller goes on at the next sibling
            // value.
            jsonReader.endArray()
            return jSONArray
        }

        @JvmStatic
        fun readJsonObject(jsonReader: android.util.JsonReader): JSONObject {
            val jSONObject = JSONObject()
            jsonReader.beginObject()
            while (jsonReader.hasNext()) {
                val nextName = jsonReader.nextName()
                // The name is already consumed here, so a null value skipped below leaves the key
                // out of the object altogether.
                when (jsonReader.peek()) {
                    android.util.JsonToken.BEGIN_ARRAY -> jSONObject.put(nextName, readJsonArray(jsonReader))
                    android.util.JsonToken.BEGIN_OBJECT -> jSONObject.put(nextName, readJsonObject(jsonReader))
                    android.util.JsonToken.STRING -> jSONObject.put(nextName, jsonReader.nextString())
                    android.util.JsonToken.NUMBER -> try {
                        jSONObject.put(nextName, jsonReader.nextLong())
                    } catch (e: NumberFormatException) {
                        jSONObject.put(nextName, jsonReader.nextDouble())
                    }
                    android.util.JsonToken.BOOLEAN -> jSONObject.put(nextName, jsonReader.nextBoolean())
                    else -> jsonReader.skipValue()
                }
            }
            jsonReader.endObject()
            return jSONObject
        }
    }
}
