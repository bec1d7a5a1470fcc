package app.domain

/** This device as the server registered it: its id, push notification settings by name and status. */
data class Device(
    val id: Long,
    val settings: Map<String, Boolean>,
    val status: String?,
)
