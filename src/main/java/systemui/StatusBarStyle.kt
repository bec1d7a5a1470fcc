package systemui

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/** Dark status bar icons when [lightStatusBar], dark navigation bar icons when [lightNavigationBar]. */
fun Window.setStatusBarStyle(lightStatusBar: Boolean, lightNavigationBar: Boolean) {
    WindowInsetsControllerCompat(this, decorView).apply {
        isAppearanceLightStatusBars = lightStatusBar
        isAppearanceLightNavigationBars = lightNavigationBar
    }
}
