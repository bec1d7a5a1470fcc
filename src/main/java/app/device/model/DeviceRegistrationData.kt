package app.device.model

/** The local facts about this device and install that a registration is built from. */
data class DeviceRegistrationData(
    val deviceId: String,
    val platform: String,
    val pushToken: String?,
    val createdAtMillis: Long,
    val deviceModel: String?,
    val osVersion: String?,
    val versionCode: Int,
    val versionName: String?,
    val appStartTime: Long,
    val userAgent: String,
)
