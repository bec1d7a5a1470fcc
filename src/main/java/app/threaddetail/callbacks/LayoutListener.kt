/*
 * A global-layout callback whose branch is chosen by kind, with target and argument cast to match.
 * Kind 0 keeps a ThreadDetailFragment's recycler view no taller than a given FrameLayout. Every
 * other kind writes to a MutableState whether the part of the root view below the window's visible
 * frame is more than 15% of the root height.
 */
package app.threaddetail.callbacks

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import threaddetail.ThreadDetailFragment

class LayoutListener(val kind: Int, val target: Any?, val argument: Any?) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val fragment = target as ThreadDetailFragment
                val measuredHeight = fragment.recyclerView.measuredHeight
                val container = argument as FrameLayout
                // This only ever shrinks the recycler view. For example, a recycler 1200 tall in a
                // 1000 container is set to 1000, while one 800 tall is left as it is.
                if (measuredHeight - container.measuredHeight > 0) {
                    val layoutParams: ViewGroup.LayoutParams = fragment.recyclerView.layoutParams
                    val params = layoutParams as FrameLayout.LayoutParams
                    params.height = container.measuredHeight
                    fragment.recyclerView.layoutParams = params
                }
            }
            else -> {
                val rect = Rect()
                val v = target as View
                v.getWindowVisibleDisplayFrame(rect)
                val root = v.rootView
                // Example: a root height of 2000 with a visible bottom of 1500 leaves 500 hidden,
                // which is more than 300, so the state becomes true.
                val h = root.height
                (argument as MutableState<Boolean>).value = (h - rect.bottom).toDouble() > h * 0.15
            }
        }
    }
}
