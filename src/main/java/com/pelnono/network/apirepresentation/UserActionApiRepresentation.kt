package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** One entry of a user's actions on the profile: what was done, to which thread, and when. */
data class UserActionApiRepresentation(
    @Json(name = "type") val type: String?,
    @Json(name = "thread_id") val threadId: Long? = null,
    @Json(name = "created") val created: Long? = null,
    @Json(name = "thread_title") val threadTitle: String? = null,
)
