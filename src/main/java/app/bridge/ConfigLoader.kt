package app.bridge

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * The screens' theme and drawable helpers: theme attributes read from a context, drawables loaded
 * and tinted ([mutate] first, so that other users of the same drawable keep their colour), and
 * images set beside a text view's text.
 */
object ConfigLoader {
    @JvmStatic
    fun resolveAttribute(attr: Int, context: Context): TypedValue {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value
    }

    /** The colour a theme attribute names, in [context]'s theme. */
    @JvmStatic
    fun resolveColor(attr: Int, context: Context): Int {
        val value = resolveAttribute(attr, context)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    @JvmStatic
    fun resolveAttrColor(attr: Int, context: Context): Int = resolveColor(attr, context)

    @JvmStatic
    fun loadDrawable(drawableRes: Int, context: Context): Drawable? = AppCompatResources.getDrawable(context, drawableRes)

    /** Tints [drawable] with the colour [color]. */
    @JvmStatic
    fun tintDrawable(drawable: Drawable, color: Int, mutate: Boolean): Drawable {
        val target = if (mutate) drawable.mutate() else drawable
        target.setTint(color)
        return target
    }

    /** Tints [drawable] with the colour resource [colorRes]. */
    @JvmStatic
    fun tintDrawable(colorRes: Int, context: Context, drawable: Drawable, mutate: Boolean): Drawable =
        tintDrawable(drawable, ContextCompat.getColor(context, colorRes), mutate)

    @JvmStatic
    fun tintWithColorResource(colorRes: Int, context: Context, drawable: Drawable, mutate: Boolean): Drawable =
        tintDrawable(colorRes, context, drawable, mutate)

    @JvmStatic
    fun applyNavigationIconTint(colorRes: Int, context: Context, drawable: Drawable, mutate: Boolean): Drawable =
        tintDrawable(colorRes, context, drawable, mutate)

    /** Shows the drawable [drawableRes] before [textView]'s text. */
    @JvmStatic
    fun applyDrawable(context: Context, textView: TextView, drawableRes: Int) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(loadDrawable(drawableRes, context), null, null, null)
    }

    /** Shows [drawableRes] before [textView]'s text, tinted with the text colour of the style [textStyleRes]. */
    @JvmStatic
    fun applyDrawableWithAttr(context: Context, textView: TextView, drawableRes: Int, textStyleRes: Int, mutate: Boolean) {
        val drawable = loadDrawable(drawableRes, context) ?: return
        val style = context.obtainStyledAttributes(textStyleRes, intArrayOf(android.R.attr.textColor))
        val color = style.getColorStateList(0)
        style.recycle()
        val shown = if (color != null) tintDrawable(drawable, color.defaultColor, mutate) else drawable
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(shown, null, null, null)
    }

    /** Shows [drawableRes], tinted with the colour resource [colorRes], before [textView]'s hint. */
    @JvmStatic
    fun setHintDrawable(context: Context, textView: TextView, drawableRes: Int, colorRes: Int, mutate: Boolean) {
        val drawable = loadDrawable(drawableRes, context) ?: return
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(tintDrawable(colorRes, context, drawable, mutate), null, null, null)
    }
}
