package listeners

/** Told when the bottom sheet it listens to is dismissed. */
interface DismissListener {
    fun onDismissed()
}
