/*
 * Draws a Material divider, turning the plain Int thickness into dp; for example, 2 gives 2.dp.
 */
package app.ui.compose4

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A divider of [color], [thickness] dp thick. */
@Composable
fun ColoredDivider(modifier: Modifier, color: Color, thickness: Int) {
    Divider(modifier, color = color, thickness = thickness.dp)
}
