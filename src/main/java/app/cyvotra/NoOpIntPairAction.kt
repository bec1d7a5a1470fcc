/*
 * Singleton two-Int callback that ignores both arguments and does nothing.
 */
package app.cyvotra

object NoOpIntPairAction : (Int, Int) -> Unit {
    override fun invoke(first: Int, second: Int) {
        // no-op
    }
}
