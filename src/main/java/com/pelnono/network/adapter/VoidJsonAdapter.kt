package com.pelnono.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/** Reads the part of an answer typed Void (nothing the app uses) by skipping it, and writes null. */
class VoidJsonAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): Void? {
        reader.skipValue()
        return null
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: Void?) {
        writer.nullValue()
    }
}
