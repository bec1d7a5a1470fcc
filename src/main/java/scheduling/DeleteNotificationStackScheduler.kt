package scheduling

import android.os.Build
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationStackWorker

/** Schedules the removal of a stack of template notifications once they are opened or dismissed. */
class DeleteNotificationStackScheduler(val workManager: WorkManager) {

    fun scheduleDeleteNotificationStack(notificationStackId: String) {
        val builder = OneTimeWorkRequest.Builder(DeleteTemplateNotificationStackWorker::class.java)
            .setInputData(workDataOf("extra:notification_stack_id" to notificationStackId))
        // Expedited work exists from API 31; without quota the request is dropped.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST)
        }
        // The stack id makes the unique work name distinct per stack; a pending one is kept.
        workManager.enqueueUniqueWork(
            "DeleteTemplateNotificationStackWorkName:$notificationStackId",
            ExistingWorkPolicy.KEEP,
            builder.build()
        )
    }
}
