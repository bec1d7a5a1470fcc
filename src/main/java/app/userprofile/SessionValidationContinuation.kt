/*
 * Pairs a SessionValidator with one PageRequest; invoking it runs validateSession and returns its
 * result unchanged.
 */
package app.userprofile

import kotlinx.coroutines.CoroutineScope
import app.result.Result

class SessionValidationContinuation(
    private val validator: SessionValidator,
    private val params: PageRequest
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<*> {
        return validator.validateSession(params)
    }

}
