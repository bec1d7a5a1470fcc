package app.gesture

import app.result.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the thread [threadId] and hands its images to [viewModel]; a thread that can't be loaded
 * leaves the images as they were.
 */
class LoadThreadCoroutine(
    private val viewModel: FullscreenImageListViewModel,
    private val threadId: Long,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val thread = viewModel.threadStore.getThread(threadId)) {
            is Result.Success -> viewModel.mutableImages.value = thread.value.images
            is Result.Failure -> Unit
        }
    }
}
