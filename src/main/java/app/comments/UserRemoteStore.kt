package app.comments

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.api.UserApi
import app.data.db.UserList
import app.database2.MultiTableInsertAdapter
import app.json.reader.toUserRow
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
import com.pelnono.database.PepperDatabase
import models.UserPageType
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
 * ([FollowSpecificError], [MuteSpecificError]); any other failure is a [GeneralError]. With a
 * [database], the pages of the muted users are stored there, and so is whether each user a call
 * returns is muted.
 */
class UserRemoteStore(
    val api: UserApi,
    val moshi: Moshi,
    val database: PepperDatabase? = null,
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
    ).also { if (it is Result.Success) updated(it.value) }

    /**
     * The page [page] of the users of [type] (the signed-in user's muted users), sorted by name; the
     * first page replaces the stored list, and each page's users are stored with their place in it.
     */
    suspend fun fetchUserPageByUsername(type: UserPageType, page: Int): Result<List<UserFullApiRepresentation>> = ApiCallExecutor.execute(
        store = this, tag = TAG, call = api.getIgnoredUsers("username", page, PAGE_SIZE),
        isValid = { it != null }, prepareData = { it.body()?.data }, mapper = { it!! }, errorMapper = { readFailure(it, moshi) },
    ).also { if (it is Result.Success) database?.let { db -> storeUserPage(db, type, page, it.value) } }

    private fun storeUserPage(db: PepperDatabase, type: UserPageType, page: Int, users: List<UserFullApiRepresentation>) = db.runInTransaction {
        if (page == 1) db.openHelper.writableDatabase.delete("user_lists", "user_lists_list_id = ?", arrayOf(type.listId))
        MultiTableInsertAdapter(db, 22).insert(users.map { it.toUserRow() })
        MultiTableInsertAdapter(db, 23).insert(users.mapIndexed { index, user -> UserList(type.listId, user.userId, (page - 1) * PAGE_SIZE + index, "") })
    }

    /** [user] as a call returned them: [updates] gets them, and their stored row whether they are muted. */
    private fun updated(user: UserFullApiRepresentation) {
        updates.tryEmit(user)
        val db = database ?: return
        db.runInTransaction {
            db.openHelper.writableDatabase.update("users", SQLiteDatabase.CONFLICT_NONE,
                ContentValues().apply { put("users_ignored", user.ignored) }, "users_id = ?", arrayOf(user.userId))
        }
    }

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
    ).also { if (it is Result.Success) updated(it.value) }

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
        const val PAGE_SIZE = 25
    }
}
