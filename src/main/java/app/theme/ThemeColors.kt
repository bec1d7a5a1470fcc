package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colours the app's composables draw with. */
data class ThemeColors(val primaryText: Color, val secondaryText: Color, val divider: Color, val accent: Color)

private val colors = ThemeColors(Color(0xFF202124), Color(0xFF5F6368), Color(0xFFDADCE0), Color(0xFFE8590C))

/** The app's colours. */
@Composable
fun themeColors(): ThemeColors = colors
