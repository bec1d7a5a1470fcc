package app.comments

import app.api.UserApi
import app.media.AlreadyFollowingUser
import app.media.AlreadyMutedUser
import app.media.NotFollowingUser
import app.media.NotMutedUser
import app.network.ApiCallExecutor
import app.remote.failureOf
import app.remote.readErrorRepresentation
import app.remote.readFailure
import app.result.Result
import com.pelnono.network.apirepresentation.UserFullApiRepresentation
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableSharedFlow
import resource.FollowFailure
import resource.FollowSpecificError
import resource.GeneralError
import resource.MuteFailure
import resource.MuteSpecificError
import retrofit2.Call
import retrofit2.Response

/**
 * The signed-in user's actions on another user: follow, mute (block) and report, over [api]. A
 * follow or mute call the server refuses for the current state fails with that state
 * ([FollowSpecificError], [MuteSpecificError]); any other failure is a [GeneralError].
 */
class UserRemoteStore(
    val api: UserApi,
    val moshi: Moshi,
) {
    /** Each user as a call on them returned them: followed, muted or read again. */
    val updates = MutableSharedFlow<UserFullApiRepresentation>(extraBufferCapacity = 16)

    suspend fun followUser(userId: Long): Result<UserFullApiRepresentation> = userCall(api.followUser(userId), ::toFollowFailure)

    suspend fun unfollowUser(userId: Long): Result<UserFullApiRepresentation> = userCall(api.unfollowUser(userId), ::toFollowFailure)

    /**
     * The user [userId] as the server now has it, after a follow or unfollow call found [following]
     * already set.
     */
    suspend fun refreshUserFollowState(userId: Long, following: Boolean): Result<UserFullApiRepresentation> = getUser(userId)

    /** The user [userId] as the server now has it, after a mute or unmute call found [muted] already set. */
    suspend fun setUserFlag(userId: Long, muted: Boolean): Result<UserFullApiRepresentation> = getUser(userId)

    /** The user [userId] as the server has it, with their statistics; [updates] gets it too. */
    suspend fun getUser(userId: Long, historyItemNeeded: Boolean = false): Result<UserFullApiRepresentation> = ApiCallExecutor.execute(
        store = this, tag = TAG, call = api.getUser(userId, true, historyItemNeeded),
        isValid = { it != null }, prepareData = { it.body()?.data }, mapper = { it!! }, errorMapper = { readFailure(it, moshi) },
    ).also { if (it is Result.Success) updates.tryEmit(it.value) }

    suspend fun blockUser(userId: Long): Result<UserFullApiRepresentation> = userCall(api.ignoreUser(userId), ::toMuteFailure)

    suspend fun unblockUser(userId: Long): Result<UserFullApiRepresentation> = userCall(api.unignoreUser(userId), ::toMuteFailure)

    suspend fun reportUser(userId: Long): Result<Unit> = ApiCallExecutor.execute(
        store = this, tag = TAG, call = api.reportUser(userId),
        isValid = { true }, prepareData = { }, mapper = { }, errorMapper = { readFailure(it, moshi) },
    )

    private suspend fun <F : app.result.Failure> userCall(
        call: Call<com.pelnono.network.apirepresentation.ApiSuccessRepresentation<UserFullApiRepresentation, Void>>,
        errorMapper: (Response<*>) -> F,
    ): Result<UserFullApiRepresentation> = ApiCallExecutor.execute(
        store = this, tag = TAG, call = call,
        isValid = { it != null }, prepareData = { it.body()?.data }, mapper = { it!! }, errorMapper = errorMapper,
    ).also { if (it is Result.Success) updates.tryEmit(it.value) }

    private fun toFollowFailure(response: Response<*>): FollowFailure {
        val representation = readErrorRepresentation(response, moshi)
        return when (representation?.errorCodeOrNull()) {
            ALREADY_FOLLOWING -> FollowSpecificError(AlreadyFollowingUser(representation.errorMessageOrNull()))
            NOT_FOLLOWING -> FollowSpecificError(NotFollowingUser(representation.errorMessageOrNull()))
            else -> GeneralError(failureOf(response.code(), representation))
        }
    }

    private fun toMuteFailure(response: Response<*>): MuteFailure {
        val representation = readErrorRepresentation(response, moshi)
        return when (representation?.errorCodeOrNull()) {
            ALREADY_MUTED -> MuteSpecificError(AlreadyMutedUser(representation.errorMessageOrNull()))
            NOT_MUTED -> MuteSpecificError(NotMutedUser(representation.errorMessageOrNull()))
            else -> GeneralError(failureOf(response.code(), representation))
        }
    }

    private companion object {
        const val TAG = "UserRemoteStoreImpl"
        const val ALREADY_FOLLOWING = 20025
        const val NOT_FOLLOWING = 20026
        const val ALREADY_MUTED = 20028
        const val NOT_MUTED = 20029
    }
}
