package http

import android.content.Context
import android.util.JsonReader
import app.api.json.PepperJsonReader
import app.network.ApiHostRedirect
import com.pelnono.apps.android.api.exception.ErrorSyncableException
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.URL

/**
 * Makes the HTTP requests of the sync steps that share it, to the API host (redirected to the
 * configured server), and hands the JSON answers to their readers. [urlBuilder] is the steps'
 * scratch builder for the URLs.
 */
class SyncRequest(private val client: OkHttpClient) {
    @JvmField
    val urlBuilder = StringBuilder()

    /**
     * GETs [url] with [headers] and reads the answer with [reader]; an error answer is read into an
     * [HttpStatusCodeSyncableException], which is thrown.
     */
    @Throws(ErrorSyncableException::class)
    fun getJson(url: URL, reader: PepperJsonReader, headers: Array<HttpHeader>) {
        val request = Request.Builder().url(url).apply { headers.forEach { header(it.name, it.value) } }.build()
        try {
            client.newCall(request).execute().use { response ->
                val body = response.body ?: throw ErrorSyncableException()
                JsonReader(body.charStream()).use { json ->
                    if (response.isSuccessful) {
                        reader.readResponse(json)
                    } else {
                        val error = HttpStatusCodeSyncableException(response.code)
                        if (body.contentLength() != 0L) reader.readError(error, json)
                        throw error
                    }
                }
            }
        } catch (e: IOException) {
            throw ErrorSyncableException(e)
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): SyncRequest = SyncRequest(
            OkHttpClient.Builder()
                .addInterceptor(ApiHostRedirect(ApiHostRedirect.apiUrl("https://www.deals.example/rest_api/v2/")))
                .build(),
        )
    }
}
