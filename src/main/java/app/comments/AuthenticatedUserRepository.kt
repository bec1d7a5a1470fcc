package app.comments

import app.coroutines.CoroutineDispatcherProvider
import app.network.ApiCallExecutor
import app.remote.AuthenticatedUserRemoteStore
import app.result.Result
import com.pelnono.network.apirepresentation.UserFullPrivateApiRepresentation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import pepper.models.AuthenticatedUser

/**
 * The signed-in user: whether there is one ([isAuthenticated]), the user itself ([userStore]) and
 * the calls about it ([remoteStore]).
 */
class AuthenticatedUserRepository(
    private val dispatchers: CoroutineDispatcherProvider,
    val remoteStore: AuthenticatedUserRemoteStore,
    val userStore: AuthenticatedUserStore,
) {
    suspend fun isAuthenticated(): Result<Boolean> = Result.Success(userStore.user.value != null)

    /** Whether the server holds a session for this device (a stored OAuth token). */
    suspend fun hasActiveSession(): Result<Boolean> = Result.Success(userStore.accessToken() != null)

    /** Whether a user is signed in, now and after each change. */
    fun observeAuthenticated(): Flow<Boolean> = userStore.user.map { it != null }.distinctUntilChanged()

    /**
     * Activates the account of the activation link's [hashCode] and gives its user. When it is the
     * signed-in user's account, the stored user is updated too.
     */
    suspend fun getUser(hashCode: String): Result<AuthenticatedUser> {
        val result = ApiCallExecutor.execute(
            store = remoteStore,
            tag = "AuthUserRemoteStoreImpl",
            call = remoteStore.api.activateUser(hashCode),
            isValid = { it != null },
            prepareData = { it.body()?.data },
            mapper = { it!!.toAuthenticatedUser() },
            errorMapper = remoteStore::toFailure,
        )
        if (result is Result.Success && userStore.user.value?.id == result.value.id) {
            withContext(dispatchers.io) { userStore.save(result.value, null) }
        }
        return result
    }

    /**
     * Reloads the signed-in user from the server and stores it, as after a change the server made
     * to it; without [force], a stored user is given as it is.
     */
    suspend fun refresh(force: Boolean, historyItemNeeded: Boolean?): Result<AuthenticatedUser> {
        val stored = userStore.user.value
        if (!force && stored != null) return Result.Success(stored)
        val result = ApiCallExecutor.execute(
            store = remoteStore,
            tag = "AuthUserRemoteStoreImpl",
            call = remoteStore.api.getCurrentUser(historyItemNeeded == true),
            isValid = { it != null },
            prepareData = { it.body()?.data },
            mapper = { it!!.toAuthenticatedUser() },
            errorMapper = remoteStore::toFailure,
        )
        if (result is Result.Success) {
            withContext(dispatchers.io) { userStore.save(result.value, null) }
        }
        return result
    }
}

/** The signed-in user of a full_private user answer. */
fun UserFullPrivateApiRepresentation.toAuthenticatedUser(): AuthenticatedUser = AuthenticatedUser(
    id = id,
    username = username.orEmpty(),
    email = email,
    avatarUrl = iconDetailUrl ?: iconListUrl,
    userTypeIconUrl = null,
    tipsEnabled = false,
    chatEnabled = canMessage == true,
    primaryInfoEditable = canChangeEmail == true,
    secondaryInfoEditable = canChangePassword == true,
    accountInfoLocked = accountInfoLocked == true,
)
