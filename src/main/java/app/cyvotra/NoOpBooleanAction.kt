/*
 * Singleton Boolean callback that ignores its argument and does nothing.
 */
package app.cyvotra

object NoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(input: Boolean) {
        // no-op
    }
}
