package app.data.db

/** A row of `top_display`. */
data class TopDisplay2(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val imagePlaceholderType: exploration.TopDisplayBackground?,
    val template: exploration.TopDisplayTemplate?,
    val backgroundImageSmartphoneUrl: String?,
    val backgroundImageTabletUrl: String?,
    val isDarkBackground: Boolean?,
)
