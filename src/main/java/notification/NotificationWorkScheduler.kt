/*
 * Enqueues one-time work for template notifications: deleting one, reporting that one was opened,
 * and posting account settings, each passing its data as work input.
 */
package notification

import android.os.Build
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelnono.apps.android.api.content.SettingGroupArray
import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationWorker
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker

/** Schedules the work that follows a template notification being opened or dismissed. */
class NotificationWorkScheduler(val workManager: WorkManager) {

    fun scheduleDeleteTemplateNotification(notificationId: String) {
        val builder = OneTimeWorkRequest.Builder(DeleteTemplateNotificationWorker::class.java)
            .setInputData(workDataOf("extra:notification_id" to notificationId))
        // Expedited only from API 31; if the expedited quota is used up, the request is dropped
        // rather than run as normal work.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST)
        }
        // Unique per notification id with KEEP: while a deletion for that id is still pending, a
        // new request for the same id is ignored.
        workManager.enqueueUniqueWork(
            "DeleteTemplateNotificationWorkName:$notificationId",
            ExistingWorkPolicy.KEEP,
            builder.build()
        )
    }

    /** Reports that the notification [notificationId] was opened at [time] (milliseconds). */
    fun schedulePressedNotificationReport(time: Long, notificationId: String) {
        workManager.enqueue(
            OneTimeWorkRequest.Builder(SendPressedNotificationOcularEventWorker::class.java)
                .setInputData(workDataOf("extra:time" to time, "extra:notification_id" to notificationId))
                .build()
        )
    }

    /** Sends the account settings of [groups] (each setting's name and value) to the server. */
    fun schedulePostUserAccountSettings(groups: SettingGroupArray) {
        // The settings of all groups are flattened into one string; for example, settings a=1 and
        // b=0 give a=1&b=0.
        val namesAndValues = groups.groups.flatMap { it.settings }.joinToString("&") { "${it.name}=${it.value}" }
        workManager.enqueue(
            OneTimeWorkRequest.Builder(PostUserAccountSettingsWorker::class.java)
                .setInputData(workDataOf("com.tippingcanoe.pepperpl.extra:setting_group" to namesAndValues))
                .build()
        )
    }
}
