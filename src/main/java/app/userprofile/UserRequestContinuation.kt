/*
 * Captures a UserLookupUseCase and one UserRequest; invoking it runs findUser and returns its
 * result unchanged.
 */
package app.userprofile

import kotlinx.coroutines.CoroutineScope
import app.result.Result
import requests.UserRequest

class UserRequestContinuation(
    private val useCase: UserLookupUseCase,
    private val request: UserRequest
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<*> {
        return useCase.findUser(request)
    }

}
