/*
 * Marks a thread's activities as read on the server, turning success into a Unit result and
 * passing a failure through unchanged.
 */
package app.activity

import app.api.ActivityApiClient
import app.readstate.MarkFeedAsReadUseCase
import app.result.Result

class MarkFeedAsReadUseCaseImpl(val remoteStore: ActivityApiClient) : MarkFeedAsReadUseCase {

    override suspend fun invoke(params: MarkPostFeedAsReadParams): Result<Unit> =
        when (val result = remoteStore.apiCaller.call("PepperActivityListRemoteStoreImpl", remoteStore.api.markThreadActivitiesRead(params.threadId))) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> result
        }
}
