/*
 * Draws a display model's two actions as labelled buttons in one Compose row, primary on the left
 * and secondary on the right, with labels formatted by ThreadUiUtils.formatText.
 */
package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import displaymodel.DisplayModel
import ui.ThreadUiUtils

/** The card's two buttons side by side: the primary one hands the card to [primary], the other to [secondary]. */
@Composable
fun renderHeader(displayModel: DisplayModel, secondary: HandlerReference, primary: HandlerReference) {
    // Full width gives the two weighted buttons the whole row to share.
    Row(modifier = Modifier.fillMaxWidth()) {
        // Equal weights on both buttons split the width left after the 8 dp spacer evenly.
        OutlinedButton(onClick = { primary(displayModel) }, modifier = Modifier.weight(1f)) {
            Text(ThreadUiUtils.formatText(displayModel.actions.primary))
        }
        Spacer(Modifier.width(8.dp))
        OutlinedButton(onClick = { secondary(displayModel) }, modifier = Modifier.weight(1f)) {
            Text(ThreadUiUtils.formatText(displayModel.actions.secondary))
        }
    }
}
