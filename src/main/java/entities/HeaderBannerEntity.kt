package entities

/** A row of `header_banner`. */
data class HeaderBannerEntity(
    val id: String,
    val criteriaHash: String,
    val destinationHash: String?,
    val displayType: models.HeaderBannerDisplayType?,
    val syncDate: Long,
    val isDarkBackground: Boolean?,
    val title: String?,
    val moreInfoTitle: String?,
    val moreInfoContent: String?,
)
