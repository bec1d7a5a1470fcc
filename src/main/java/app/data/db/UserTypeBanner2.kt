package app.data.db

/** A row of `comment_lists`. */
data class UserTypeBanner2(
    val userId: Long,
    val backgroundStyle: String?,
    val bannerDisplayType: String,
    val bannerType: Int,
    val button1Text: String?,
    val button2Text: String?,
    val caption: String,
    val description: String,
    val destination1: String?,
    val destination2: String?,
    val expandedByDefault: Boolean,
    val iconUrl: String,
    val tag: String?,
    val title: String,
    val titleStyle: String?,
)
