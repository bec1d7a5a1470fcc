/*
 * Binds a RecyclerView from the hosting view to a linear layout manager and keeps its scroll
 * position across saved state. onViewCreated must run first, because it sets the lateinit list and
 * manager that every other method reads. It also loads the pending position and pixel offset that
 * saveState stored. applyPendingScroll applies that pending pair once the adapter holds enough
 * items, then clears it. scrollTo handles both instant jumps and smooth scrolls, and the
 * Dismissible methods treat being scrolled to the top as showing.
 */
package app.result

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewContainerDelegate(
    val layoutId: Int,
    val context: Context,
    val hasFixedSize: Boolean
) : Dismissible {
    lateinit var layoutManager: LinearLayoutManager
    lateinit var recyclerView: RecyclerView

    var pendingOffset: Int = 0
    /**
     * -1 means nothing is pending, the same value findFirstVisibleItemPosition returns when no
     * item is laid out.
     */
    var pendingPosition: Int = -1

    /**
     * Applies the pending scroll only while a position is still pending.
     */
    private val restoreTask = Runnable {
        if (pendingPosition != -1) {
            applyPendingScroll()
        }
    }

    fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        recyclerView = view.findViewById(2131297483) as RecyclerView
        layoutManager = object : LinearLayoutManager(context) {}
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(hasFixedSize)
        // Without saved state, the pending values stay at -1 and 0.
        savedInstanceState ?: return
        pendingPosition = savedInstanceState.getInt("state:saved_position", -1)
        pendingOffset = savedInstanceState.getInt("state:saved_position_offset", 0)
    }

    fun saveState(outState: Bundle) {
        val position = layoutManager.findFirstVisibleItemPosition()
        // No visible item gives -1; then nothing is saved and a later restore keeps the defaults.
        if (position != -1) {
            outState.putInt("state:saved_position", position)
            val view = layoutManager.findViewByPosition(position)
            // offset is measured from the bottom edge when the layout is reversed
            val offset = if (layoutManager.reverseLayout) {
                recyclerView.height - recyclerView.paddingBottom - (view?.bottom ?: 0)
            } else {
                (view?.top ?: 0) - recyclerView.paddingTop
            }
            outState.putInt("state:saved_position_offset", offset)
        }
    }

    fun applyPendingScroll() {
        val adapter = recyclerView.adapter
        // A position at or beyond the current item count stays pending, so a later call can apply
        // it once data arrives.
        if (adapter != null && adapter.itemCount > 0 && pendingPosition != -1 && pendingPosition < adapter.itemCount) {
            layoutManager.scrollToPositionWithOffset(pendingPosition, pendingOffset)
            pendingPosition = -1
            pendingOffset = 0
        }
    }

    fun scrollTo(
        index: Int,
        offset: Int,
        animate: Boolean,
        notifyAdapter: Boolean
    ) {
        if (animate) {
            val f = layoutManager.findFirstVisibleItemPosition()
            // If the first visible item is more than 10 past the target, the list jumps to 10
            // after it before scrolling smoothly; for example, first visible 50 and index 5 jump
            // to 15.
            if (f > index + 10) {
                layoutManager.scrollToPosition(index + 10)
            } else {
                // The mirror case: when the target lies more than 10 below the first fully visible
                // item, the list jumps to 10 before it.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() < index - 10) {
                    layoutManager.scrollToPosition(index - 10)
                }
            }
            if (notifyAdapter) {
                recyclerView.adapter?.notifyItemChanged(index)
            }

            // Int.MIN_VALUE means no offset, so the default smooth scroll is used; any other value
            // goes to an OffsetCalculator aimed at index.
            if (offset == Int.MIN_VALUE) recyclerView.smoothScrollToPosition(index) else {
                val scroller = OffsetCalculator(
                    offset,
                    recyclerView.context
                )
                scroller.targetPosition = index
                recyclerView.layoutManager?.startSmoothScroll(scroller)
            }
        } else {
            if (notifyAdapter) {
                recyclerView.adapter?.notifyItemChanged(index)
            }
            layoutManager.scrollToPositionWithOffset(index, offset)
        }
    }

    override fun dismiss() {
        // Scrolls smoothly back to item 0 without notifying the adapter.
        scrollTo(0, Int.MIN_VALUE, true, false)
    }

    override fun isShowing(): Boolean {
        // True only when item 0 is both the first visible item and fully visible.
        return layoutManager.findFirstVisibleItemPosition() == 0 && layoutManager.findFirstCompletelyVisibleItemPosition() == 0
    }

    override fun isCancelable(): Boolean {
        val manager = layoutManager
        // No completely visible item maps to -1, which yields false.
        return manager.findFirstCompletelyVisibleItemPosition() == 0
    }


}
