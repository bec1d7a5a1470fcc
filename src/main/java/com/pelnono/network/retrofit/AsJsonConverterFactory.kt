package com.pelnono.network.retrofit

import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

/** Writes the parameters marked [AsJson] as their JSON, with [moshi]'s adapter of their type. */
class AsJsonConverterFactory(private val moshi: Moshi) : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String>? {
        if (annotations.none { it is AsJson }) return null
        val adapter = moshi.adapter<Any>(type)
        return Converter<Any, String> { adapter.toJson(it) }
    }
}
