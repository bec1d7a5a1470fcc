/*
 * Draws a full-width row holding one text button labelled from a string resource; a tap calls
 * onCloseClick and nothing else.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.pelnono.apps.android.R

/** A sheet's header: its close button, at the top end when [topAlign]. */
@Composable
fun WorkDialog(topAlign: Boolean, onCloseClick: () -> Unit) {
    // With topAlign false the button sits at the row's start; End and Start follow the layout
    // direction, so they swap sides in right-to-left locales.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = if (topAlign) Arrangement.End else Arrangement.Start) {
        TextButton(onClick = onCloseClick) {
            Text(LocalContext.current.getString(R.string.csat_close))
        }
    }
}
