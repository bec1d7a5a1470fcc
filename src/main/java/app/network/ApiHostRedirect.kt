package app.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the requests for the API's hosts ([HOSTS], the names the code builds its URLs with) to the
 * server of [apiUrl]: scheme, host and port are replaced, the path and query stay. Requests for other
 * hosts pass unchanged.
 */
class ApiHostRedirect(apiUrl: String) : Interceptor {
    private val target: HttpUrl = apiUrl.toHttpUrl()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        if (url.host !in HOSTS || (url.host == target.host && url.port == target.port)) {
            return chain.proceed(request)
        }
        val redirected = url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return chain.proceed(request.newBuilder().url(redirected).build())
    }

    companion object {
        /** The system property that overrides the configured API URL (a test's or the start command's server). */
        const val API_URL_PROPERTY = "pepper.api.url"

        val HOSTS = setOf("www.deals.example", "api.app.example")

        /** The API URL in force: the system property when it is set, else [configuredUrl]. */
        @JvmStatic
        fun apiUrl(configuredUrl: String): String = System.getProperty(API_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: configuredUrl
    }
}
