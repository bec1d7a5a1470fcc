/*
 * Clears logout state in a fixed order: it reports push as disabled, then clears app preferences,
 * the session store, the cleanup store, the bridge and finally the authenticated user store. Each
 * step runs only after the previous one returns Success, and a Failure passes through the
 * remaining when-blocks unchanged.
 */
package logout

import bridge.CleanAfterLogOutBridge
import cleanup.CleanupRepository
import app.result.Result.Failure
import app.result.Outcome
import app.result.Result.Success
import preferences.AppPreferencesRepository
import app.comments.AuthenticatedUserRepository

class LogoutCleanup(
    private val updatePushTokenUseCase: UpdatePushTokenUseCase,
    private val appPreferencesRepository: AppPreferencesRepository,
    private val cleanupRepository: CleanupRepository,
    private val authenticatedUserRepository: AuthenticatedUserRepository,
    private val cleanAfterLogOutBridge: CleanAfterLogOutBridge
) {

    // Каждый шаг выполняется только после успеха предыдущего; первая ошибка возвращается как есть.
    suspend fun cleanupOnLogOut(params: Unit): Outcome<Unit> {
        // Passing false reports push as disabled; when no token is stored, this step succeeds
        // without posting anything.
        var result: Outcome<Unit> = updatePushTokenUseCase.updatePushToken(UpdatePushTokenParams(false))
        result = when (result) {
            is Success -> appPreferencesRepository.store.clear()
            is Failure -> result
        }
        result = when (result) {
            is Success -> appPreferencesRepository.store.sessionStore.clear()
            is Failure -> result
        }
        result = when (result) {
            is Success -> cleanupRepository.store.clear()
            is Failure -> result
        }
        result = when (result) {
            is Success -> cleanAfterLogOutBridge.clean()
            is Failure -> result
        }
        // The user store is cleared last, so if an earlier step fails, the stored user is kept.
        return when (result) {
            is Success -> authenticatedUserRepository.userStore.clear()
            is Failure -> result
        }
    }

}
