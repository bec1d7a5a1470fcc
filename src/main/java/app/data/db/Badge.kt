package app.data.db

/** A row of `badges`. */
data class Badge(
    @JvmField val id: Long,
    val description: String,
    val detail: String,
    val imageGreyscaleUriLarge: String,
    val imageGreyscaleUriSmall: String,
    val uriLargeLarge: String,
    val uriLargeSmall: String,
    val lockedDescription: String?,
    val name: String,
)
