package entities

/** A row of `destination_urls`. */
data class DestinationUrlEntity(
    val hash: String,
    val url: String,
    val syncDate: Long,
)
