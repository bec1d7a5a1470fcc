/*
 * Drives ExplorationThreadListActivity under Robolectric against an ApiServer seeded by each test,
 * opening it with an intent that carries a parcelable ExplorationDefinition under one extra key.
 * Each test fills server.state, calls app.connect so the app's thread API reaches that server, and
 * builds the activity, either through open or through a kept controller. It then polls the
 * window's texts with AppDriver.idleUntil until the expected titles appear. The tests cover
 * filtering by group and by merchant, a multi-list's tab labels, the search menu action, finishing
 * without a definition, and which new intents start another exploration.
 */
package app.threadlist

import android.content.Intent
import apiserver.ApiServer
import com.google.android.material.tabs.TabLayout
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.SearchActivity
import com.pelnono.presentation.exploration.ExplorationThreadListActivity
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.TopDisplay
import domain.ExplorationScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pepper.models.CriteriaTab
import pepper.models.ExplorationSource

/** An exploration opened by its intent shows its title and the stand-in server's threads of its group or merchant. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ListsTestApplication::class, qualifiers = "w400dp-h1600dp")
class ExplorationListTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own server, and
     * tearDown stops it afterwards.
     */
    private val server = ApiServer()
    /**
     * The Config annotation makes the application a ListsTestApplication, so this cast holds.
     * connect must run on it before any activity is built, because the injected thread API is the
     * one connect creates.
     */
    private val app = RuntimeEnvironment.getApplication() as ListsTestApplication

    @After
    fun tearDown() = server.stop()

    private fun open(definition: ExplorationDefinition): ExplorationThreadListActivity {
        val intent = Intent(app, ExplorationThreadListActivity::class.java)
            .putExtra("com.pelnono.presentation.extra:exploration_definition", definition)
        // setup takes the activity through create, start and resume, so the definition has been
        // read and the first load started before the test inspects any view.
        return Robolectric.buildActivity(ExplorationThreadListActivity::class.java, intent).setup().get()
    }

    @Test
    fun aGroupsAndAMerchantsExplorationShowTheirThreads() {
        // Three threads, all at temperature 500: one in the group, one at the merchant and one in
        // neither, so each list must pick exactly one.
        val poster = server.state.addUser("poster")
        val group = server.state.addGroup("Gaming")
        val merchant = server.state.addMerchant("Lampshop")
        server.state.addThread("Console bundle", poster, temperature = 500, groups = listOf(group))
        server.state.addThread("Desk lamp", poster, temperature = 500, merchant = merchant)
        server.state.addThread("Garden hose", poster, temperature = 500)
        app.connect(server)

        // A single deals list narrowed by groupId, so only the thread added with groups =
        // listOf(group) belongs in it.
        val byGroup = open(ExplorationDefinition.SingleList(ExplorationSource.DEALS, null, "group", TopDisplay("Gaming deals"),
            Criteria(tab = CriteriaTab.NEW, groupId = group.id)))
        // Matches substrings across every text in the window, so a title inside a longer text also
        // counts.
        fun shows(activity: ExplorationThreadListActivity, text: String) = AppDriver.texts(activity.window.decorView).any { text in it }
        // Waits for the first row before the negative check, which would pass trivially on a list
        // that had not loaded yet.
        assertTrue(AppDriver.idleUntil { shows(byGroup, "Console bundle") })
        assertTrue(shows(byGroup, "Gaming deals"))
        assertFalse(shows(byGroup, "Desk lamp") || shows(byGroup, "Garden hose"))

        // A multi-list over the merchant source that starts on the HOT tab; its tab labels are
        // checked before the rows load.
        val byMerchant = open(ExplorationDefinition.MultiList(ExplorationSource.MERCHANT, null, "merchant", TopDisplay("Lampshop"),
            Criteria(tab = CriteriaTab.HOT, merchantId = merchant.id), ExplorationScreen.DEALS, null))
        val tabs = byMerchant.findViewById<TabLayout>(R.id.exploration_tabs)
        // The labels are read straight from the TabLayout in order, so Hot must come before New.
        assertEquals(listOf("Hot", "New"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(AppDriver.idleUntil { shows(byMerchant, "Desk lamp") })
        assertFalse(shows(byMerchant, "Console bundle") || shows(byMerchant, "Garden hose"))
    }

    @Test
    fun aSearchsSearchActionOpensTheSearchWithItsWords() {
        app.connect(server)
        // A search exploration whose criteria carry the query "lamp".
        val search = open(ExplorationDefinition.SingleList(ExplorationSource.SEARCH, null, "search", TopDisplay("lamp"), Criteria(query = "lamp")))
        shadowOf(search).clickMenuItem(R.id.exploration_menu_search)
        // Robolectric records the started intent instead of launching it, and the assertion reads
        // the query extra from that record.
        assertEquals("lamp", shadowOf(search).nextStartedActivity.getStringExtra(SearchActivity.EXTRA_QUERY))
    }

    @Test
    fun withoutADefinitionTheScreenClosesAndOnlyOtherCriteriaOpenAnotherExploration() {
        app.connect(server)
        // There is no definition extra at all, so the activity finishes itself during setup.
        val empty = Robolectric.buildActivity(ExplorationThreadListActivity::class.java, Intent(app, ExplorationThreadListActivity::class.java)).setup().get()
        assertTrue(empty.isFinishing)

        val definition = ExplorationDefinition.SingleList(ExplorationSource.DEALS, null, "group", TopDisplay("Gaming deals"), Criteria(groupId = 1L))
        // The controller is kept so that later intents reach this same activity through newIntent.
        val controller = Robolectric.buildActivity(ExplorationThreadListActivity::class.java,
            Intent(app, ExplorationThreadListActivity::class.java).putExtra("com.pelnono.presentation.extra:exploration_definition", definition)).setup()
        val activity = controller.get()
        fun newIntentWith(d: ExplorationDefinition) = controller.newIntent(
            Intent(app, ExplorationThreadListActivity::class.java).putExtra("com.pelnono.presentation.extra:exploration_definition", d))
        // Only the top display changes while the criteria stay equal, so no activity is started.
        newIntentWith(definition.copy(topDisplay = TopDisplay("Renamed")))
        assertNull(shadowOf(activity).nextStartedActivity)
        // Different criteria start a new ExplorationThreadListActivity, and its definition carries
        // groupId 2.
        newIntentWith(definition.copy(criteria = Criteria(groupId = 2L)))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ExplorationThreadListActivity::class.java.name, started.component!!.className)
        assertEquals(2L, started.getParcelableExtra<ExplorationDefinition>("com.pelnono.presentation.extra:exploration_definition")!!.criteria.groupId)
    }
}
