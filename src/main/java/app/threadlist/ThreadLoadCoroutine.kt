package app.threadlist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Runs the thread list loader's refresh on its default dispatcher,
 * but only while the view model has a load request.
 */
internal class ThreadLoadCoroutine(
    private val viewModel: ThreadListViewModel2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Without a load request there is nothing to refresh, so the loader is left untouched.
        if (viewModel.loadRequest == null) {
            return
        }
        val loader = viewModel.threadListLoader
        withContext(loader.dispatcherProvider.default, ThreadListRefreshCoroutine(loader))
    }
}
