/*
 * Turns a Color2 into an ARGB int: a resource through the context, an integer as is, and an
 * attribute through the theme. resolveColor wraps that int for Compose using the composition's
 * context. Any other Color2 kind throws IllegalStateException.
 */
package app.ui

import android.content.Context
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.display.model.Color2
import app.display.model.ColorAttribute
import app.display.model.ColorInteger
import app.display.model.ColorResource

/** The colour's value in [context]'s theme. */
fun Color2.resolveColorInt(context: Context): Int = when (this) {
    is ColorResource -> context.getColor(resId)
    is ColorInteger -> value
    is ColorAttribute -> TypedValue().let { typedValue ->
        context.theme.resolveAttribute(attrResId, typedValue, true)
        // A zero resourceId means the theme holds a literal colour in data rather than a reference
        // to a colour resource.
        if (typedValue.resourceId != 0) context.getColor(typedValue.resourceId) else typedValue.data
    }
    else -> error("Unknown colour $this")
}

/** The colour's value in the composition's theme. */
@Composable
fun resolveColor(color: Color2): Color = Color(color.resolveColorInt(LocalContext.current))
