package app.device.model

/**
 * What a device registration posts. With [extras] the registration carries the ocular context and
 * the extra attributes; without them it is signed with the user's tokens when [forceUpdate].
 */
data class DeviceRequest(
    val deviceId: String,
    val platform: String,
    val pushToken: String?,
    val createdAtMillis: Long,
    val deviceModel: String?,
    val osVersion: String?,
    val notificationsEnabled: Boolean,
    val trackingEnabled: Boolean,
    val consent: DeviceConsent?,
    val extras: Map<String, String>?,
    val forceUpdate: Boolean,
)

/** The ocular context a registration is sent under, as its JSON text. */
data class DeviceConsent(val value: String)
