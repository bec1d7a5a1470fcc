/*
 * Wraps isValid as a two-argument function. It casts the first argument to a list and the second
 * to a nullable additional-data representation.
 */
package app.api

import com.pelnono.network.apirepresentation.ThreadAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.isValid

class ThreadValidityFunction : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val list = p1 as List<Nothing>
        val representation = p2 as ThreadAdditionalDataApiRepresentation?
        return isValid(list, representation)
    }

    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    companion object {
        @JvmField
        val INSTANCE: ThreadValidityFunction = ThreadValidityFunction()
    }
}
