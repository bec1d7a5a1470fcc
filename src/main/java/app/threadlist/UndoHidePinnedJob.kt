/*
 * Clears the hidden flag on a pinned thread. The job acts only on a failure, which it reports to
 * onError, and it changes nothing in the list.
 */
package app.threadlist

import app.pinned.model.HiddenPin
import app.result.Result.Failure

internal suspend fun ThreadListViewModel.undoHidePinnedJob(hiddenPin: HiddenPin) {

    val result = pinnedThreads.dataSource.setHidden(
        hiddenPin.id,
        false
    )
    if (result is Failure) {
        onError(result.error, OptInOption.UNDO_HIDE_PINNED)
    }
}
