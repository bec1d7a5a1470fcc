package notification

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker

/** Schedules cancelling the shown notifications of a push message type, once its screen is open. */
class CancelAndroidNotificationScheduler(val workManager: WorkManager) {

    fun cancel(pushMessageType: String) {
        workManager.enqueue(
            OneTimeWorkRequest.Builder(CancelAndroidNotificationWorker::class.java)
                .setInputData(workDataOf("arg:push_message_type" to pushMessageType))
                .build()
        )
    }
}
