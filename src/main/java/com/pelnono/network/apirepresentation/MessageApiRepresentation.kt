package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** A private message as the API sends it: its conversation, sender, time (seconds) and text (HTML). */
data class MessageApiRepresentation(
    @Json(name = "pm_message_id") val messageId: Long,
    @Json(name = "conversation_id") val conversationId: Long,
    @Json(name = "sent") val sent: Long = 0,
    @Json(name = "sender") val sender: UserFullApiRepresentation? = null,
    @Json(name = "message_html") val messageHtml: String? = null,
)
