package app.threadactions

import app.api.AnalyticsEventApi
import app.api.ApiCaller
import app.result.Result

/** Reports to the server that a thread was opened, from where ([ocularContext]) and when. */
class PostVisitThreadUseCase(private val apiCaller: ApiCaller<AnalyticsEventApi>) {

    /** [eventDate] is in milliseconds; the report carries seconds. */
    suspend operator fun invoke(ocularContext: String, eventDate: Long, threadId: Long): Result<Unit> =
        when (val result = apiCaller.call("AnalyticsRemoteStoreImpl", apiCaller.api.reportThreadVisit(ocularContext, eventDate / 1000, threadId))) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> result
        }
}
