/*
 * Enqueues one-time background work that marks a user activity as read, passing its id as input;
 * markAsRead makes the same call.
 */
package notification

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelnono.backroundjobs.worker.MarkUserActivityAsReadWorker

/** Schedules marking one of the user's activities as read on the server. */
class MarkUserActivityAsReadScheduler(val workManager: WorkManager) {

    fun schedule(userActivityId: Long) {
        // Plain enqueue, not unique work: scheduling the same id twice runs the work twice.
        workManager.enqueue(
            OneTimeWorkRequest.Builder(MarkUserActivityAsReadWorker::class.java)
                .setInputData(workDataOf("extra:user_activity_id" to userActivityId))
                .build()
        )
    }

    fun markAsRead(userActivityId: Long) = schedule(userActivityId)
}
