/*
 * Runs EnableFlagBlock(true) on the profile repository's local source through safeCall and returns
 * its result.
 */
package app.userprofile

import app.comments.ProfileRepository
import app.lorlaza.EnableFlagBlock
import util.safeCall

class EnableFlagUseCase(
    private val repository: ProfileRepository
) {
    suspend operator fun invoke(params: Any?) =
        repository.localSource.safeCall(EnableFlagBlock(true, null))
}
