/*
 * Runs the password reset call off the main thread as a support-library loader by blocking on the
 * suspend network helper. It keeps the outcome so that a loader started again delivers it without
 * sending the reset a second time.
 */
package auth

import android.content.Context
import android.os.Bundle
import androidx.loader.content.AsyncTaskLoader
import app.comments.AuthenticatedUserRepository
import app.result.Result
import kotlinx.coroutines.runBlocking
import network.executeCall

/** Sends a new password (arg:password, arg:password_confirmation) with the reset link's arg:token. */
class ResetPasswordExecuteLoader(
    context: Context,
    private val args: Bundle,
    private val repository: AuthenticatedUserRepository,
) : AsyncTaskLoader<Result<Unit>>(context) {
    private var result: Result<Unit>? = null

    /**
     * A kept result is delivered at once; only a loader without one starts the call.
     */
    override fun onStartLoading() {
        result?.let { deliverResult(it) } ?: forceLoad()
    }

    override fun loadInBackground(): Result<Unit> = runBlocking {
        val remoteStore = repository.remoteStore
        val call = remoteStore.api.resetPasswordExecute(
            args.getString("arg:token"),
            args.getString("arg:password"),
            args.getString("arg:password_confirmation"),
        )
        executeCall(null, call, remoteStore, "AuthUserRemoteStoreImpl")
    }.also { result = it }
}
