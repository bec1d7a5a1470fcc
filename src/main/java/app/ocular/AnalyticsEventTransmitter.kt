/*
 * Posts the map as the request body from within an AnalyticsScope. A successful response yields
 * Ok(Unit). Any other response is logged under the analytics category and yields
 * Err(NetworkError).
 */
package app.ocular

import logging.Logger2
import logging.LogCategory
import app.outcome.Err
import app.outcome.Ok
import app.result.Outcome
import app.result.NetworkError

/**
 * Sends [eventData] to the analytics API and logs when the transmission fails.
 */
class AnalyticsEventTransmitter(
	val eventData: HashMap<String, Any?>,
) : suspend (AnalyticsScope) -> Outcome {
	override suspend fun invoke(scope: AnalyticsScope): Outcome {
		val publishResponse = scope.analyticsApi.publishEventBy(
			body = eventData,
		)
		// Only isSuccessful decides the outcome; the response body is never read.
		return if (publishResponse.isSuccessful) {
			Ok(Unit)
		} else {
			Logger2.log(
				8,
				category = LogCategory.ANALYTICS,
				throwable = null,
				tag = "AnalyticsTransmitter",
				message = "Analytics event transmission failed!",
			)
			Err(NetworkError)
		}
	}
}
