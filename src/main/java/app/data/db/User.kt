package app.data.db

import pepper.models.TitleStyle

/** A row of `users`. */
data class User(
    val id: Long,
    val bestBadge: Long?,
    val activeThreadCount: Int?,
    val canIgnore: Boolean?,
    val commentCount: Int?,
    val commentsPerDay: Double?,
    val description: String?,
    val flags: Int,
    val followable: Boolean,
    val followed: Boolean?,
    val hasProfileUserTypeBanner: Boolean?,
    val hasThreadUserTypeBanner: Boolean?,
    val iconDetailUrl: String?,
    val iconListUrl: String?,
    val ignored: Boolean?,
    val joined: Long,
    val likesReceived: Int?,
    val messageable: Boolean?,
    val siteUrl: String?,
    val shouldDisplayTitleInThreadList: Boolean,
    val status: String,
    val threadCount: Int?,
    val title: String?,
    val titleStyle: TitleStyle?,
    val userTypeExpiredIconUrl: String?,
    val userTypeIconUrl: String?,
    val username: String,
)
