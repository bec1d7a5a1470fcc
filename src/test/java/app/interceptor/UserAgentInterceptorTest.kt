/*
 * Checks the User-Agent header OkHttp sends, once through an interceptor built from given values
 * and once through the client the application's component provides. Each test queues one empty
 * response on a MockWebServer, makes a single call and reads the header from the recorded request.
 */
package app.interceptor

import android.os.Build
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every API request names the app, its version and the device; what isn't printable ASCII becomes '?'. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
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
            // In finally, so the server is shut down even when the assertion fails.
            server.shutdown()
        }
    }

    /** The app's own client (the component's) sends it, from what the application hands the component. */
    @Test
    fun appClientSendsUserAgent() {
        val app = RuntimeEnvironment.getApplication() as PepperApplication
        MockWebServer().use { server ->
            server.enqueue(MockResponse())
            // The client comes from the component's provider; the body is closed so the connection
            // is released.
            app.appComponent.okHttpClient.get().newCall(Request.Builder().url(server.url("/")).build()).execute().close()
            val info = app.packageManager.getPackageInfo(app.packageName, 0)
            // The expected header is built from the same package info, resources and device model
            // the app reads; a null versionName gives an empty version.
            assertEquals("${app.getString(R.string.api_client_name)} ANDROID [v${info.versionName.orEmpty()}] " +
                "[${info.versionCode} | ${Build.MODEL}] [@${app.resources.displayMetrics.density}x]",
                server.takeRequest().getHeader("User-Agent"))
        }
    }
}
