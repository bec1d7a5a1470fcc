package sources

/** Provides a value. */
fun interface ValueProvider {
    fun provide(): Any?
}
