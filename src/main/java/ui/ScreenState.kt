package ui

/** A snapshot slot for a screen's state. */
class ScreenState {
    @JvmField var value: Any? = null
}
