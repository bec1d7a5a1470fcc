/*
 * Sends the activity's id and type id to the server. The answer becomes either a plain success or
 * the unchanged failure.
 */
package app.readstate

import app.activity.MarkUserActivityAsReadParams
import app.api.ActivityApiClient
import app.result.Result

/** Marks one of the user's activities as read on the server. */
interface MarkUserActivityAsReadUseCase {
    suspend fun markAsRead(params: MarkUserActivityAsReadParams): Result<Unit>
}

class MarkUserActivityAsReadUseCaseImpl(private val remoteStore: ActivityApiClient) : MarkUserActivityAsReadUseCase {

    /**
     * On success the call's returned value is discarded; callers only learn that it worked.
     */
    override suspend fun markAsRead(params: MarkUserActivityAsReadParams): Result<Unit> =
        when (val result = remoteStore.apiCaller.call(
            "PepperActivityListRemoteStoreImpl",
            remoteStore.api.markActivityRead(params.activityId, params.activityTypeId)
        )) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> result
        }
}
