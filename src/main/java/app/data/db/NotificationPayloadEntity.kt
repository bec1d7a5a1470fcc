package app.data.db

/** A row of `notification_payload`: the whole data of a push as JSON, under its unique id. */
data class NotificationPayloadEntity(
    val payloadId: String,
    val payload: String,
    val stackWith: String?,
    val shouldDeletePayload: Boolean,
)
