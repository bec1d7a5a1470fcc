package app.backgroundjobs.work

import androidx.work.ListenableWorker
import logging.Logger2
import logging.LogCategory
import com.pelnono.backroundjobs.worker.PostDeviceWorker
import kotlinx.coroutines.withContext
import app.result.Result.Failure
import app.result.Result.Success

/**
 * Registers the device through the worker's repository with a request built from the worker. On
 * success it marks the registration as done on the registration's I/O dispatcher before reporting
 * success. Exceptions, including one thrown while marking, are logged and yield failure; a Failure
 * result yields failure without logging.
 */
class PostDeviceWork(private val worker: PostDeviceWorker) {

    suspend fun doWork(): ListenableWorker.Result = try {
        when (worker.repository.postDevice(PostDeviceWorker.createRequest(worker))) {
            is Success -> {
                val deviceRegistration = worker.deviceRegistration
                withContext(deviceRegistration.dispatchers.io) {
                    deviceRegistration.markAsRegistered()
                }

                ListenableWorker.Result.Success()
            }
            is Failure -> ListenableWorker.Result.Failure()
        }
    } catch (e: Exception) {
        Logger2.log(4, LogCategory.POST_DEVICE, e, "PostDeviceWorker", null)
        ListenableWorker.Result.Failure()
    }
}
