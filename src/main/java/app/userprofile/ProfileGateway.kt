package app.userprofile

import app.api.ApiCaller
import app.api.MessageApi
import app.comments.AuthenticatedUserRepository
import app.result.Result
import pepper.models.AnonymousUserProfile
import pepper.models.UserProfile
import profile.ProfileRequest

/**
 * The current user's side of the app: their profile (the signed-in user, else the anonymous one)
 * and the replies they send from a notification.
 */
class ProfileGateway(
    val authenticatedUserRepository: AuthenticatedUserRepository,
    private val messages: ApiCaller<MessageApi>,
) {
    fun getUserProfile(request: ProfileRequest): Result<UserProfile> =
        Result.Success(authenticatedUserRepository.userStore.user.value ?: AnonymousUserProfile)

    fun getProfile(request: ProfileRequest): Result<UserProfile> = getUserProfile(request)

    /** Sends [text] in the conversation [conversationId]; true when the server took it. */
    suspend fun sendReply(conversationId: Long, text: CharSequence): Boolean =
        messages.call("ConversationRemoteStoreImpl", messages.api.sendMessage(conversationId, text.toString())) is Result.Success
}
