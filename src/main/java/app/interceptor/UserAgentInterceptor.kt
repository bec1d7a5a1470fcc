package app.interceptor

import okhttp3.internal.http.RealInterceptorChain
import okhttp3.Response
import okhttp3.Interceptor

// Sets a "User-Agent" HTTP header with the application ID, version name and code, device model and screen density.
internal class UserAgentInterceptor(
    val userAgentApplicationId: String,
    val versionName: String,
    val versionCode: Int,
    val model: String,
    val density: Float,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Non-ASCII and control characters in any field are masked with '?' so the header stays
        // ASCII; e.g. density 2.75 renders as "[@2.75x]".
        val userAgent = "$userAgentApplicationId ANDROID [v$versionName] [$versionCode | $model] [@${density}x]".toLatin1
        val realChain = chain as RealInterceptorChain
        val builder = realChain.request().newBuilder()
        builder.header("User-Agent", userAgent)
        val request = builder.build()
        return realChain.proceed(request)
    }

    // Replaces control characters (except tab) and anything outside ASCII with '?'
    private val String.toLatin1: String
        inline get() = buildString(length) {
            this@toLatin1.forEach { ch ->
                append(if(ch.code <= 0x1f && ch != '\t' || ch.code >= 0x7f) '?' else ch)
            }
        }
}
