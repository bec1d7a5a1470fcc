package entities

/** A row of `header_banner_tag_display`. */
data class HeaderBannerTagDisplayEntity(
    val displayId: String,
    val title: String?,
    val imageUrl: String?,
    val template: pepper.models.ImageValue?,
    val imagePlaceholderType: String?,
)
