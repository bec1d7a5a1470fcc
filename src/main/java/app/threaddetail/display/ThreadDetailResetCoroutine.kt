/*
 * Reloads the thread detail on the default dispatcher with the flags true and false, and clears
 * the saved state only once that reload returns.
 */
package app.threaddetail.display

import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ThreadDetailResetCoroutine(private val viewModel: ThreadDetailViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(viewModel.dispatchers.default, ThreadDetailReloadCoroutine(viewModel, true, false))
        // If the reload throws, savedState is left as it was.
        viewModel.savedState = null
    }
}
