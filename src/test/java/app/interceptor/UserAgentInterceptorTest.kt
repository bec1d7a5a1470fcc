package app.interceptor

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test

/** Every API request names the app, its version and the device; what isn't printable ASCII becomes '?'. */
class UserAgentInterceptorTest {

    @Test
    fun requestCarriesTheUserAgentWithNonAsciiMasked() {
        val server = MockWebServer()
        server.enqueue(MockResponse())
        server.start()
        try {
            val client = OkHttpClient.Builder()
                .addInterceptor(UserAgentInterceptor("com.pelnono.apps.android", "7.1é", 701, "Pixel\n8", 2.75f))
                .build()
            client.newCall(Request.Builder().url(server.url("/rest_api/v2/threads")).build()).execute().close()
            assertEquals(
                "com.pelnono.apps.android ANDROID [v7.1?] [701 | Pixel?8] [@2.75x]",
                server.takeRequest().getHeader("User-Agent"),
            )
        } finally {
            server.shutdown()
        }
    }
}
