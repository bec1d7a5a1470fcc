/*
 * Passes the failure and controller to the view model's error handler and unwraps the returned
 * effect. It then applies that effect through ThreadErrorEffectCoroutine on the main dispatcher.
 * The scope argument is not used.
 */
package app.threaddetail.display

import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import app.result.Failure
import extensions.unwrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ThreadDetailLoadCoroutine2(
    private val viewModel: ThreadDetailViewModel,
    private val thread: Failure,
    private val controller: ThreadDetailController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The handler call and unwrap run on the caller's context, before the switch to main.
        val effect = viewModel.errorHandler.handle(thread, controller).unwrap()
        // The resulting effect is handled on the main dispatcher
        withContext(viewModel.dispatchers.main, ThreadErrorEffectCoroutine(viewModel, effect))
    }
}
