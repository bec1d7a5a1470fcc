/*
 * Runs an unblock behind an authentication check and reshapes its failures: a failed auth check
 * passes through, a signed-out user gets UserNotAuthenticatedError, and otherwise unblockUser's
 * result is returned, with GeneralError unwrapped and mute-state errors turned into a setUserFlag
 * call.
 */
package app.userprofile

import app.comments.UserRemoteStore
import app.result.UserNotAuthenticatedError
import app.result.UserNotFound as UserNotFoundError
import auth.AuthService
import com.pelnono.logging.exception.ExceptionLogger
import com.pelnono.logging.exception.LogException
import app.media.AlreadyMutedUser
import app.media.NotMutedUser
import resource.GeneralError
import resource.MuteSpecificError as GroupSectionFilter
import app.result.Result

class ProfileAccessChecker(
    private val authChecker: AuthService,
    private val userRepository: UserRemoteStore
) {
    suspend fun checkProfileAccess(request: ProfileAccessRequest): Result<*> {
        // isAuthenticated returns a Result whose data is a Boolean; a Failure here is returned as
        // is, before any store call.
        return when (val authResult = authChecker.repository.isAuthenticated()) {
            is Result.Success -> {
                if (!authResult.data) {
                    // The early return means unblockUser is never called for a signed-out user.
                    return Result.Failure(UserNotAuthenticatedError.INSTANCE)
                } else {
                    // On GroupSectionFilter, AlreadyMutedUser resyncs the flag to true and
                    // NotMutedUser to false, and the setUserFlag result replaces the failure.
                    when (val result = userRepository.unblockUser(request.userId)) {
                        is Result.Success -> result
                        is Result.Failure -> when (val error = result.error) {
                            is GeneralError -> {
                                // Callers receive the inner error, not the GeneralError wrapper.
                                when (val err = error.error) {
                                    is UserNotFoundError -> {
                                        // Only UserNotFound is logged, tagged with the requested
                                        // user id.
                                        ExceptionLogger.log(LogException.UserNotFound(request.userId))
                                        Result.Failure(err)
                                    }
                                    else -> Result.Failure(err)
                                }
                            }
                            is GroupSectionFilter -> when (val markerError = error.error) {
                                is AlreadyMutedUser -> userRepository.setUserFlag(
                                    request.userId,
                                    true
                                )
                                is NotMutedUser -> userRepository.setUserFlag(request.userId, false)
                            }
                            else -> result
                        }
                    }
                }
            }
            is Result.Failure -> authResult
        }
    }

}
