package app.userprofile

import app.comments.AuthenticatedUserRepository
import app.result.AppError
import logout.UpdatePushTokenParams
import logout.UpdatePushTokenUseCase
import pepper.models.AuthenticatedUser
import app.result.Result
import app.preferences.PreferenceStore
import app.pushtoken.TokenResult

class FetchProfileUseCase(
    private val tokenStore: UpdatePushTokenUseCase,
    private val userRepository: AuthenticatedUserRepository,
    private val profileCache: ProfileCache,
    private val preferences: PreferenceStore
) {
    suspend fun fetchProfile(request: FetchRequest): Result<AuthenticatedUser, AppError> {
        // A repository failure is returned unchanged and skips the token and cache steps.
        return when (val result = userRepository.getUser(request.username)) {
            is Result.Success -> {
                val user = result.data

                // A failed push-token update does not stop the fetch; it only records TokenResult
                // in tokenState and moves on.
                when (val updateResult = tokenStore.updatePushToken(UpdatePushTokenParams(true))) {
                    is Result.Success -> {
                    }
                    is Result.Failure -> {
                        preferences.tokenState.update(TokenResult)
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
}
