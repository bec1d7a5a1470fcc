package scheduling

import android.content.Context
import androidx.work.WorkManager

/**
 * Schedules the device registration work (PostDeviceWorker) on the app's WorkManager.
 */
class PostDeviceScheduler(context: Context) {
    val workManager: WorkManager by lazy { WorkManager.getInstance(context) }
}
