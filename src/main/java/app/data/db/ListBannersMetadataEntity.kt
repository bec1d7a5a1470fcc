package app.data.db

/** A row of `list_banners_metadata`. */
data class ListBannersMetadataEntity(
    val id: String,
    val insertDate: Long,
)
