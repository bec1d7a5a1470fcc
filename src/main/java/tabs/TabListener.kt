/*
 * Dispatches tab events by kind. Kind 0 turns reselects into a double-tap check against
 * TabDoubleTapHandler state, and kinds 1 and 2 move a pager to the selected position. Kind 3 bolds
 * the selected UCTextView tab and restores the plain theme typeface on the unselected one. target
 * is cast to whatever type the kind expects.
 */
package tabs

import android.graphics.Typeface
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.pelnono.apps.android.presentation.MainActivity
import com.usercentrics.sdk.ui.components.UCTextView
import common.currentFragmentTag
import common.findCurrentFragment
import tablayout.TabEntry
import tablayout.TabSelectionListener
import theme.UcTheme
import ui.MotionLayoutHost
import ui.ScrollableToTop
import ui.TabReselectAware

/**
 * Tab listener whose behaviour depends on [kind]:
 * 0 handles double taps for a [TabDoubleTapHandler], 1 syncs a [ViewPager], 2 syncs a [ViewPager2]
 * and 3 switches the typeface of [UCTextView] tabs.
 */
class TabListener(private val target: Any, private val kind: Int) : TabSelectionListener {

    constructor(theme: UcTheme) : this(theme, 3)

    private fun reserveTabD(tab: TabEntry) {}

    private fun reserveTabE(tab: TabEntry) {}

    private fun reserveTabF(tab: TabEntry) {}

    private fun reserveTabG(tab: TabEntry) {}

    private fun reserveTabH(tab: TabEntry) {}

    private fun reserveTabI(tab: TabEntry) {}

    override fun onReselected(tab: TabEntry) {
        when (kind) {
            0 -> {
                val handler = target as TabDoubleTapHandler
                val fragment = findCurrentFragment(handler.viewPager, handler.activity)
                val sameTab = handler.lastTab?.tag == currentFragmentTag(handler.viewPager)
                // The time elapsed since the stored tap decides a double tap. With no stored tab
                // the timestamp defaults to 0, which gives a huge gap. Example: a tab stored at
                // 1000 ms, a reselect at 1200 ms and a timeout of 300 ms give 200 < 300, so it
                // counts as a double tap.
                val withinTimeout =
                    System.currentTimeMillis() - (handler.lastTab?.timestamp ?: 0L) < handler.tapTimeout
                // A double tap scrolls to the top and clears the state, so a third tap starts
                // fresh. Otherwise the fragment is notified and this tap becomes the new
                // reference.
                handler.lastTab = if (sameTab && withinTimeout) {
                    (fragment as? ScrollableToTop)?.scrollToTop()
                    null
                } else {
                    (fragment as? TabReselectAware)?.onTabReselected()
                    TabTimestamp(currentFragmentTag(handler.viewPager), System.currentTimeMillis())
                }
                val host = fragment?.activity as? MotionLayoutHost
                if (host != null) {
                    val delegate = (host as MainActivity).mainMotionLayoutDelegate
                    // Posted so the motion layout returns to its start state after the work
                    // already queued on its view.
                    delegate.motionLayout.post { delegate.motionLayout.transitionToStart() }
                }
            }
            else -> {}
        }
    }

    override fun onUnselected(tab: TabEntry?) {
        when (kind) {
            0, 1, 2 -> {}
            else -> {
                val view = tab?.view as? UCTextView ?: return
                val theme = target as UcTheme
                view.setTypeface(theme.fonts.typeface)
            }
        }
    }

    override fun onSelected(tab: TabEntry) {
        when (kind) {
            0 -> {}
            1 -> (target as ViewPager).currentItem = tab.position
            2 -> (target as ViewPager2).setCurrentItem(tab.position, true)
            else -> {
                val view = tab.view as? UCTextView
                if (view != null) {
                    val theme = target as UcTheme
                    view.setTypeface(theme.fonts.typeface, Typeface.BOLD)
                }
            }
        }
    }
}
