/*
 * A response callback that ignores its response and always yields null; eleven instances, numbered
 * 0 through 10, are kept as static fields.
 */
package app.api

import retrofit2.Response

class NoOpResponseCallback(
    val index: Int
) : (Response<*>) -> Any? {
    /**
     * The index is stored but plays no part in the result.
     */
    override fun invoke(it: Response<*>): Nothing? = null
    companion object {
        @JvmField val instance0 = NoOpResponseCallback(0)
        @JvmField val instance1 = NoOpResponseCallback(1)
        @JvmField val instance2 = NoOpResponseCallback(2)
        @JvmField val instance3 = NoOpResponseCallback(3)
        @JvmField val instance4 = NoOpResponseCallback(4)
        @JvmField val instance5 = NoOpResponseCallback(5)
        @JvmField val instance6 = NoOpResponseCallback(6)
        @JvmField val instance7 = NoOpResponseCallback(7)
        @JvmField val instance8 = NoOpResponseCallback(8)
        @JvmField val instance9 = NoOpResponseCallback(9)
        @JvmField val instance10 = NoOpResponseCallback(10)
    }
}
