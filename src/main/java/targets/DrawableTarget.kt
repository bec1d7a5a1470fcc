package targets

import android.graphics.drawable.Drawable

/** Receives an image load's drawables: at the start, on error and the result. */
interface DrawableTarget {
    fun onStartDrawable(drawable: Drawable?)
    fun onErrorDrawable(drawable: Drawable?)
    fun onResultDrawable(drawable: Drawable?)
}
