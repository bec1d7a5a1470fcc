/*
 * Seeds the default threads and an old sponsored blender, then registers a sponsored slot and
 * tells AdInventory to serve that slot an ad naming the blender's id. It also sets an ad unit for
 * ad cards before connecting. The ListScreen must show the sponsored row, found by its "Why?"
 * text, and an ad card with a "Hide ads" button. Clicking the sponsored row records an ad click
 * and opens the thread. Hiding the card removes it while the list goes on loading.
 */
package app.threadlist

import android.widget.Button
import apiserver.ApiServer
import apiserver.Seed
import apiserver.SponsoredSlot
import com.google.android.gms.ads.AdInventory
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.presentation.model.Criteria
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pepper.models.CriteriaTab

/** Sponsored threads and ad cards in a list, through the ads stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ListsTestApplication::class, qualifiers = "w400dp-h1600dp")
class SponsoredAndAdsTest {
    private val server = ApiServer()
    private val app = RuntimeEnvironment.getApplication() as ListsTestApplication

    @After
    fun tearDown() {
        server.stop()
        // AdInventory is called on the type itself, not on a test instance, so its served ads and
        // clicks are cleared after every test.
        AdInventory.clear()
    }

    /**
     * Depth-first search of the view tree that returns the first AdManagerAdView, or null when
     * there is none.
     */
    private fun adView(view: android.view.View): AdManagerAdView? = when (view) {
        is AdManagerAdView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { adView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun sponsoredThreadsAndAdCardsShowWithoutStoppingTheList() {
        Seed.defaults(server.state)
        val blender = server.state.addThread("Sponsored blender", server.state.users.values.first(), temperature = 80, publishedSecondsAgo = 99_000)
        server.state.sponsoredSlots += SponsoredSlot("sp-1", 1, "/list/sponsored", "sponsored_thread", "Partner")
        // The served ad's THREAD_ID value is what links the sponsored slot to the blender.
        AdInventory.serve("/list/sponsored", "sponsored_thread", mapOf("THREAD_ID" to blender.id.toString()))
        // This is set before connect and before the list opens, because the application's lazily
        // built injector reads adUnitId only once.
        app.adUnitId = "/list/ads"
        app.connect(server)
        val screen = ListScreen(Criteria(tab = CriteriaTab.NEW))

        // The sponsored place shows its placeholder, then the thread its ad names.
        assertTrue(AppDriver.idleUntil { screen.row("Why?")?.let { "Sponsored blender" in AppDriver.texts(it) } == true })
        // The sponsored row is the one holding the "Why?" text.
        val sponsored = screen.row("Why?")!!
        assertNotNull(screen.row("Hide ads")?.let { adView(it) })

        sponsored.performClick()
        // Exactly one click is recorded, as a pair of the ad unit path and the custom key.
        assertEquals(listOf("/list/sponsored" to "THREAD_ID"), AdInventory.clicks)
        // The click opens the blender's thread, and -1 would mean the id extra is missing.
        assertEquals(blender.id, shadowOf(screen.activity).nextStartedActivity.getLongExtra("com.tippingcanoe.pepperpl.extra:thread_id", -1))

        screen.row("Hide ads")!!.findViewById<Button>(R.id.list_ad_hide).performClick()
        assertTrue(AppDriver.idleUntil { screen.row("Hide ads") == null })
        // Hiding the ad card does not stop the list, because a default thread further down still
        // loads.
        assertTrue(screen.waitFor("Old phone case"))
    }
}
