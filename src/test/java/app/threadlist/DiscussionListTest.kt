/*
 * Checks the discussion list screen against the real application's server. The @Config qualifiers
 * give a 400 by 1600 dp screen. The app is launched first, and then the list is opened from its
 * own intent. The test checks the title, the tab names and that only discussions appear, with no
 * deals. A nested choose() opens the filter sheet and taps a group, narrowing the list to that
 * group or restoring all discussions.
 */
package app.threadlist

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import apiserver.ThreadKind
import com.google.android.material.tabs.TabLayout
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The discussion list screen, opened by its intent (a notification's destination) after the launcher's start: its tabs show the stand-in server's discussions, of the group chosen in its filter. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class, qualifiers = "w400dp-h1600dp")
class DiscussionListTest : ServedTest() {

    @Test
    fun theDiscussionListShowsTheServersDiscussionsOfTheChosenGroup() {
        val poster = server.state.addUser("poster")
        val audio = server.state.addGroup("Audio")
        server.state.addThread("Which headphones do you use?", poster, kind = ThreadKind.DISCUSSION, groups = listOf(audio))
        // A discussion with no group, which the Audio filter must hide.
        server.state.addThread("Where to hike this weekend?", poster, kind = ThreadKind.DISCUSSION)
        // A deal, which must never appear among discussions.
        server.state.addThread("Cheap desk lamp", poster)
        // The launcher's start runs first, as it would before a notification opens this screen.
        AppDriver.launch()
        // The extra selects the first tab.
        val intent = Intent(RuntimeEnvironment.getApplication(), DiscussionThreadsActivity::class.java).putExtra("com.tippingcanoe.pepperpl.extra:tab", 0)
        val activity = Robolectric.buildActivity(DiscussionThreadsActivity::class.java, intent).setup().get()
        fun shows(text: String) = AppDriver.texts(activity.window.decorView).any { text in it }

        assertEquals("Discussions", activity.title.toString())
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("New", "Discussed"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(AppDriver.idleUntil { shows("Which headphones do you use?") && shows("Where to hike this weekend?") })
        assertFalse(shows("Cheap desk lamp"))

        // The toolbar's filter, then a group of its sheet: the list shows that group's discussions; all groups: all of them.
        fun choose(group: String) {
            // Each call reopens the filter sheet from the toolbar's menu item.
            shadowOf(activity).clickMenuItem(R.id.action_filter_thread)
            // The sheet is found by its fragment tag, since it opens in a dialog outside the
            // activity's view tree.
            val tag = "SelectableGroupListBottomSheetDialogFragment"
            assertTrue(AppDriver.idleUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null })
            val sheet = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
            val list = { sheet.dialog!!.findViewById<RecyclerView>(R.id.selectable_groups_list) }
            // Two entries, "All groups" and "Audio", must be both in the adapter and laid out as
            // children before one is tapped.
            assertTrue(AppDriver.idleUntil { list().adapter!!.itemCount == 2 && list().childCount == 2 })
            (0 until 2).map { list().getChildAt(it) }.single { it.findViewById<TextView>(R.id.txt_title).text == group }.performClick()
        }
        choose("Audio")
        // With Audio chosen, the ungrouped discussion must be gone from the list.
        assertTrue(AppDriver.idleUntil { shows("Which headphones do you use?") && !shows("Where to hike this weekend?") })
        choose("All groups")
        assertTrue(AppDriver.idleUntil { shows("Where to hike this weekend?") && shows("Which headphones do you use?") })
    }
}
