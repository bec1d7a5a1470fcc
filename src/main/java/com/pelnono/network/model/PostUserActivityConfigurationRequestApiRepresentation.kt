package com.pelnono.network.model

import com.squareup.moshi.Json

/** One activity type's configuration as the configuration endpoint takes it. */
data class PostUserActivityConfigurationRequestApiRepresentation(
    @Json(name = "user_activity_type_id") val id: Long,
    @Json(name = "enabled") val enabled: Boolean,
    @Json(name = "delivery") val delivery: DeliveryApiRepresentation,
)

/** The channels an activity type is delivered through. */
data class DeliveryApiRepresentation(
    @Json(name = "mobile_push") val mobilePush: Boolean,
    @Json(name = "email") val email: Boolean,
)
