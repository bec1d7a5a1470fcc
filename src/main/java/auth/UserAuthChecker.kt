package auth

import app.comments.AuthenticatedUserRepository
import kotlinx.coroutines.flow.Flow

/** Whether a user is signed in, now and after each sign-in and sign-out. */
class UserAuthChecker(private val repository: AuthenticatedUserRepository) {
    operator fun invoke(params: Unit): Flow<Boolean> = repository.observeAuthenticated()
}
