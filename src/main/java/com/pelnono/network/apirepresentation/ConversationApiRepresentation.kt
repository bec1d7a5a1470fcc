package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** A conversation as the API lists it: the other user, its read state, last update (seconds) and latest message. */
data class ConversationApiRepresentation(
    @Json(name = "conversation_id") val conversationId: Long,
    @Json(name = "read") val read: Boolean = true,
    @Json(name = "updated") val updated: Long = 0,
    @Json(name = "with") val with: UserFullApiRepresentation? = null,
    @Json(name = "recent_message") val recentMessage: MessageApiRepresentation? = null,
)
