package app.ui.theme

import android.content.Context
import ui.WindowStyler

/** Whether this context shows the night theme. */
fun Context.isDarkTheme(): Boolean = WindowStyler.isDarkTheme(this)
