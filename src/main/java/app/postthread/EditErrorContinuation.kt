/*
 * Flags the edit error in saved state and replaces the form with an EditErrorState built from the
 * current type and details.
 */
package app.postthread

import formstate.EditErrorState
import threadedit.ThreadEdit

internal suspend fun PostThreadViewModel.editError(threadEdit: ThreadEdit) {
    savedStateHandle.set("state:edit_error", true)
    val details = formState.value.details
    val type = formState.value.threadType
    formState.emit(
        EditErrorState(type, details, false, threadEdit),
    )
}
