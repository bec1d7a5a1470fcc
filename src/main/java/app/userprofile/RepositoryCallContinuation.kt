/*
 * Defers one ProfileDataSource.fetch call with fixed params; invoking it returns that result typed
 * as Any?.
 */
package app.userprofile

import kotlinx.coroutines.CoroutineScope
import profile.ProfileDataSource

class RepositoryCallContinuation(
    private val repository: ProfileDataSource,
    private val params: ProfileRequest
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return repository.fetch(params)
    }

}
