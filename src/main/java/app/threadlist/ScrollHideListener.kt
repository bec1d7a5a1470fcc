/*
 * Hides a target view by sliding it up by its own height once downward scrolling adds up past 100
 * pixels, and slides it back once upward scrolling passes 100. Each slide runs for 300 ms and the
 * view stays at its end position.
 */
package app.threadlist

import android.view.View
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.RecyclerView

open class ScrollHideListener(val targetView: View?) : RecyclerView.OnScrollListener() {
    var shown = true
    /**
     * Only scroll in the direction that would flip the state is added. The threshold check runs
     * before the add, so with dy=40 three times the sum reaches 120, and the view hides on the
     * next callback.
     */
    var accumulatedDy = 0
    var enabled = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (this.enabled) {
            if (shown && accumulatedDy > 100f) {
                targetView?.let {
                    val move = TranslateAnimation(0f, 0f, 0f, (-1f * it.height))
                    move.duration = 300L
                    move.fillAfter = true
                    it.startAnimation(move)
                }
                accumulatedDy = 0
                shown = false
            } else if (!shown && accumulatedDy < -100f) {
                targetView?.let {
                    val move = TranslateAnimation(0f, 0f, (-1f * it.height), 0f)
                    move.duration = 300L
                    move.fillAfter = true
                    it.startAnimation(move)
                }
                accumulatedDy = 0
                shown = true
            }

            // Scrolling the other way never reduces the sum.
            if ((shown && dy > 0) || (!shown && dy < 0)) {
                accumulatedDy += dy
            }
        }
    }
}
