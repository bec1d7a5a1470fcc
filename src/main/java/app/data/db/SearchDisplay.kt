package app.data.db

/** A row of `search_display`. */
data class SearchDisplay(
    val id: String,
    val title: String?,
    val imageUrl: String?,
    val template: Template?,
    val imagePlaceholderType: ImagePlaceholderType,
    val subtitle: String?,
    val threadListType: Int?,
)
