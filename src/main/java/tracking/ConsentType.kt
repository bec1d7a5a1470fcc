package tracking

/**
 * The purposes the user consents to, each stored under its [key] in `user_privacy_choices`;
 * [KEY_ACCEPTANCE_DATE] holds when the choices were made.
 */
enum class ConsentType(val key: String) {
    APPLE_SIGN_IN("apple_sign_in"),
    GOOGLE_SIGN_IN("google_sign_in"),
    WELREZO("welrezo"),
    GOOGLE_ADS("google_ads"),
    FIREBASE_ANALYTICS("firebase_analytics"),
    FIREBASE_CRASHLYTICS("firebase_crashlytics"),
    FIREBASE_REMOTE_CONFIG("firebase_remote_config"),
    FIREBASE_CLOUD_MESSAGING("firebase_cloud_messaging"),
    ADJUST("adjust"),
    PEPPER_OCULAR("pepper_ocular"),
    ITERABLE("iterable"),
    FACEBOOK_CONNECT("facebook_connect"),
    KEY_ACCEPTANCE_DATE("acceptance_date"),
}
