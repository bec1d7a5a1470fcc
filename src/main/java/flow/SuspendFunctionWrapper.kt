/*
 * A Flow whose collect behaviour is chosen by the int `capacity`. For each value, `maxRetries` is
 * cast to a different source: a shared flow, a flow-builder block, an array of flows, a single
 * value or various mappers. The secondary constructor selects mode 3, so the block runs through
 * `flow {}`. Every collect call runs the chosen source again.
 */
package flow

import app.coroutines.SuspendDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import mapping.MapperBlock
import sources.SourceMapper
import store.RemoteStore
import app.draralix.Mapper
import streams.MappingCollector

// `capacity` selects how `maxRetries` is turned into emissions for the collector
class SuspendFunctionWrapper(private val maxRetries: Any, private val capacity: Int) : Flow<Any?> {

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 3)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (capacity) {
            0 -> (maxRetries as MutableSharedFlow<Any?>).collect(MappingCollector(collector, 1))
            1 -> (maxRetries as SuspendDispatcher).collect(MappingCollector(collector, 24))
            // Emits the value once, then completes.
            2 -> collector.emit(maxRetries)
            3 -> flow(maxRetries as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            // coroutineScope makes collect return only after every child the block launches has
            // finished.
            4 -> coroutineScope {
                (maxRetries as suspend CoroutineScope.(FlowCollector<Any?>) -> Unit).invoke(this, collector)
            }
            // Emits a list of the latest values only once every flow in the array has emitted.
            5 -> combine(*(maxRetries as Array<Flow<Any?>>)) { it.toList() }.collect(collector)
            6 -> (maxRetries as RemoteStore).collect(MapperBlock(collector, 25))
            7 -> (maxRetries as Mapper).collect(SourceMapper(collector, 2))
            else -> (maxRetries as Mapper).collect(SourceMapper(collector, 3))
        }
    }

}
