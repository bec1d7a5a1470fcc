/*
 * A WorkManager coroutine worker whose doWork hands itself to PostDeviceWork. The companion's
 * createRequest builds the DeviceRequest from the repository's device data, the worker's input and
 * the system setting for notifications.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backgroundjobs.work.PostDeviceWork
import app.device.model.DeviceConsent
import app.device.model.DeviceRequest
import app.device.registration.DeviceRegistration
import app.device.registration.DeviceRepository
import org.json.JSONObject

/** Registers this device with the server: its id, push token and notification settings. */
class PostDeviceWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val repository: DeviceRepository,
    val deviceRegistration: DeviceRegistration,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = PostDeviceWork(this).doWork()

    companion object {
        /**
         * The registration of the device's facts; the input's "extra:query_parameters"
         * ("name=value,...") become its attributes and "extra:ocular_context_screen_name" its
         * ocular context. Throws when the device's facts cannot be read.
         */
        suspend fun createRequest(worker: PostDeviceWorker): DeviceRequest {
            // A failed registration throws instead of returning a request, so the caller of
            // createRequest gets the exception.
            val data = when (val registration = worker.repository.registerDevice()) {
                is app.result.Result.Success -> registration.value
                is app.result.Result.Failure -> throw IllegalStateException("device data unavailable: ${registration.error}")
            }
            val input = worker.inputData
            val screenName = input.getString("extra:ocular_context_screen_name")
            // "a=1,b=x=y,c" gives a→1 and b→x=y: only the first '=' splits a pair, and c, which
            // has none, is dropped. If a name repeats, toMap keeps the last value.
            val extras = input.getString("extra:query_parameters")?.split(',')
                ?.mapNotNull { pair -> pair.split('=', limit = 2).takeIf { it.size == 2 }?.let { it[0] to it[1] } }
                ?.toMap()
            // Extras and consent are sent only when a screen name is given; without one both are
            // null, even if query parameters were supplied. Tracking is always false and
            // forceUpdate always true.
            return DeviceRequest(
                deviceId = data.deviceId,
                platform = data.platform,
                pushToken = data.pushToken,
                createdAtMillis = data.createdAtMillis,
                deviceModel = data.deviceModel,
                osVersion = data.osVersion,
                notificationsEnabled = NotificationManagerCompat.from(worker.applicationContext).areNotificationsEnabled(),
                trackingEnabled = false,
                consent = screenName?.let { DeviceConsent(JSONObject().put("screen_name", it).toString()) },
                extras = if (screenName != null) extras.orEmpty() else null,
                forceUpdate = true,
            )
        }
    }
}
