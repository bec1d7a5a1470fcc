package app.result

/** A side of a view that takes the system bars' inset as padding. */
enum class EdgeSide {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
}
