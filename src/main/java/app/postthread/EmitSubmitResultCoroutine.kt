/*
 * Wraps the given Failure in SubmitFailureAction and emits it on DrareRenPagerViewModel's form
 * events.
 */
package app.postthread

import actions.SubmitFailureAction
import app.result.Failure

class EmitSubmitResultCoroutine(private val viewModel: DrareRenPagerViewModel, private val result: Failure) {
    suspend fun execute() {
        viewModel.formEvents.emit(SubmitFailureAction(result))
    }
}
