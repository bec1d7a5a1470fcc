/*
 * Fetches a thread's full server representation for its edit, returning it as a Result.
 */
package threads

import app.api.ThreadApi
import app.network.ApiCallExecutor
import app.remote.readFailure
import app.result.Result
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation
import com.squareup.moshi.Moshi

/** A thread as the server has it, for its edit. */
class ThreadSource(private val api: ThreadApi, private val moshi: Moshi) {
    /**
     * Both getThread flags are false; the body's data becomes the value and failures are read
     * through readFailure with Moshi.
     */
    suspend fun fetch(threadId: Long): Result<ThreadFullApiRepresentation> = ApiCallExecutor.execute(
        this, "ThreadRemoteStore", api.getThread(threadId, false, false), { it != null }, { it.body()?.data }, { it!! },
        { readFailure(it, moshi) },
    )
}
