package app.ui.compose

/** This inset added to [initial] when [offset] is set, else the inset alone. */
fun Int.offsetIf(initial: Int, offset: Boolean): Int = if (offset) this + initial else this
