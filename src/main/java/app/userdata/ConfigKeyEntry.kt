package app.userdata

/** A row of `authenticated_user`: a field of the signed-in account. */
data class ConfigKeyEntry(
    val key: Key?,
    val value: String?,
)
