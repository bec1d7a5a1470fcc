package app.readstate

import app.activity.MarkPostFeedAsReadParams
import app.result.Result

/** Marks the activities of one thread in the user's feed as read on the server. */
interface MarkFeedAsReadUseCase {
    suspend operator fun invoke(params: MarkPostFeedAsReadParams): Result<Unit>
}
