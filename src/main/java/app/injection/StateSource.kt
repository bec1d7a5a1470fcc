package app.injection

/** The current value of a state. */
fun interface StateSource {
    fun currentValue(): Any?
}
