/*
 * Marks a feed thread's activities as read on the server, using the thread id from the worker's
 * input data. It reaches the API caller through the use case implementation's remote store and
 * maps the call's Success or Failure onto a WorkManager result. No usable id means success with no
 * call.
 */
package app.backgroundjobs.work

import androidx.work.ListenableWorker
import androidx.work.hasKeyWithValueOfType
import com.pelnono.backroundjobs.worker.MarkFeedAsReadWorker
import app.activity.MarkFeedAsReadUseCaseImpl
import app.activity.MarkPostFeedAsReadParams
import app.result.Result.Failure
import app.result.Result.Success

class MarkFeedAsReadWork(
    private val worker: MarkFeedAsReadWorker
) {
    suspend fun doWork(): ListenableWorker.Result = worker.inputData.let { input ->
        val params =
            if (input.hasKeyWithValueOfType<Long>("extra:thread_id")) {
                // Long.MIN_VALUE is the default and is discarded, so a stored value equal to it
                // also counts as absent.
                input.getLong("extra:thread_id", Long.MIN_VALUE)
                    .takeUnless(Long.MIN_VALUE::equals)
            } else {
                null
            }?.let { threadId ->
                MarkPostFeedAsReadParams(threadId)
            }

        // Null params make this let null, and the trailing elvis turns that into Success.
        params?.let { p ->
            val apiCaller = (worker.markFeedAsRead as MarkFeedAsReadUseCaseImpl).remoteStore.apiCaller
            when (apiCaller.call("PepperActivityListRemoteStoreImpl", apiCaller.api.markThreadActivitiesRead(p.threadId))) {
                is Success -> ListenableWorker.Result.Success()
                is Failure -> ListenableWorker.Result.Failure()
            }
        }
    } ?: ListenableWorker.Result.Success()
}
