package app.data.db

/**
 * A row of `android_template_notifications`: a push shown (or to be shown) as a template
 * notification. Ids that a push does not carry are -1; dates are milliseconds.
 */
data class NotificationRecord(
    val conversationId: Long?,
    val uniqueId: String,
    val channel: String,
    val description: String?,
    val destinationHash: String?,
    val displayTemplate: String,
    val expireAt: Long,
    val imageUrl: String?,
    val draraLixThreadId: Long,
    val oneLineSummary: String?,
    val pushMessageType: String,
    val sendDate: Long,
    val stackNotificationTypeCaption: String?,
    val stackTitle: String?,
    val stackWith: String?,
    val title: String?,
    val userActivityToMarkAsRead: Long,
    val userActivityTypeId: Long,
)
