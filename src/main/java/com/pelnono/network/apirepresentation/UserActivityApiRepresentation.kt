package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** One entry of the user's activity feed (the notifications tab). Dates are epoch seconds. */
data class UserActivityApiRepresentation(
    @Json(name = "user_activity_id") val id: Long,
    @Json(name = "user_activity_type_id") val typeId: Long,
    @Json(name = "notification_path") val notificationPath: String?,
    @Json(name = "summary") val summary: String?,
    @Json(name = "action") val action: String?,
    @Json(name = "additional_infos") val additionalInfos: String?,
    @Json(name = "photo_url") val photoUrl: String?,
    @Json(name = "destination_url") val destinationUrl: String?,
    @Json(name = "thread_id") val threadId: Long?,
    /** The thread the activity is about, as lists show it. */
    @Json(name = "thread") val thread: ThreadApiRepresentation? = null,
    @Json(name = "read") val read: Boolean,
    @Json(name = "created_at") val createdAt: Long,
)
