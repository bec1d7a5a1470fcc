package app.data.db

/** A row of `events`. */
data class ThreadSummary(
    val id: Long,
    val backgroundColor: String,
    val backgroundColorInt: Int,
    val dashboardLogosSmartphoneUrl: String?,
    val dashboardLogosTabletUrl: String?,
    val description: String,
    val descriptionWithoutLineBreaks: String,
    val destinationHash: String,
    val foregroundColor: String,
    val foregroundColorInt: Int,
    val heroBannerSmartphoneUrl: String?,
    val heroBannerTableUrl: String?,
    val iconDetailUrl: String?,
    val iconListUrl: String?,
    val webUrl: String?,
    val startDate: Long,
    val title: String,
    val shouldBeDisplayedAsBannerInList: Boolean,
)
