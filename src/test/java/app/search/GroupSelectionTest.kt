/*
 * Checks two group pickers against a local ApiServer that the test application is connected to.
 * The activity test seeds groups holding threads of two kinds and opens the picker for deal
 * threads with one group preselected. It checks the offered groups and the mark on the preselected
 * one, and that a click returns the chosen group's id and name. The bottom sheet test hosts the
 * sheet in a bare activity and collects what it posts through the fragment result API. It checks
 * the list for the discussions section, picking a group, and the All groups row that clears the
 * choice.
 */
package app.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import grouplist.SelectableGroupListBottomSheetDialogFragment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import apiserver.ThreadKind
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.GroupSelectionActivity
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

/** Choosing the group of a thread being posted, among the server's groups of its type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SearchTestApplication::class)
class GroupSelectionTest {
    private val server = ApiServer()
    private val app = RuntimeEnvironment.getApplication() as SearchTestApplication

    @After
    fun tearDown() = server.stop()

    @Test
    fun groupsOfTheThreadTypeAreOfferedAndTheChosenOneGoesBack() {
        val alice = server.state.addUser("alice")
        val tech = server.state.addGroup("Electronics")
        val home = server.state.addGroup("Home")
        val forum = server.state.addGroup("Forum")
        server.state.addThread("TV", alice, groups = listOf(tech))
        server.state.addThread("Lamp", alice, groups = listOf(home))
        server.state.addThread("Which TV?", alice, kind = ThreadKind.DISCUSSION, groups = listOf(forum))
        // The application is pointed at the server only after its state is seeded, so the screen
        // reads the groups set up above.
        app.connect(server)

        // The thread type and the preselected group travel as extras under their full keys; with
        // DEAL, Electronics and Home are expected.
        val intent = Intent(app, GroupSelectionActivity::class.java)
            .putExtra("com.tippingcanoe.pepperpl.extra:thread_type_id", ThreadKind.DEAL.id)
            .putExtra("com.tippingcanoe.pepperpl.extra:selected_main_group_id", home.id)
        val screen = Robolectric.buildActivity(GroupSelectionActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.followed_users_list)!!
        // Exactly two rows are expected, so Forum, whose only thread is a discussion, must be left
        // out.
        assertTrue(AppDriver.idleUntil { list.adapter!!.itemCount == 2 })
        // Measuring and laying out by hand makes the rows exist as children to read and click.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Electronics", "Home"), rows.map { it.findViewById<TextView>(R.id.group_row_title)!!.text.toString() })
        // Only the preselected Home row shows the badge; the other row keeps it INVISIBLE, not
        // GONE.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.group_row_badge)!!.visibility })

        rows[0].performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The -1 default makes a missing extra fail the comparison instead of reading as 0.
        assertEquals(tech.id, shadowOf(screen).resultIntent.getLongExtra("com.tippingcanoe.pepperpl.extra:selected_main_group_id", -1))
        assertEquals("Electronics", shadowOf(screen).resultIntent.getStringExtra("com.tippingcanoe.pepperpl.extra:selected_main_group_name"))
    }

    @Test
    fun aListIsFilteredByAGroupOfItsSectionOrByNone() {
        val alice = server.state.addUser("alice")
        val tech = server.state.addGroup("Electronics")
        // A group with sectionDiscussions false is expected to be absent from the discussions
        // sheet, while Electronics, which holds no thread here, is still listed.
        server.state.addGroup("Deals only").sectionDiscussions = false
        val forum = server.state.addGroup("Forum")
        server.state.addThread("Which TV?", alice, kind = ThreadKind.DISCUSSION, groups = listOf(forum))
        app.connect(server)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val chosen = ArrayList<Bundle>()
        // The sheet posts its choice under REQUEST_KEY; each posted bundle is kept in order, so
        // the two choices can be told apart by index.
        host.supportFragmentManager.setFragmentResultListener(SelectableGroupListBottomSheetDialogFragment.REQUEST_KEY, host) { _, result -> chosen += result }

        // Builds a fresh sheet for the discussions section with Forum preselected, then waits for
        // three rows: All groups plus the two groups of that section.
        fun open(): RecyclerView {
            val sheet = SelectableGroupListBottomSheetDialogFragment()
            sheet.arguments = bundleOf("arg:section_value" to "discussions", "arg:selected_group_id" to forum.id)
            sheet.show(host.supportFragmentManager, "SelectableGroupListBottomSheetDialogFragment")
            // The sheet's view exists only after the show transaction has run, so this idles until
            // it does.
            AppDriver.idleUntil { sheet.view != null }
            val list = sheet.requireView().findViewById<RecyclerView>(R.id.selectable_groups_list)!!
            assertTrue(AppDriver.idleUntil { list.adapter!!.itemCount == 3 })
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            return list
        }

        val list = open()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("All groups", "Electronics", "Forum"), rows.map { it.findViewById<TextView>(R.id.txt_title)!!.text.toString() })
        // Forum, the preselected group, is the only badged row; All groups stays unbadged while a
        // group is chosen.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.img_badge)!!.visibility })
        rows[1].performClick()
        AppDriver.idleUntil { chosen.size == 1 }
        // Clicking Electronics posts its id under the same argument key that preselects a group.
        assertEquals(tech.id, chosen.single().getLong("arg:selected_group_id", -1))

        // A fresh sheet is opened and its first row, All groups, is clicked.
        open().getChildAt(0).performClick()
        AppDriver.idleUntil { chosen.size == 2 }
        // Choosing All groups posts a bundle without the group key at all, rather than a special
        // id.
        assertTrue(!chosen[1].containsKey("arg:selected_group_id"))
    }
}
