@file:JvmName("UserRows")

package app.json.reader

import app.data.db.User
import app.data.db.UserStatisticsEntity
import app.data.db.UserTopBadgeEntity
import com.pelnono.network.apirepresentation.UserFullApiRepresentation

/** The `users` row of a user the API gave (user=full); what the answer leaves out stays empty. */
fun UserFullApiRepresentation.toUserRow(): User = User(
    id = userId,
    bestBadge = bestBadge,
    activeThreadCount = activeThreadCount,
    canIgnore = canIgnore,
    commentCount = commentCount,
    commentsPerDay = null,
    description = description,
    flags = 0,
    followable = followable,
    followed = followed,
    hasProfileUserTypeBanner = null,
    hasThreadUserTypeBanner = null,
    iconDetailUrl = iconDetailUrl,
    iconListUrl = iconListUrl,
    ignored = ignored,
    joined = joined ?: 0L,
    likesReceived = likesReceived,
    messageable = messageable,
    siteUrl = pepperUrl,
    shouldDisplayTitleInThreadList = false,
    status = status.orEmpty(),
    threadCount = threadCount,
    title = title,
    titleStyle = null,
    userTypeExpiredIconUrl = null,
    userTypeIconUrl = null,
    username = username.orEmpty(),
)

/** The `user_statistics` row, when the answer holds the user's statistics. */
fun UserFullApiRepresentation.toStatisticsRow(): UserStatisticsEntity? = statistics?.let {
    UserStatisticsEntity(
        userId, it.averageDealTemp, it.commentCount, it.dealCommentCount, it.dealCount, it.discussionCommentCount,
        it.discussionCount, it.followerCount, it.hottestDealTemp, it.likeCount, it.percentageOfHotDeals,
    )
}

/** The `users_top_badges` rows, in the answer's order. */
fun UserFullApiRepresentation.toTopBadgeRows(): ArrayList<UserTopBadgeEntity> =
    topBadges.orEmpty().mapIndexedTo(ArrayList()) { order, badge -> UserTopBadgeEntity(badge.badgeId, userId, order.toLong()) }
