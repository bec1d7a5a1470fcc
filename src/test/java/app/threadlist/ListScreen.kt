package app.threadlist

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelnono.apps.android.AppDriver
import com.pelnono.presentation.model.Criteria
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A thread list screen as the app makes it ([ThreadListFragments.newInstance]), in an activity, and what its rows show. */
class ListScreen(criteria: Criteria) {
    val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val fragment: ThreadListFragment = ThreadListFragments.newInstance(criteria, null, 4)
    val list: RecyclerView get() = fragment.requireRecyclerView()

    init {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /** The texts the screen shows. */
    fun texts(): List<String> = AppDriver.texts(activity.window.decorView)

    /** Waits until the screen shows [text]; false when it never does. */
    fun waitFor(text: String): Boolean = AppDriver.idleUntil { texts().any { it.contains(text) } || row(text) != null }

    /** The row whose texts hold [text], scrolled into view from the top, or null. */
    fun row(text: String): View? {
        val count = list.adapter?.itemCount ?: return null
        var position = 0
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            for (i in 0 until list.childCount) {
                val child = list.getChildAt(i)
                if (AppDriver.texts(child).any { it.contains(text) }) return child
            }
            if (position >= count - 1) return null
            position = minOf(count - 1, position + maxOf(1, list.childCount - 1))
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Clicks the view [id] of the row showing [text]. */
    fun click(text: String, id: Int) {
        row(text)!!.findViewById<View>(id).performClick()
    }

    /** The text of the view [id] of the row showing [text]. */
    fun textOf(text: String, id: Int): String = row(text)!!.findViewById<TextView>(id).text.toString()
}
