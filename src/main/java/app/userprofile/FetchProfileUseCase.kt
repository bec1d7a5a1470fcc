package app.userprofile

import app.comments.AuthenticatedUserRepository
import logout.UpdatePushTokenParams
import logout.UpdatePushTokenUseCase
import pepper.models.AuthenticatedUser
import app.result.Result
import app.pushtoken.TokenCallback as PreferenceStore
import app.pushtoken.TokenResult
import kotlinx.coroutines.runBlocking

class FetchProfileUseCase(
    private val tokenStore: UpdatePushTokenUseCase,
    private val userRepository: AuthenticatedUserRepository,
    private val profileCache: ProfileCache,
    private val preferences: PreferenceStore
) {
    suspend fun fetchProfile(request: FetchRequest): Result<AuthenticatedUser> {
        // A repository failure is returned unchanged and skips the token and cache steps.
        return when (val result = userRepository.getUser(request.username)) {
            is Result.Success -> {
                val user = result.value

                // A failed push-token update does not stop the fetch; it only hands TokenResult to
                // the token callback, which registers the device again, and moves on.
                when (val updateResult = tokenStore.updatePushToken(UpdatePushTokenParams(true))) {
                    is Result.Success -> {
                    }
                    is Result.Failure -> {
                        preferences.onResult(TokenResult.MISSING_TOKEN)
                    }
                }

                // A failed cache refresh is returned in place of the user, even though the user
                // was fetched.
                when (val cacheResult = profileCache.refresh(user.id)) {
                    is Result.Success -> Result.Success(user)
                    is Result.Failure -> cacheResult
                }
            }
            is Result.Failure -> result
        }
    }

    /** [fetchProfile] for the loaders, which wait for it on their own thread. */
    fun fetch(request: FetchRequest): Result<AuthenticatedUser> = runBlocking { fetchProfile(request) }
}
