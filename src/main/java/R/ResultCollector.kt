/*
 * Suspend lambda that starts tap detection on a flow value, handing detectTaps a GestureAction
 * built around a kind 0 DispatchLambda for the gesture callback. invoke creates a fresh instance
 * holding the flow value and runs it. invokeSuspend is a two-state machine: state 0 starts
 * detection, and state 1 completes after a resumption.
 */
package R

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import app.ui.compose4.AppUiKt
import input.FlowValue
import kotlin.coroutines.intrinsics.CoroutineSingletons
import app.image.ImageTransformation

class ResultCollector(
    val viewModel: SelectionController,
    val callback: GestureCallback,
    completion: Continuation2
) : SuspendLambda(2, completion), Function2 {
    /**
     * 0 before detection starts and 1 after; resuming in any other state throws.
     */
    var state: Int = 0
    var collectedValue: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val flowValue = scope as FlowValue
        return (create(flowValue, completion as Continuation2) as ResultCollector)
            .invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: Continuation2): Continuation2 {
        val collector = ResultCollector(viewModel, callback, completion)
        collector.collectedValue = value
        return collector
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            } else {
                ImageTransformation.throwOnFailure(result)
                Unit
            }
        } else {
            ImageTransformation.throwOnFailure(result)
            val flow = collectedValue as FlowValue
            val lambda = DispatchLambda(callback, 0)
            // Set before the call, so a resumption after suspension lands in the state 1 branch
            // and only checks the result.
            state = 1
            val collectionResult = AppUiKt.detectTaps(flow, GestureAction(lambda, null), this)
            if (collectionResult === suspended) {
                return suspended
            } else {
                Unit
            }
        }
    }
}
