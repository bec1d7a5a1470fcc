/*
 * Converts DestinationUtmsApiRepresentation to and from JSON with Moshi, mapping the keys
 * thread_list and referrer onto its two nullable fields. Reading walks the object once, matches
 * each name against a prebuilt options table and passes both values to one shared nullable String
 * adapter. Writing emits both keys in a fixed order through the same adapter.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DestinationUtmsApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<DestinationUtmsApiRepresentation>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is thread_list and 1 is
     * referrer.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("thread_list", "referrer")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "threadList")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("DestinationUtmsApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): DestinationUtmsApiRepresentation {
        var threadList: String? = null
        var referrer: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins; a key
                // that never appears leaves its field null.
                0 -> threadList = nullableStringAdapter.fromJson(reader)
                1 -> referrer = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DestinationUtmsApiRepresentation(
            threadList = threadList,
            referrer = referrer
        )
    }

    override fun toJson(writer: JsonWriter, value_: DestinationUtmsApiRepresentation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thread_list")
        nullableStringAdapter.toJson(writer, value_.threadList)
        writer.name("referrer")
        nullableStringAdapter.toJson(writer, value_.referrer)
        writer.endObject()
    }
}
