package viewutils

import android.content.Context
import android.view.Window
import androidx.core.view.WindowCompat

/** Shows the navigation bar's icons dark on a light bar ([light]) or light on a dark one. */
fun Window.applyNavigationBar(context: Context, light: Boolean) {
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightNavigationBars = light
}
