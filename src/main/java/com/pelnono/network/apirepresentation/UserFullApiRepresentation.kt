package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * A user as the API writes it (user=full).
 */
data class UserFullApiRepresentation(
    @Json(name = "user_id") val userId: Long,
    @Json(name = "username") val username: String?,
    @Json(name = "icon_list_url") val iconListUrl: String? = null,
    @Json(name = "icon_detail_url") val iconDetailUrl: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "joined") val joined: Long? = null,
    @Json(name = "statistics") val statistics: UserStatisticsApiRepresentation? = null,
    @Json(name = "followable") val followable: Boolean = false,
    @Json(name = "followed") val followed: Boolean = false,
    @Json(name = "can_ignore") val canIgnore: Boolean = false,
    @Json(name = "ignored") val ignored: Boolean = false,
    @Json(name = "can_be_reported") val canBeReported: Boolean = false,
    @Json(name = "pepper_url") val pepperUrl: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "thread_count") val threadCount: Int? = null,
    @Json(name = "active_thread_count") val activeThreadCount: Int? = null,
    @Json(name = "comment_count") val commentCount: Int? = null,
    @Json(name = "likes_received") val likesReceived: Int? = null,
    @Json(name = "messageable") val messageable: Boolean? = null,
    @Json(name = "best_badge") val bestBadge: Long? = null,
    /** The badges shown with the user (badge=user), in their order. */
    @Json(name = "top_badges") val topBadges: List<BadgeUserApiRepresentation>? = null,
)

/** A user's statistics (include_stats): their threads, comments, followers and deals' temperatures. */
data class UserStatisticsApiRepresentation(
    @Json(name = "deal_count") val dealCount: Int = 0,
    @Json(name = "discussion_count") val discussionCount: Int = 0,
    @Json(name = "comment_count") val commentCount: Int = 0,
    @Json(name = "deal_comment_count") val dealCommentCount: Int = 0,
    @Json(name = "discussion_comment_count") val discussionCommentCount: Int = 0,
    @Json(name = "follower_count") val followerCount: Int = 0,
    @Json(name = "like_count") val likeCount: Int = 0,
    @Json(name = "hottest_deal_temp") val hottestDealTemp: Int = 0,
    @Json(name = "average_deal_temp") val averageDealTemp: Double = 0.0,
    @Json(name = "percentage_of_hot_deals") val percentageOfHotDeals: Double = 0.0,
)
