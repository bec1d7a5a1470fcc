package app.api

import app.result.Result
import com.pelnono.network.apirepresentation.UserActivityGroupApiRepresentation

/** The remote store of the user's activity feed. */
class ActivityApiClient(val apiCaller: ApiCaller<ActivityApi>) {
    val api: ActivityApi get() = apiCaller.api

    /** The user's notification configuration: activity groups, their types and each type's channels. */
    suspend fun getUserActivityGroups(): Result<List<UserActivityGroupApiRepresentation>> =
        when (val result = apiCaller.call("getUserActivityGroups", api.getActivityConfiguration())) {
            is Result.Success -> Result.Success(result.value?.data.orEmpty())
            is Result.Failure -> result
        }
}
