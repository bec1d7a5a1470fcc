package edgetoedge

import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams

/**
 * Draws the activity behind the system bars with light status bar icons. With [setupBottomInsets],
 * the content view's bottom margin grows by the system bars' bottom inset, from the margin it had
 * before any inset arrived.
 */
fun setupEdgeToEdge(activity: AppCompatActivity, setupBottomInsets: Boolean) {
    activity.enableEdgeToEdge()
    WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = false
    if (setupBottomInsets) {
        val contentView = activity.findViewById<View>(android.R.id.content)
        val params = contentView?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val initialBottomMargin = params.bottomMargin
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = initialBottomMargin + systemBars.bottom }
            insets
        }
    }
}
