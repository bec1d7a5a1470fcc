package profile

/** How the current user's profile is asked for: whether to refresh it first, and with its statistics. */
data class ProfileRequest(val refresh: Boolean? = false, val withStatistics: Boolean = false)
