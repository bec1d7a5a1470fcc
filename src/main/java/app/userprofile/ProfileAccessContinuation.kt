/*
 * Binds a checker to one fixed request; invoking it returns checkProfileAccess's result unchanged.
 */
package app.userprofile

import kotlinx.coroutines.CoroutineScope
import app.result.Result

class ProfileAccessContinuation(
    private val checker: ProfileAccessChecker,
    private val params: ProfileAccessRequest
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<*> {
        return checker.checkProfileAccess(params)
    }

}
