package app.userprofile

import app.comments.AuthenticatedUserRepository
import app.result.Result
import pepper.models.AuthenticatedUser

/** The signed-in user's profile kept on the device: reloaded from the server when it is the user's. */
class ProfileCache(private val repository: AuthenticatedUserRepository) {
    /** Reloads the stored profile when it is [userId]'s; another user's (or none) has nothing to reload. */
    suspend fun refresh(userId: Long): Result<AuthenticatedUser?> {
        val stored = repository.userStore.user.value
        if (stored?.id != userId) return Result.Success(stored)
        return repository.refresh(force = true, historyItemNeeded = null)
    }
}
