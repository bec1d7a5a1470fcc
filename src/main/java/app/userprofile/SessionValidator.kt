/*
 * Fetches the profile page only after confirming sign-in. Both fields are untyped and cast at call
 * time, authService to AuthService and context to UserRemoteStore, so validateSession needs an
 * instance built with objects of those types.
 */
package app.userprofile

import android.content.Context
import app.comments.UserRemoteStore
import app.result.UserNotAuthenticatedError
import auth.AuthService
import models.UserPageType
import app.result.Result

// Holds either a Context or a UserRemoteStore, depending on the constructor used.
class SessionValidator(
    private val context: Any,
    private var authService: Any?
) {

    constructor(context: Context) : this(context, null)

    suspend fun validateSession(request: PageRequest): Result<*> {
        // An auth Failure is returned as is; a false flag yields UserNotAuthenticatedError; only
        // true triggers fetchUserPageByUsername with PROFILE and request.page.
        return when (val authResult = (authService as AuthService).repository.isAuthenticated()) {
            is Result.Success -> {
                if (!authResult.data) {
                    Result.Failure(UserNotAuthenticatedError.INSTANCE)
                } else {
                    (context as UserRemoteStore).fetchUserPageByUsername(UserPageType.PROFILE, request.page)
                }
            }
            is Result.Failure -> authResult
        }
    }
}
