package app.userprofile

import app.comments.UserRemoteStore
import app.result.UserNotAuthenticatedError
import app.result.UserNotFoundError
import auth.AuthService
import com.pelnono.logging.exception.ExceptionLogger
import com.pelnono.logging.exception.LogException
import app.media.AlreadyFollowingUser
import app.media.NotFollowingUser
import resource.GeneralError
import resource.GroupSectionFilter
import app.result.Result

class UserLookupUseCase(
    private val authChecker: AuthService,
    private val userRepository: UserRemoteStore
) {
    suspend fun findUser(request: UserRequest): Result<*, *> {
        // The repository is only called after a successful check that reports true; otherwise the
        // result is UserNotAuthenticatedError or the auth failure itself.
        return when (val authResult = authChecker.repository.isAuthenticated()) {
            is Result.Success -> {
                if (!authResult.data) {
                    Result.Failure(UserNotAuthenticatedError)
                } else {
                    // On GroupSectionFilter, AlreadyFollowingUser resyncs follow state to true and
                    // NotFollowingUser to false, and that refresh result is returned instead.
                    when (val userResult = userRepository.unfollowUser(request.userId)) {
                        is Result.Success -> userResult
                        is Result.Failure -> when (val error = userResult.error) {
                            is GeneralError -> {
                                // GeneralError is unwrapped so callers get the inner error; only
                                // UserNotFoundError is also logged with the user id.
                                when (val baseError = error.error) {
                                    is UserNotFoundError -> {
                                        ExceptionLogger.log(LogException.UserNotFound(request.userId))
                                        Result.Failure(baseError)
                                    }
                                    else -> Result.Failure(baseError)
                                }
                            }
                            is GroupSectionFilter -> when (val followError = error.error) {
                                is AlreadyFollowingUser ->
                                    userRepository.refreshUserFollowState(request.userId, true)
                                is NotFollowingUser ->
                                    userRepository.refreshUserFollowState(request.userId, false)
                            }
                        }
                    }
                }
            }
            is Result.Failure -> authResult
        }
    }
}
