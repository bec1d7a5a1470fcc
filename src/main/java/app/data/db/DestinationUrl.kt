package app.data.db

/** A row of `destination_urls`. */
data class DestinationUrl(
    val hash: String,
    val url: String,
    val syncDate: Long,
)
