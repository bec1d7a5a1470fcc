package app.userdata

/** A row of `anonymous_user_data`: a preference of the signed-out user. */
data class ConfigEntry(
    val key: Key,
    val value: String?,
)
