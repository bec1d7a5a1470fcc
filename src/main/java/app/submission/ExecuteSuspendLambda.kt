/*
 * Runs the owner's hideSubmissionUi use case on one image and returns a Success unchanged. A
 * Failure becomes a ShowSnackbar event on owner.events and is returned as Failure(Unit), so
 * callers never see the original error.
 */
package app.submission

import app.common.ErrorMessages
import app.events.ShowSnackbar
import errors.ApiError
import app.result.Result.Failure
import app.result.Outcome
import app.result.Result.Success
import app.display.model.ComposeSnackbar
import app.thread.ThreadImage
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the submission UI for an image; a failure is reported through a snackbar.
 */
class ExecuteSuspendLambda(val owner: SubmissionOwner, val image: ThreadImage) : suspend (CoroutineScope) -> Outcome {
    override suspend fun invoke(scope: CoroutineScope): Outcome {
        val owner: SubmissionOwner = owner
        val useCase = owner.hideSubmissionUi
        var result: Outcome = useCase.execute(image)
        if (result !is Success) {
            if (result !is Failure) {
                // Only the two Result subtypes are handled; any other Outcome ends the call with
                // this exception.
                throw NoWhenBranchMatchedException()
            }
            val error = result.error as ApiError
            owner.events.i(ShowSnackbar(ComposeSnackbar(ErrorMessages.messageOf(error), 30)))
            result = Failure(Unit)
        }
        return result
    }
}
