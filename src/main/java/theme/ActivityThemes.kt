package theme

import androidx.appcompat.app.AppCompatActivity
import edgetoedge.setupEdgeToEdge

/** How a screen is drawn under the system bars; applied before its content view is set. */
object ActivityThemes {
    /** Draws [activity] edge to edge; with [setupBottomInsets], its content keeps clear of the bottom bar. */
    @JvmStatic
    fun applyTheme(activity: AppCompatActivity, setupBottomInsets: Boolean) = setupEdgeToEdge(activity, setupBottomInsets)
}
