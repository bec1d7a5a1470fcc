/*
 * Marks a pinned thread as hidden in the pinned-threads data source. On success the pin is removed
 * on the main dispatcher; on failure the error goes to onError.
 */
package app.threadlist

import app.pinned.model.HiddenPin
import app.result.Result.Failure
import app.result.Result.Success
import kotlinx.coroutines.withContext

internal suspend fun ThreadListViewModel.hidePinnedJob(hiddenPin: HiddenPin) {

    val result = pinnedThreads.dataSource.setHidden(
        hiddenPin.id,
        true
    )
    when (result) {
        is Success -> withContext(dispatchers.main) { removeHiddenPin(hiddenPin) }
        is Failure -> onError(result.error, OptInOption.HIDE_PINNED)
    }
}
