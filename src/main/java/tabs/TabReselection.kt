package tabs

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Tab helpers of the pager screens. */
object TabReselection {
    /** A tab of [tabLayout] tapped again scrolls the list on its page of [viewPager] (in [fragmentManager]) back to the top. */
    @JvmStatic
    fun scrollToTopOnReselect(fragmentManager: FragmentManager, viewPager: ViewPager2, tabLayout: TabLayout) {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
                val itemId = viewPager.adapter?.getItemId(tab.position) ?: return
                findList(fragmentManager.findFragmentByTag("f$itemId")?.view)?.scrollToPosition(0)
            }
        })
    }

    private fun findList(view: View?): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
