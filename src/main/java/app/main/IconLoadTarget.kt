package app.main

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import androidx.core.view.doOnLayout
import app.ui.compose.drawableToBitmap
import image.ResourceReadyListener

/**
 * Target that applies the loaded icon to the [MenuItem] and draws it centered
 * in the overlay of the item's view.
 */
internal class IconLoadTarget(
    private val target: BottomNavigationController,
    private val menuItem: MenuItem,
    private val view: View,
) : ResourceReadyListener {
    override fun onResourceReady(result: Drawable) {
        // The bitmap is wrapped using the navigation view's resources, so it takes that view's
        // density.
        val icon = BitmapDrawable(target.navigationView.resources, result.drawableToBitmap())

        menuItem.icon = icon

        // Runs immediately if the view is already laid out, otherwise after its next layout, so
        // width and height are known.
        view.doOnLayout { bar ->
            val x = android.support.v4.media.session.a_2.q(20, bar.context)
            // Centres an x-by-x square. With x = 40 on a 100×56 bar the bounds are (30, 8) to (70,
            // 48).
            icon.setBounds(
                (bar.width - x) / 2,
                (bar.height - x) / 2,
                (bar.width + x) / 2,
                (bar.height + x) / 2,
            )

            bar.overlay.add(icon)
        }
    }
}
