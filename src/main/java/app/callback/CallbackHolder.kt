/*
 * Wraps one no-argument function so it can be stored and passed as an object.
 */
package app.callback

class CallbackHolder(callback: Function0<*>) {
    @JvmField
    val callback: Function0<*> = callback
}
