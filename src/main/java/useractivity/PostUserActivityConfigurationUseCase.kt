/*
 * Turns the one activity configuration in the params into the request the API takes and posts it
 * through the activity API client. The answer is reduced to plain success, or the call's failure
 * is handed back as it is. The configuration's id, enabled flag and both delivery channels go into
 * a one-element list, sent with the params' ocular context value.
 */
package useractivity

import app.activity.PostUserActivityConfigurationUseCaseParams
import app.api.ActivityApiClient
import app.result.Result
import com.pelnono.network.model.DeliveryApiRepresentation
import com.pelnono.network.model.PostUserActivityConfigurationRequestApiRepresentation

/** Sends the configuration of one activity type to the server. */
interface PostUserActivityConfigurationUseCase

class PostUserActivityConfigurationUseCaseImpl(private val remoteStore: ActivityApiClient) : PostUserActivityConfigurationUseCase {

    suspend fun loadSynchronously(params: PostUserActivityConfigurationUseCaseParams): Result<Unit> {
        val configuration = params.userActivityConfiguration
        val request = PostUserActivityConfigurationRequestApiRepresentation(
            configuration.id,
            configuration.enabled,
            DeliveryApiRepresentation(configuration.delivery.mobilePush, configuration.delivery.email),
        )
        // A successful answer's body is dropped, so callers learn only whether the post went
        // through.
        return when (val result = remoteStore.apiCaller.call(
            "PepperActivityListRemoteStoreImpl",
            remoteStore.api.postActivityConfiguration(params.ocularContext.value, listOf(request))
        )) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> result
        }
    }
}
