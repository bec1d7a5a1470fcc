/*
 * Runs as a WorkManager coroutine job that rebuilds one analytics event from the work input and
 * hands it to the transmitter. Every input entry except the hash key is stringified into a
 * parameter map, and if a hash is present the collector's stored parameters for it are merged in.
 * The event must then have an "event" id and a "time" value. Missing stored data or fields end the
 * work with a final failure, while a failed transmission returns retry.
 */
package com.pelnono.analyticscommontools.analytics.deprecated

import analyticsevents.EventCollector
import analyticsevents.EventTransmitter
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import logging.Logger
import logging.LogCategory
import app.result.Result.Failure
import app.result.Result.Success

internal class DeprecatedAnalyticsEventTransmissionWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val collector: EventCollector,
    private val transmitter: EventTransmitter
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val data = inputData.keyValueMap
        // The safe cast means a hash stored as a non-String value is treated as absent, so the
        // lookup is skipped.
        val eventHash = data["ocular_event_hash"] as? String
        val time = data["time"]
        val parameters: MutableMap<String, String> = HashMap()
        // Only the hash key is dropped, so "time" also becomes a parameter: {ocular_event_hash=h1,
        // time=42, x=3} gives {time=42, x=3}.
        data.forEach { (key, value) ->
            if (key != "ocular_event_hash") {
                parameters[key] = value.toString()
            }
        }
        if (!eventHash.isNullOrEmpty()) {
            val collectorResult = collector.loadData(eventHash)
            if (collectorResult is Success) {
                // Stored values are merged last, so they overwrite input values that share a key.
                parameters.putAll(collectorResult.data)
            } else {
                Logger.w(
                    LogCategory.ANALYTICS,
                    TAG,
                    "Analytics event could not be sent: could not find data for hash; hash = $eventHash"
                )
                return Result.failure()
            }
        }
        val eventId = parameters["event"]
        // The event id may come from input or stored data, but time is read only from the raw
        // input.
        if (eventId == null || time == null) {
            Logger.w(
                LogCategory.ANALYTICS,
                TAG,
                "Analytics event could not be sent: incomplete data; id = $eventId, time (seconds since Epoch) = $time"
            )
            return Result.failure()
        }
        val transmissionResult = transmitter.transmit(parameters)
        val result = when (transmissionResult) {
            is Success -> {
                Logger.d(LogCategory.ANALYTICS, TAG, "Analytics event has been transmitted: $eventId")
                Result.success()
            }
            // Retry.
            is Failure -> Result.retry()
        }
        return result
    }

    companion object {
        private const val TAG = "SendAnalyticsEventWorker"
    }
}
