package app.data.db

/** A row of `merchants`. */
data class Merchant(
    val id: Long,
    val description: String,
    val descriptionWithoutLineBreaks: String,
    val externalUrl: String?,
    val heroBannerSmartphoneUrl: String?,
    val heroBannerTabletUrl: String?,
    val iconDetailUri: String?,
    val iconListUri: String?,
    val name: String,
    val pepperUrl: String?,
    val urlName: String,
)
