package app.interceptor

import okhttp3.internal.http.RealInterceptorChain as g_2
import okhttp3.Response as I_2
import okhttp3.Interceptor.Chain as u_2
import okhttp3.Interceptor as v_2

// Sets a "User-Agent" HTTP header with the application ID, version name and code, device model and screen density.
internal class UserAgentInterceptor(
    val userAgentApplicationId: String,
    val versionName: String,
    val versionCode: Int,
    val model: String,
    val density: Float,
) : v_2 {
    override fun intercept(chain: u_2): I_2 {
        // Non-ASCII and control characters in any field are masked with '?' so the header stays
        // ASCII; e.g. density 2.75 renders as "[@2.75x]".
        val userAgent = "$userAgentApplicationId ANDROID [v$versionName] [$versionCode | $model] [@${density}x]".toLatin1
        val realChain = chain as g_2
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
