/*
 * Runs SetFlagBlock on the local source via safeCall; enabled is cast to Boolean first, so other
 * types throw.
 */
package app.userprofile

import app.comments.ProfileRepository
import app.lorlaza.SetFlagBlock
import util.safeCall

class SetFlagUseCase(
    private val repository: ProfileRepository
) {
    suspend operator fun invoke(enabled: Any?) =
        repository.localSource.safeCall(SetFlagBlock(enabled as Boolean, null))
}
