package http

import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import android.content.Context
import android.util.JsonReader
import app.api.json.PepperJsonReader
import app.comments.AuthenticatedUserStore
import app.interceptor.OAuthInterceptor
import app.network.ApiHostRedirect
import auth.SyncAuthHelper
import com.pelnono.apps.android.api.exception.ErrorSyncableException
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException
import forms.FormData
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod
import java.io.IOException
import java.net.URL

/**
 * Makes the HTTP requests of the sync steps that share it, to the API host (redirected to the
 * configured server), and hands the JSON answers to their readers. [urlBuilder] is the steps'
 * scratch builder for the URLs.
 */
class SyncRequest(private val client: OkHttpClient, private val userStore: AuthenticatedUserStore? = null) {
    @JvmField
    val urlBuilder = StringBuilder()

    /**
     * GETs [url] with [headers] and reads the answer with [reader]; an error answer is read into an
     * [HttpStatusCodeSyncableException], which is thrown.
     */
    @Throws(ErrorSyncableException::class)
    fun getJson(url: URL, reader: PepperJsonReader, headers: Array<HttpHeader>) = send("GET", url, reader, null, headers, null)

    /** GETs [url] as [getJson] for the signed-in user, with [headers] that [auth] made for the session. */
    @Throws(ErrorSyncableException::class)
    fun getJsonWithAuth(url: URL, reader: PepperJsonReader, headers: Array<HttpHeader?>, auth: SyncAuthHelper) =
        send("GET", url, reader, null, headers.filterNotNull().toTypedArray(), null)

    /** POSTs [form] to [url] with [headers] and reads the answer with [reader], as [getJson]. */
    @Throws(ErrorSyncableException::class)
    fun postForm(url: URL, reader: PepperJsonReader, form: FormData, headers: Array<HttpHeader>) =
        send("POST", url, reader, form, headers, null)

    /** Whether a user is signed in: the requests then carry the session. */
    fun isAuthenticated(): Boolean = userStore?.accessToken() != null

    /** [isAuthenticated], as the account update asks it. */
    fun hasAuthToken(): Boolean = isAuthenticated()

    /** POSTs [file] as the multipart field [field] to the signed-in user's update and reads the answer with [reader], as [getJson]. */
    @Throws(ErrorSyncableException::class)
    fun uploadFile(reader: PepperJsonReader, field: String?, file: File?) {
        if (field == null || file == null) throw ErrorSyncableException()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(field, file.name, file.asRequestBody("image/jpeg".toMediaType())).build()
        sendBody("POST", URL("https://www.deals.example/rest_api/v2/user/update"), reader, body, null, null)
    }

    /**
     * Sends a [method] request to [url] (with [form] as its body, when given, else an empty one where the
     * method needs a body) and reads the answer with [reader]; without a reader the answer's body is not
     * read. An error answer is thrown as an [HttpStatusCodeSyncableException]; [tag] goes on the request.
     */
    @Throws(ErrorSyncableException::class)
    fun send(method: String, url: URL, reader: PepperJsonReader?, form: FormData?, headers: Array<HttpHeader>?, tag: Any?) =
        sendBody(method, url, reader, form?.toRequestBody() ?: if (HttpMethod.requiresRequestBody(method)) ByteArray(0).toRequestBody() else null, headers, tag)

    @Throws(ErrorSyncableException::class)
    private fun sendBody(method: String, url: URL, reader: PepperJsonReader?, requestBody: RequestBody?, headers: Array<HttpHeader>?, tag: Any?) {
        val request = Request.Builder().url(url).method(method, requestBody).tag(tag)
            .apply { headers?.forEach { header(it.name, it.value) } }.build()
        try {
            client.newCall(request).execute().use { response ->
                val body = response.body ?: throw ErrorSyncableException()
                if (reader == null) {
                    if (!response.isSuccessful) throw HttpStatusCodeSyncableException(response.code)
                    return
                }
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
                .addInterceptor(OAuthInterceptor(userStore(context)))
                .build(),
            userStore(context),
        )

        private fun userStore(context: Context) = AuthenticatedUserStore(
            context.getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
    }
}
