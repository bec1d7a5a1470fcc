package app.threadactions

import app.api.AnalyticsEventApi
import app.api.ApiCaller
import app.result.DefaultGlobalError
import app.result.Result
import dao.NotificationPayloadDao

/** Reports the opened notification with the whole data of its push, as it was stored on arrival. */
class SendPressedNotificationOcularEventUseCaseImpl(
    private val payloadDao: NotificationPayloadDao,
    private val apiCaller: ApiCaller<AnalyticsEventApi>,
) : SendPressedNotificationOcularEventUseCase {

    /** Fails when no payload is stored under [notificationId]; [time] is sent in seconds. */
    override suspend fun invoke(time: Long, notificationId: String): Result<Unit> {
        val payload = payloadDao.get(notificationId)
            ?: return Result.Failure(DefaultGlobalError(IllegalStateException("no payload for $notificationId"), false))
        return when (val result = apiCaller.call(
            "AnalyticsRemoteStoreImpl",
            apiCaller.api.reportPushNotificationClick(payload.payload, time / 1000)
        )) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> result
        }
    }
}
