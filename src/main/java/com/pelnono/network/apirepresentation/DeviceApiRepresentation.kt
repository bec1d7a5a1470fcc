package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** A registered device as the device endpoint returns it. */
data class DeviceApiRepresentation(
    @Json(name = "device_id") val id: Long,
    @Json(name = "push_notification_settings") val settings: List<PushNotificationSettingApiRepresentation>?,
    @Json(name = "status") val status: String?,
)

/** One push notification setting of a device: its name, label and whether it is on. */
data class PushNotificationSettingApiRepresentation(
    @Json(name = "name") val name: String,
    @Json(name = "label") val label: String?,
    @Json(name = "value") val value: Boolean,
)
