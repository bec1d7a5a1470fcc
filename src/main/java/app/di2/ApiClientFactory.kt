/*
 * Builds an object through h3.m(5) for one of two base URLs, chosen by kind: 0 selects the first
 * URL and any other value selects the second. Both branches take the client from clientProvider
 * and the converter from converterProvider. Both pass the converter to d before a fresh
 * JsonStringConverterFactory, and return what f produces.
 */
package app.di2

import com.pelnono.network.retrofit.JsonStringConverterFactory
import ri.c_2
import ri.e_2

class ApiClientFactory(
    val clientProvider: e_2,
    val converterProvider: DatabaseProvider,
    val kind: Int
) : c_2 {
    
    /**
     * Nothing is cached, so every call repeats both provider lookups and builds a new result. A
     * provider that returns another type throws ClassCastException at its cast.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val client = clientProvider.get() as vj.A_2
                val factory = JsonStringConverterFactory()
                val converter = converterProvider.get() as Oj.j_2
                val builder = h3.m(5)
                builder.e("https://client-rapi-eu-west.welrezo.com/DATABASE_ID/")
                builder.d(converter)
                builder.d(factory)
                builder.a = client
                builder.f()
            }
            else -> {
                val client = clientProvider.get() as vj.A_2
                val converter = converterProvider.get() as Oj.j_2
                val factory = JsonStringConverterFactory()
                val builder = h3.m(5)
                builder.e("https://api.app.example/")
                builder.a = client
                builder.d(converter)
                builder.d(factory)
                builder.f()
            }
        }
    }
}
