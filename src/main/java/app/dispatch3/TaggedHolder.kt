package app.dispatch3

import android.graphics.drawable.Drawable
import android.widget.TextView
import coil.target.Target
import drawables.DrawablePosition

/**
 * A small holder built in three forms, told apart by its constructor:
 * - `TaggedHolder(textView, position)`: an image request's target that shows the loaded image
 *   beside the text, at [position] (the text's other images stay);
 * - `TaggedHolder(kind, flag)`: a row binder whose [primary] the caller sets to the screen the
 *   rows report to;
 * - `TaggedHolder(kind, first, second)`: a pair of the values an injector hands on, [primary] and
 *   [value].
 */
class TaggedHolder : Target {
    @JvmField val kind: Int
    @JvmField var primary: Any? = null
    @JvmField val value: Any?
    @JvmField val flag: Boolean
    private val textView: TextView?
    private val position: DrawablePosition?

    constructor(textView: TextView, position: DrawablePosition) {
        kind = -1
        value = null
        flag = false
        this.textView = textView
        this.position = position
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        this.flag = flag
        value = null
        textView = null
        position = null
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        primary = first
        value = second
        flag = false
        textView = null
        position = null
    }

    override fun onSuccess(result: Drawable) {
        val view = textView ?: return
        val drawables = view.compoundDrawablesRelative
        result.setBounds(0, 0, result.intrinsicWidth, result.intrinsicHeight)
        view.setCompoundDrawablesRelative(
            if (position == DrawablePosition.START) result else drawables[0],
            drawables[1],
            if (position == DrawablePosition.END) result else drawables[2],
            drawables[3],
        )
    }
}
