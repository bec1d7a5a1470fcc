/*
 * Logs the user out by first asking the server whether a session is active, calling the logout
 * endpoint only when it is, and then running local cleanup through LogoutCleanup. Each stage
 * returns an Outcome, and the first Failure is returned unchanged, so local data is cleared only
 * after the remote step succeeds or is skipped.
 */
package logout

import network.executeCall
import app.result.Result.Failure
import app.result.Outcome
import app.result.Result.Success
import session.UserRemoteDataSource
import session.UserRemoteDataSourceImpl
import app.comments.AuthenticatedUserRepository

class AuthUserSync(
    private val logoutCleanup: LogoutCleanup,
    private val userRemoteDataSource: UserRemoteDataSource,
    private val authenticatedUserRepository: AuthenticatedUserRepository
) {

    // Если сессия активна, сначала выходим на сервере, затем чистим локальные данные.
    suspend fun sync(params: Unit): Outcome<Unit> {
        val sessionResult = (userRemoteDataSource as UserRemoteDataSourceImpl).source.hasActiveSession()
        val remoteLogoutResult = when (sessionResult) {
            is Success -> if (!sessionResult.value) {
                Success(Unit)
            } else {
                val remoteStore = authenticatedUserRepository.remoteStore
                val logoutCall = remoteStore.api.logout()
                executeCall(null, logoutCall, remoteStore, "AuthUserRemoteStoreImpl")
            }
            is Failure -> sessionResult
        }
        return when (remoteLogoutResult) {
            is Success -> logoutCleanup.cleanupOnLogOut(params)
            is Failure -> remoteLogoutResult
        }
    }

}
