package app.search

import android.app.Activity
import android.content.Intent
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
        app.connect(server)

        val intent = Intent(app, GroupSelectionActivity::class.java)
            .putExtra("com.tippingcanoe.pepperpl.extra:thread_type_id", ThreadKind.DEAL.id)
            .putExtra("com.tippingcanoe.pepperpl.extra:selected_main_group_id", home.id)
        val screen = Robolectric.buildActivity(GroupSelectionActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.followed_users_list)!!
        assertTrue(AppDriver.idleUntil { list.adapter!!.itemCount == 2 })
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Electronics", "Home"), rows.map { it.findViewById<TextView>(R.id.group_row_title)!!.text.toString() })
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.group_row_badge)!!.visibility })

        rows[0].performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(tech.id, shadowOf(screen).resultIntent.getLongExtra("com.tippingcanoe.pepperpl.extra:selected_main_group_id", -1))
        assertEquals("Electronics", shadowOf(screen).resultIntent.getStringExtra("com.tippingcanoe.pepperpl.extra:selected_main_group_name"))
    }
}
