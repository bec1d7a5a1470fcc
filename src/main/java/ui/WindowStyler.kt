package ui

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import app.display.model.Color2
import app.ui.resolveColorInt

/** The colours and icon tints of a screen's system bars. */
object WindowStyler {
    /**
     * Colours the status bar with [statusBarColor] and the navigation bar with [navigationBarColor];
     * their icons are dark when [lightStatusBar] / [lightNavigationBar]. [themeResId] is the screen's
     * theme, whose values the colours are read from.
     */
    @JvmStatic
    fun style(
        window: Window,
        context: Context,
        lightStatusBar: Boolean,
        lightNavigationBar: Boolean,
        statusBarColor: Color2,
        navigationBarColor: Color2,
        themeResId: Int,
    ) {
        val themedContext = ContextThemeWrapper(context, themeResId)
        window.statusBarColor = statusBarColor.resolveColorInt(themedContext)
        window.navigationBarColor = navigationBarColor.resolveColorInt(themedContext)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = lightStatusBar
            isAppearanceLightNavigationBars = lightNavigationBar
        }
    }

    @JvmStatic
    fun isDarkTheme(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
