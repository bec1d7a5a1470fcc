package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

/**
 * The part of the first commit's shared flow class (SuspendFunctionWrapper.kt, a merged class that
 * stays out of the build) that the built screens use: [capacity] 0 passes on the values of a shared
 * flow, 3 runs a flow builder's block.
 */
class SuspendFunctionWrapper(private val maxRetries: Any, private val capacity: Int) : Flow<Any?> {

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 3)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (capacity) {
            0 -> (maxRetries as MutableSharedFlow<Any?>).collect(collector)
            3 -> flow(maxRetries as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
        }
    }
}
