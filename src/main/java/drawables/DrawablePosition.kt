package drawables

/** Where a text view shows an image beside its text: before it or after it. */
enum class DrawablePosition {
    START,
    END,
}
