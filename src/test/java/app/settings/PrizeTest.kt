/*
 * Drives MascotcardActivity against an ApiServer for a signed-in user who claims a campaign's
 * prize. The application's connect signs the user in, and the API_URL_PROPERTY system property
 * sends the screen's calls to the server's base URL. Both are set before any activity is built,
 * and stopServer undoes them after each test. The first screen fills its title and prize views
 * while the server records a claim. A second screen with the same intent is refused: it shows the
 * unknown-error toast and finishes. awaitLoader bridges the background loader and the main looper
 * by polling.
 */
package app.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import apiserver.ApiServer
import apiserver.Campaign
import apiserver.Seed
import app.network.ApiHostRedirect
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.MascotcardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class PrizeTest {
    /**
     * One server per test instance, and JUnit creates a fresh instance for each test method.
     */
    private val server = ApiServer()

    @After
    fun stopServer() {
        // The property is process-wide, so leaving it set would send later tests' calls to this
        // stopped server.
        System.clearProperty(ApiHostRedirect.API_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun signedInUserClaimsACampaignsPrizeOnce() {
        Seed.defaults(server.state)
        val alice = server.state.addUser("alice")
        // The screen is expected to show the title "You won!" and the prize name "Coffee mug" from
        // this campaign.
        server.state.campaigns["summer"] = Campaign("summer", "You won!", "A prize for your deals", "Coffee mug", "Show this card at the till")
        val app = RuntimeEnvironment.getApplication() as SettingsTestApplication
        app.connect(server, alice)
        System.setProperty(ApiHostRedirect.API_URL_PROPERTY, server.baseUrl())

        // As a campaign notification's destination opens it: no prize id, the campaign's id and address.
        val intent = Intent(app, MascotcardActivity::class.java)
            .putExtra("com.tippingcanoe.pepperpl.extra:prize_id", -1L)
            .putExtra("com.tippingcanoe.pepperpl.extra:campaign_id", "summer")
            .putExtra("com.tippingcanoe.pepperpl.extra:campaign_url", "https://www.deals.example/summer")
        val screen = Robolectric.buildActivity(MascotcardActivity::class.java, intent).setup().get()
        // The title starts empty and is filled only once the loader has answered.
        awaitLoader { screen.findViewById<TextView>(R.id.title).text.isNotEmpty() }
        assertEquals("You won!", screen.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.group_prize_view).visibility)
        assertEquals("Coffee mug", screen.findViewById<TextView>(R.id.prize_name).text.toString())
        // campaignClaims holds pairs of user id and campaign id, so the claim is recorded per user
        // and campaign.
        assertTrue(alice.id to "summer" in server.state.campaignClaims)

        // A second claim of the same campaign is refused: the screen tells so and closes.
        val again = Robolectric.buildActivity(MascotcardActivity::class.java, intent).setup().get()
        awaitLoader { again.isFinishing }
        assertEquals(app.getString(R.string.prize_unknown_error), ShadowToast.getTextOfLatestToast())
    }

    /** The loader works on a background thread and answers on the main one. */
    private fun awaitLoader(done: () -> Boolean) {
        // 1500 rounds with a 20 ms sleep give up after about 30 seconds, plus the time spent
        // idling.
        for (i in 0 until 1500) {
            // Idling first runs any answer the loader has already posted, so done sees the screen
            // after that answer.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        // Fails the test instead of hanging when the condition never holds.
        throw AssertionError("the loader did not answer")
    }
}
