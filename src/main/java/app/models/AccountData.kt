package app.models

/** The account and device values kept in the device preferences (`DevicePreferences`). */
class AccountData(
    @JvmField val versionCode: Int,
    @JvmField val oauthToken: String?,
    @JvmField val oauthTokenSecret: String?,
    @JvmField val deviceId: String?,
    @JvmField val token: String?,
    @JvmField val firebaseInstanceId: String?,
    @JvmField val adjustAdId: String?,
    @JvmField val advertisingId: String?,
    @JvmField val applicationInstanceId: Long,
    @JvmField val lastDateRequestDone: Long?,
)
