/*
 * Exposes the authenticated user as a Flow: observe calls the auth checker with Unit right away,
 * then hands its result, plus an AuthStateTransform built from that result and this source, to
 * bj.Y_2.p.
 */
package app.userprofile

import app.comments.AuthenticatedUserRepository
import auth.UserAuthChecker
import kotlinx.coroutines.flow.Flow
import pepper.models.AuthenticatedUser
import usecase.FlowUseCase

class AuthenticatedUserSource(
    private val isUserAuthenticated: UserAuthChecker,
    private val authenticatedUserRepository: AuthenticatedUserRepository
) : FlowUseCase<AuthenticatedUser> {
    override fun observe(params: Any?, ignoredOnCancellation: Boolean): Flow<AuthenticatedUser> {
        val authenticatedUser = isUserAuthenticated(Unit)
        return bj.Y_2.p(
            authenticatedUser,
            AuthStateTransform(authenticatedUser, null, this)
        )
    }

}
