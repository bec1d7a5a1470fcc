package usecase

import app.comments.UserRemoteStore
import app.result.Result
import com.pelnono.network.apirepresentation.UserFullApiRepresentation

/** Mute the user [userId]. */
data class BlockUserRequest(val userId: Long)

/** Follow the user [userId]. */
data class UserProfileRequest(val userId: Long)

/** The signed-in user follows or mutes another user through [store]. */
class UserRelationUseCase(private val store: UserRemoteStore) {
    suspend fun execute(request: BlockUserRequest): Result<UserFullApiRepresentation> = store.blockUser(request.userId)

    suspend fun execute(request: UserProfileRequest): Result<UserFullApiRepresentation> = store.followUser(request.userId)
}
