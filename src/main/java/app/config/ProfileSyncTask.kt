package app.config

import android.content.Context
import app.comments.AuthenticatedUserRepository
import app.result.Result
import kotlinx.coroutines.runBlocking
import synctask.SyncTask
import syncing.BaseSyncTask

/**
 * Reloads the signed-in user from the server and stores it (1); without a session there is nothing
 * to reload (2).
 */
class ProfileSyncTask(context: Context, private val repository: AuthenticatedUserRepository) : SyncTask(context) {
    override fun run(): Int = runBlocking {
        if (repository.userStore.accessToken() == null) return@runBlocking 2
        if (repository.refresh(true, false) is Result.Success) 1 else BaseSyncTask.STATUS_FAILED
    }
}
