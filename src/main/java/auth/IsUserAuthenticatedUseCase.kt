/*
 * Exposes the session repository's signed-in check as a suspend use case, handing back the
 * repository's Result unchanged.
 */
package auth

import app.comments.AuthenticatedUserRepository
import app.result.Result

/** Whether a user is signed in. */
interface IsUserAuthenticatedUseCase {
    suspend operator fun invoke(): Result<Boolean>
}

class IsUserAuthenticatedUseCaseImpl(val repository: AuthenticatedUserRepository) : IsUserAuthenticatedUseCase {
    override suspend fun invoke(): Result<Boolean> = repository.isAuthenticated()
}
