package app.core

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints drawables. */
object DrawableUtils {
    /** Tints [drawable] with [color]; with [mutate] the drawable is mutated first, so others sharing its state keep their colour. */
    @JvmStatic
    fun applyTint(drawable: Drawable?, color: Int, mutate: Boolean) {
        if (drawable == null) return
        DrawableCompat.setTint(if (mutate) drawable.mutate() else drawable, color)
    }
}
