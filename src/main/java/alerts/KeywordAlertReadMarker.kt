package alerts

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelnono.backroundjobs.worker.MarkFeedAsReadWorker

/** Schedules marking a keyword alert's thread as read in the user's feed on the server. */
class KeywordAlertReadMarker(val workManager: WorkManager) {

    fun markAsRead(threadId: Long) {
        workManager.enqueue(
            OneTimeWorkRequest.Builder(MarkFeedAsReadWorker::class.java)
                .setInputData(workDataOf("extra:thread_id" to threadId))
                .build()
        )
    }
}
