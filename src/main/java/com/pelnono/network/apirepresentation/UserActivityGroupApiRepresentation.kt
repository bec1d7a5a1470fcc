package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** A group of activity types of the user's notification configuration. */
data class UserActivityGroupApiRepresentation(
    @Json(name = "user_activity_group_id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "types") val types: List<UserActivityTypeApiRepresentation>,
)

/** An activity type: whether it is on, and through which channels it is delivered. */
data class UserActivityTypeApiRepresentation(
    @Json(name = "user_activity_type_id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "configurable") val configurable: Boolean,
    @Json(name = "enabled") val enabled: Boolean,
    @Json(name = "channel_configuration") val channelConfiguration: List<UserActivityChannelApiRepresentation>,
)

/** One delivery channel of an activity type ("mobile_push", "email"). */
data class UserActivityChannelApiRepresentation(
    @Json(name = "name") val name: String,
    @Json(name = "label") val label: String,
    @Json(name = "value") val value: Boolean,
)
