package viewutils

import android.content.Context
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import app.display.model.ColorResource

/** Shows the navigation bar's icons dark on a light bar ([light]) or light on a dark one. */
fun Window.applyNavigationBar(context: Context, light: Boolean) {
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightNavigationBars = light
}

/** Colours the navigation bar with [color], its icons light on a dark bar ([navigationBarDarkMode]) or dark on a light one. */
fun Window.applyNavigationBar(context: Context, navigationBarDarkMode: Boolean, color: ColorResource) {
    navigationBarColor = ContextCompat.getColor(context, color.resId)
    applyNavigationBar(context, light = !navigationBarDarkMode)
}
