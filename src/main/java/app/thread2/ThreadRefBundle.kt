package app.thread2

/** A row of `users`. */
data class ThreadRefBundle(
    val id: Long,
    val username: String,
    val title: String?,
    val titleStyle: String?,
    val shouldDisplayTitleInThreadList: Boolean,
    val followable: Boolean,
    val status: String,
    val iconListUrl: String?,
    val iconDetailUrl: String?,
    val joined: Long,
    val userTypeIconUrl: String?,
    val userTypeExpiredIconUrl: String?,
    val flags: Int,
)
