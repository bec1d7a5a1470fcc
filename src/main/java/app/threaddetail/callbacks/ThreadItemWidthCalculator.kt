/*
 * Computes a recycler card's width from its parent's width. Both type values run the same steps,
 * reading dimensions from the owning fragment's resources.
 */
package app.threaddetail.callbacks

import android.view.ViewGroup
import com.pelnono.apps.android.R
import recycler.RecyclerViewHolder

class ThreadItemWidthCalculator(
    @JvmField val owner: SearchSuggestionFragment,
    @JvmField val type: Int
) : (ViewGroup, RecyclerViewHolder) -> Int {
    // Parent width minus the margin, clamped between the minimum and maximum card width.
    override operator fun invoke(parent: ViewGroup, holder: RecyclerViewHolder): Int {
        when (this.type) {
            0 -> {
                val res = owner.resources
                // A margin wider than the parent clamps to 0, and then the minimum width wins. For
                // example, parent 1000, margin 48, max 800 and min 280 give max(min(800, 952),
                // 280) = 800.
                val pageWidth = Math.max(parent.getWidth() - res.getDimensionPixelSize(R.dimen.inbox_margin), 0)
                val maxWidth = res.getDimensionPixelSize(R.dimen.inbox_max_card_width)
                val minWidth = res.getDimensionPixelSize(R.dimen.inbox_min_card_width)
                return Math.max(Math.min(maxWidth, pageWidth), minWidth)
            }
            else -> {
                val res = owner.resources
                val pageWidth = Math.max(parent.getWidth() - res.getDimensionPixelSize(R.dimen.inbox_margin), 0)
                val maxWidth = res.getDimensionPixelSize(R.dimen.inbox_max_card_width)
                val minWidth = res.getDimensionPixelSize(R.dimen.inbox_min_card_width)
                return Math.max(Math.min(maxWidth, pageWidth), minWidth)
            }
        }
    }
}
