package app.ui.sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** Hosts a bottom sheet's composable content in the app's theme, its parts one under the other. */
@Composable
fun SheetHost(content: @Composable () -> Unit) {
    MaterialTheme {
        Column { content() }
    }
}
