package windowing

import androidx.appcompat.app.AppCompatDelegate

/** Applies the app's night mode (one of AppCompatDelegate's MODE_NIGHT_ values). */
object NightModeController {
    @JvmStatic
    fun applyNightMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
