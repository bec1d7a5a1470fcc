package insets

import android.view.View
import app.result.EdgeSide
import java.util.EnumSet

/**
 * Keeps the view clear of the system bars on [edges] by its margins; with [consume] the insets
 * stop at this view.
 */
fun View.applyWindowInsets(edges: EnumSet<EdgeSide>, consume: Boolean = false) {
    applyWindowInsetsMargin(edges)
    if (consume) androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(this) { _, _ -> androidx.core.view.WindowInsetsCompat.CONSUMED }
}
