package app.userdata

/** A row of `user_privacy_choices`. */
data class UserPrivacyChoice(
    val key: Key?,
    val value: String,
)
