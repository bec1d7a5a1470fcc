/*
 * Runs the application's startupTask against a local server seeded with two groups and one
 * country. A user is already signed in, under a stale name. The test then checks three things: the
 * profile was refreshed from the server, a country configuration token was saved, and the groups
 * reached the database. The server runs for the whole class. Afterwards it is stopped and the
 * system property named by ApiHostRedirect.API_URL_PROPERTY is cleared.
 */
package startup

import apiserver.ApiServer
import apiserver.Country
import app.lorlaza.PrefsHolder
import app.network.ApiHostRedirect
import auth.UserAccessToken
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.app.PepperApplication
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pepper.models.AuthenticatedUser
import kotlin.concurrent.thread

/** The application's startup synchronisation against the stand-in server: configuration sections, the signed-in user, groups. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class StartupTaskTest {
    companion object {
        private val server = ApiServer().apply {
            state.addGroup("Games")
            state.addGroup("Electronics")
            state.countries += Country("FR", "France")
        }

        @JvmStatic
        @BeforeClass
        fun serve() {
            AppDriver.serve(server)
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            server.stop()
            System.clearProperty(ApiHostRedirect.API_URL_PROPERTY)
        }
    }

    /**
     * Runs block on a new thread and waits for it, handing the value back through the captured
     * variable after join.
     */
    private fun <T> offMain(block: () -> T): T {
        var result: T? = null
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Test
    fun theStartupTaskStoresTheSignedInUserTheGroupsAndTheConfigurationToken() {
        val app = RuntimeEnvironment.getApplication() as PepperApplication
        val erin = server.state.addUser("erin")
        val session = server.state.openSession(erin)
        val userStore = app.appComponent.authenticatedUserStore.get()
        // The saved name differs from the server's "erin", so the username assertion below shows
        // the profile was synced.
        userStore.save(AuthenticatedUser(erin.id, "old name", erin.email, null, null, false, true, true, true, false),
            UserAccessToken(session.token, session.secret))

        assertEquals(1, offMain { runBlocking { startupTask(app) } })
        assertEquals("erin", userStore.user.value!!.username)
        assertNotNull(PrefsHolder(app).preferences.getString("pepper_country_configuration_token", null))
        // Polled because the groups reach the database asynchronously. It expects the titles in
        // the order they were added to the server.
        assertTrue(AppDriver.idleUntil {
            offMain { PepperApplication.pepperDatabaseInstance.groupListDao().getGroups("default_deals").map { it.title } } == listOf("Games", "Electronics")
        })
    }
}
