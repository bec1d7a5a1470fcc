/*
 * Converts a Color2 the same way as resolveColorInt, but through Compose's colorResource, and
 * returns the packed value of the resulting Color as a Long. Any other kind throws
 * IllegalArgumentException.
 */
package app.ui

import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import app.display.model.Color2
import app.display.model.ColorAttribute
import app.display.model.ColorInteger
import app.display.model.ColorResource

/** The colour as Compose packs it ([Color.value]): a resource or a theme attribute is resolved first. */
@Composable
fun Color2.composeColorValue(): Long = when (this) {
    is ColorResource -> colorResource(resId)
    is ColorInteger -> Color(value)
    is ColorAttribute -> {
        val typedValue = TypedValue()
        // resolveRefs is true, so references are followed; a nonzero resourceId afterwards names
        // the colour resource, otherwise data holds the ARGB int.
        LocalContext.current.theme.resolveAttribute(attrResId, typedValue, true)
        if (typedValue.resourceId != 0) colorResource(typedValue.resourceId) else Color(typedValue.data)
    }
    else -> throw IllegalArgumentException("Unknown colour $this")
}.value.toLong()
