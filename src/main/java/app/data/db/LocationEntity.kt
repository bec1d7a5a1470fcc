package app.data.db

/** A row of `locations`. */
data class LocationEntity(
    val id: Long,
    val parentId: Long,
    val childrenCount: Int,
    val depth: Int,
    val name: String?,
    val order: Int,
)
