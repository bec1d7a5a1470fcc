package app.threadactions

import app.result.Result

/** Reports to the server that a notification was opened. */
interface SendPressedNotificationOcularEventUseCase {
    /** [time] is when it was opened, in milliseconds; [notificationId] names its stored payload. */
    suspend operator fun invoke(time: Long, notificationId: String): Result<Unit>
}
