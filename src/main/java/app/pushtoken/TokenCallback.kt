package app.pushtoken

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.pelnono.backroundjobs.worker.PostDeviceWorker
import scheduling.PostDeviceScheduler

/**
 * Registers the device again, with its new push token, when the token was reset or is missing.
 */
class TokenCallback(private val postDeviceScheduler: PostDeviceScheduler) {
    fun onResult(result: TokenResult) {
        val request = OneTimeWorkRequest.Builder(PostDeviceWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        postDeviceScheduler.workManager.enqueueUniqueWork("PostDeviceOnTokenChange", ExistingWorkPolicy.REPLACE, request)
    }
}
