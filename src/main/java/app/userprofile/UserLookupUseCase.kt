/*
 * Runs an unfollow for the requested user once sign-in is confirmed, and normalizes the outcome:
 * an auth check failure passes through, a false auth flag yields UserNotAuthenticatedError, and
 * unfollowUser's success or unmatched failure is returned unchanged. Follow-state errors are
 * answered with refreshUserFollowState, so the caller gets that refresh result even though the
 * unfollow itself failed.
 */
package app.userprofile

import app.comments.UserRemoteStore
import app.result.UserNotAuthenticatedError
import app.result.UserNotFound
import auth.AuthService
import com.pelnono.logging.exception.ExceptionLogger
import com.pelnono.logging.exception.LogException
import app.media.AlreadyFollowingUser
import app.media.NotFollowingUser
import resource.GeneralError
import resource.FollowSpecificError
import app.result.Result
import requests.UserRequest

class UserLookupUseCase(
    private val authChecker: AuthService,
    private val userRepository: UserRemoteStore
) {
    /**
     * Returns Result<*> because the branches yield auth results, store results or refresh results
     * of differing types.
     */
    suspend fun findUser(request: UserRequest): Result<*> {
        // Authentication is checked again on every call; the Result's data holds the Boolean.
        return when (val authResult = authChecker.repository.isAuthenticated()) {
            is Result.Success -> {
                if (!authResult.data) {
                    // Returned without touching userRepository, so no unfollow is attempted for a
                    // signed-out user.
                    Result.Failure(UserNotAuthenticatedError.INSTANCE)
                } else {
                    // On FollowSpecificError, AlreadyFollowingUser resyncs follow state to true and
                    // NotFollowingUser to false, and that refresh result is returned instead.
                    when (val userResult = userRepository.unfollowUser(request.userId)) {
                        is Result.Success -> userResult
                        is Result.Failure -> when (val error = userResult.error) {
                            is GeneralError -> {
                                // GeneralError is unwrapped so callers get the inner error; only
                                // UserNotFound is also logged with the user id.
                                when (val baseError = error.error) {
                                    is UserNotFound -> {
                                        // Logging runs before the failure is built and does not
                                        // change the returned value.
                                        ExceptionLogger.log(LogException.UserNotFound(request.userId))
                                        // For example, Failure(GeneralError(UserNotFound)) from
                                        // the store comes back as Failure(UserNotFound).
                                        Result.Failure(baseError)
                                    }
                                    else -> Result.Failure(baseError)
                                }
                            }
                            is FollowSpecificError -> when (val followError = error.error) {
                                is AlreadyFollowingUser ->
                                    userRepository.refreshUserFollowState(request.userId, true)
                                is NotFollowingUser ->
                                    userRepository.refreshUserFollowState(request.userId, false)
                            }
                            else -> userResult
                        }
                    }
                }
            }
            is Result.Failure -> authResult
        }
    }
}
