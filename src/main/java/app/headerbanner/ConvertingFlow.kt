/*
 * Wraps an untyped upstream flow so that each collection picks a collector by kind and forwards
 * upstream values through it to the downstream collector. Nothing runs until collect is called,
 * and every call starts a new upstream collection with a freshly built collector, so no collector
 * state carries over between collections. Kind numbers are not the collector codes: kind 0 uses
 * DispatchingCollector code 1 and kind 6 uses code 14.
 */
package app.headerbanner

import adapter.StateCollector
import app.pipeline.DispatchingCollector
import app.threaddetail.display.ThreadDetailFlowCollector
import kotlin.jvm.internal.t_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes every upstream value to a collector chosen by [kind], which gets [argument] alongside the downstream collector.
internal class ConvertingFlow(
    private val upstream: Flow<*>,
    private val argument: Any,
    private val kind: Int,
) : Flow<Any?> {

    override suspend fun collect(downstream: FlowCollector<Any?>) {
        // Any kind outside 0 to 16, negative ones included, reaches the else branch and gets
        // ThreadDetailFlowCollector mode 3.
        when (kind) {
            0 -> upstream.collect(DispatchingCollector(1, downstream, argument))
            1 -> upstream.collect(DispatchingCollector(5, downstream, argument))
            2 -> upstream.collect(DispatchingCollector(8, downstream, argument))
            3 -> upstream.collect(DispatchingCollector(9, downstream, argument))
            4 -> upstream.collect(DispatchingCollector(10, downstream, argument))
            5 -> upstream.collect(DispatchingCollector(12, downstream, argument))
            6 -> upstream.collect(DispatchingCollector(14, downstream, argument))
            7 -> upstream.collect(DispatchingCollector(15, downstream, argument))
            8 -> upstream.collect(DispatchingCollector(16, downstream, argument))
            9 -> upstream.collect(DispatchingCollector(17, downstream, argument))
            // Kind 10 is the only kind that uses StateCollector.
            10 -> upstream.collect(StateCollector(t_2(0), downstream, argument))
            11 -> upstream.collect(DispatchingCollector(19, downstream, argument))
            12 -> upstream.collect(DispatchingCollector(21, downstream, argument))
            13 -> upstream.collect(DispatchingCollector(22, downstream, argument))
            14 -> upstream.collect(DispatchingCollector(25, downstream, argument))
            15 -> upstream.collect(DispatchingCollector(28, downstream, argument))
            16 -> upstream.collect(ThreadDetailFlowCollector(downstream, argument, 1))
            else -> upstream.collect(ThreadDetailFlowCollector(downstream, argument, 3))
        }
    }
}
