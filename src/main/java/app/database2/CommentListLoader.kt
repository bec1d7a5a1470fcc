package app.database2

import com.facebook.appevents.m
import content.CommentContent
import app.data.db.Badge
import app.data.db.Comment
import app.data.db.PostedCommentList
import app.data.db.ReactionCountersEntity
import app.data.db.User
import app.data.db.UserStatisticsEntity
import pepper.models.TitleStyle
import app.thread2.CommentDetails
import relation.ThreadCommentItem
import storage.SqlQuery
import app.submission2.CursorQueries
import java.util.ArrayList
import java.util.concurrent.Callable

class CommentListLoader(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
) : Callable<Any?> {

    // Reads the posted comment list rows and joins each one with its comment, user, badge,
    // statistics and reaction data.
    private fun loadPostedCommentList(): ArrayList<ThreadCommentItem> {
        // owner must be a CommentDaoImpl and argument must be a SqlQuery. Either cast throws
        // ClassCastException otherwise, before any row is read.
        val dao = owner as CommentDaoImpl
        val cursor = CursorQueries.query(dao.database, argument as SqlQuery, false)

        // The finally block closes the cursor on every exit. That covers a normal return and an
        // exception thrown while resolving columns, reading a row or mapping a reaction.
        try {
            // Every column index is looked up by name once, before the loop, so each row is read
            // by index only. The names carry their table as a prefix, as in "comments_id", so the
            // query passed in argument must alias its columns the same way.
            val c0_listIdHash = m.v(cursor, "posted_comment_lists_list_id_hash")
            val c1_commentId = m.v(cursor, "posted_comment_lists_comment_id")
            val c2_posted = m.v(cursor, "posted_comment_lists_posted_date_in_milliseconds")
            val c3_threadId = m.v(cursor, "posted_comment_lists_thread_id")
            // posted_comment_lists and comments each carry a comment id and a thread id. The first
            // pair goes into PostedCommentList and the second into Comment, and nothing here
            // checks that the two pairs match.
            val c4_id = m.v(cursor, "comments_id")
            val c5_threadId = m.v(cursor, "comments_thread_id")
            val c6_parentCommentId = m.v(cursor, "comments_parent_comment_id")
            val c7_userId = m.v(cursor, "comments_user_id")
            val c8_canLike = m.v(cursor, "comments_can_like")
            val c9_editable = m.v(cursor, "comments_editable")
            val c10_flags = m.v(cursor, "comments_flags")
            val c11_likes = m.v(cursor, "comments_likes")
            val c12_permalink = m.v(cursor, "comments_permalink")
            val c13_posted = m.v(cursor, "comments_posted")
            val c14_status = m.v(cursor, "comments_status")
            val c15_updated = m.v(cursor, "comments_updated")
            val c16_userReaction = m.v(cursor, "comments_user_reaction")
            val c17_childrenCount = m.v(cursor, "comments_children_count")
            val c18_highlightedChildId = m.v(cursor, "comments_highlighted_child_id")
            val c19_repliedToCommentId = m.v(cursor, "comments_replied_to_comment_id")
            val c20_repliedToUserId = m.v(cursor, "comments_replied_to_user_id")
            val c21_repliedToUsername = m.v(cursor, "comments_replied_to_username")
            val c22_canReply = m.v(cursor, "comments_can_reply")
            val c23_isFromThreadPoster = m.v(cursor, "comments_is_from_thread_poster")
            val c24_isNew = m.v(cursor, "comments_is_new")
            val c25_hasNewChildren = m.v(cursor, "comments_has_new_children")
            val c26_canBeReported = m.v(cursor, "comments_can_be_reported")
            val c27_reported = m.v(cursor, "comments_reported")
            val c28_content = m.v(cursor, "comments_content_content")
            val c29_tagsInfo = m.v(cursor, "comments_content_tags_info")
            // The user columns follow. Fields tested with isNull below become null in User, and
            // the rest are read directly.
            val c30_id = m.v(cursor, "users_id")
            val c31_bestBadge = m.v(cursor, "users_best_badge")
            val c32_activeThreadCount = m.v(cursor, "users_active_thread_count")
            val c33_canIgnore = m.v(cursor, "users_can_ignore")
            val c34_commentCount = m.v(cursor, "users_comment_count")
            val c35_commentsPerDay = m.v(cursor, "users_comments_per_day")
            val c36_description = m.v(cursor, "users_description")
            val c37_flags = m.v(cursor, "users_flags")
            val c38_followable = m.v(cursor, "users_followable")
            val c39_followed = m.v(cursor, "users_followed")
            val c40_hasProfileUserTypeBanner = m.v(cursor, "users_has_profile_user_type_banner")
            val c41_hasThreadUserTypeBanner = m.v(cursor, "users_has_thread_user_type_banner")
            val c42_iconDetailUrl = m.v(cursor, "users_icon_detail_url")
            val c43_iconListUrl = m.v(cursor, "users_icon_list_url")
            val c44_ignored = m.v(cursor, "users_ignored")
            val c45_joined = m.v(cursor, "users_joined")
            val c46_likesReceived = m.v(cursor, "users_likes_received")
            val c47_messageable = m.v(cursor, "users_messageable")
            val c48_pepperUrl = m.v(cursor, "users_pepper_url")
            val c49_shouldDisplayTitleInThreadList = m.v(cursor, "users_should_display_title_in_thread_list")
            val c50_status = m.v(cursor, "users_status")
            val c51_threadCount = m.v(cursor, "users_thread_count")
            val c52_title = m.v(cursor, "users_title")
            val c53_titleStyle = m.v(cursor, "users_title_style")
            val c54_userTypeExpiredIconUrl = m.v(cursor, "users_user_type_expired_icon_url")
            val c55_userTypeIconUrl = m.v(cursor, "users_user_type_icon_url")
            val c56_username = m.v(cursor, "users_username")
            // Badge columns. Their null test below treats a row as having no badge only when all
            // nine are NULL.
            val c57_badgeId = m.v(cursor, "badges_id")
            val c58_description = m.v(cursor, "badges_description")
            val c59_detail = m.v(cursor, "badges_detail")
            val c60_imageGreyscaleUriLarge = m.v(cursor, "badges_image_greyscale_uri_large")
            val c61_imageGreyscaleUriSmall = m.v(cursor, "badges_image_greyscale_uri_small")
            val c62_uriLargeLarge = m.v(cursor, "badges_uri_large_large")
            val c63_uriLargeSmall = m.v(cursor, "badges_uri_large_small")
            val c64_lockedDescription = m.v(cursor, "badges_locked_description")
            val c65_name = m.v(cursor, "badges_name")
            // Statistics columns. Their null test below treats a row as having no statistics only
            // when all eleven are NULL.
            val c66_id = m.v(cursor, "user_statistics_id")
            val c67_averageDealTemp = m.v(cursor, "user_statistics_average_deal_temp")
            val c68_commentCount = m.v(cursor, "user_statistics_comment_count")
            val c69_dealCommentCount = m.v(cursor, "user_statistics_deal_comment_count")
            val c70_dealCount = m.v(cursor, "user_statistics_deal_count")
            val c71_discussionCommentCount = m.v(cursor, "user_statistics_discussion_comment_count")
            val c72_discussionCount = m.v(cursor, "user_statistics_discussion_count")
            val c73_followerCount = m.v(cursor, "user_statistics_follower_count")
            val c74_hottestDealTemp = m.v(cursor, "user_statistics_hottest_deal_temp")
            val c75_likeCount = m.v(cursor, "user_statistics_like_count")
            val c76_percentageOfHotDeals = m.v(cursor, "user_statistics_percentage_of_hot_deals")
            // The reaction counters take their comment id from their own column rather than from
            // comments_id. A row whose counters belong to another comment keeps that other id.
            val c77_commentId = m.v(cursor, "reaction_counters_comment_id")
            val c78_like = m.v(cursor, "reaction_counters_like")
            val c79_helpful = m.v(cursor, "reaction_counters_helpful")
            val c80_funny = m.v(cursor, "reaction_counters_funny")

            // The list is sized to the row count up front, so a result of 3 rows fills a list of
            // capacity 3 without growing. An empty cursor gives an empty list.
            return ArrayList<ThreadCommentItem>(cursor.count).apply {
                // moveToNext starts from before the first row, so each row is visited exactly once
                // and an empty result skips the loop.
                while (cursor.moveToNext()) {
                    // Nullable columns are checked with isNull before reading because getInt,
                    // getLong and getDouble return 0 for NULL. Without the check an absent value
                    // would turn into 0 or false. Boolean columns are stored as integers, and any
                    // non-zero value reads as true, so 2 gives true just as 1 does.
                    add(
                        CommentDetails(
                            comment = Comment(
                                id = cursor.getLong(c4_id),
                                threadId = cursor.getLong(c5_threadId),
                                parentCommentId = if (cursor.isNull(c6_parentCommentId)) null else cursor.getLong(c6_parentCommentId),
                                userId = cursor.getLong(c7_userId),
                                canLike = cursor.getInt(c8_canLike) != 0,
                                editable = cursor.getInt(c9_editable) != 0,
                                flags = cursor.getInt(c10_flags),
                                likes = cursor.getInt(c11_likes),
                                permalink = cursor.getString(c12_permalink),
                                posted = cursor.getLong(c13_posted),
                                status = cursor.getString(c14_status),
                                updated = cursor.getLong(c15_updated),
                                userReaction = if (cursor.isNull(c16_userReaction)) null else CommentDaoImpl.findReaction(dao, cursor.getString(c16_userReaction)),
                                childrenCount = if (cursor.isNull(c17_childrenCount)) null else cursor.getInt(c17_childrenCount),
                                highlightedChildId = if (cursor.isNull(c18_highlightedChildId)) null else cursor.getLong(c18_highlightedChildId),
                                repliedToCommentId = if (cursor.isNull(c19_repliedToCommentId)) null else cursor.getLong(c19_repliedToCommentId),
                                repliedToUserId = if (cursor.isNull(c20_repliedToUserId)) null else cursor.getLong(c20_repliedToUserId),
                                repliedToUsername = if (cursor.isNull(c21_repliedToUsername)) null else cursor.getString(c21_repliedToUsername),
                                canReply = cursor.getInt(c22_canReply) != 0,
                                isFromThreadPoster = cursor.getInt(c23_isFromThreadPoster) != 0,
                                isNew = cursor.getInt(c24_isNew) != 0,
                                hasNewChildren = cursor.getInt(c25_hasNewChildren) != 0,
                                canBeReported = cursor.getInt(c26_canBeReported) != 0,
                                reported = cursor.getInt(c27_reported) != 0,
                                content = CommentContent(
                                    content = cursor.getString(c28_content),
                                    tagsInfo = cursor.getString(c29_tagsInfo),
                                ),
                            ),
                            reactionCounters = ReactionCountersEntity(
                                commentId = cursor.getLong(c77_commentId),
                                like = cursor.getInt(c78_like),
                                helpful = cursor.getInt(c79_helpful),
                                funny = cursor.getInt(c80_funny),
                            ),
                            user = User(
                                id = cursor.getLong(c30_id),
                                bestBadge = if (cursor.isNull(c31_bestBadge)) null else cursor.getLong(c31_bestBadge),
                                activeThreadCount = if (cursor.isNull(c32_activeThreadCount)) null else cursor.getInt(c32_activeThreadCount),
                                canIgnore = if (cursor.isNull(c33_canIgnore)) null else cursor.getInt(c33_canIgnore) != 0,
                                commentCount = if (cursor.isNull(c34_commentCount)) null else cursor.getInt(c34_commentCount),
                                commentsPerDay = if (cursor.isNull(c35_commentsPerDay)) null else cursor.getDouble(c35_commentsPerDay),
                                description = if (cursor.isNull(c36_description)) null else cursor.getString(c36_description),
                                flags = cursor.getInt(c37_flags),
                                followable = cursor.getInt(c38_followable) != 0,
                                followed = if (cursor.isNull(c39_followed)) null else cursor.getInt(c39_followed) != 0,
                                hasProfileUserTypeBanner = if (cursor.isNull(c40_hasProfileUserTypeBanner)) null else cursor.getInt(c40_hasProfileUserTypeBanner) != 0,
                                hasThreadUserTypeBanner = if (cursor.isNull(c41_hasThreadUserTypeBanner)) null else cursor.getInt(c41_hasThreadUserTypeBanner) != 0,
                                iconDetailUrl = if (cursor.isNull(c42_iconDetailUrl)) null else cursor.getString(c42_iconDetailUrl),
                                iconListUrl = if (cursor.isNull(c43_iconListUrl)) null else cursor.getString(c43_iconListUrl),
                                ignored = if (cursor.isNull(c44_ignored)) null else cursor.getInt(c44_ignored) != 0,
                                joined = cursor.getLong(c45_joined),
                                likesReceived = if (cursor.isNull(c46_likesReceived)) null else cursor.getInt(c46_likesReceived),
                                messageable = if (cursor.isNull(c47_messageable)) null else cursor.getInt(c47_messageable) != 0,
                                pepperUrl = if (cursor.isNull(c48_pepperUrl)) null else cursor.getString(c48_pepperUrl),
                                shouldDisplayTitleInThreadList = cursor.getInt(c49_shouldDisplayTitleInThreadList) != 0,
                                status = cursor.getString(c50_status),
                                threadCount = if (cursor.isNull(c51_threadCount)) null else cursor.getInt(c51_threadCount),
                                title = if (cursor.isNull(c52_title)) null else cursor.getString(c52_title),
                                titleStyle = TitleStyle.fromValue(if (cursor.isNull(c53_titleStyle)) null else cursor.getString(c53_titleStyle)),
                                userTypeExpiredIconUrl = if (cursor.isNull(c54_userTypeExpiredIconUrl)) null else cursor.getString(c54_userTypeExpiredIconUrl),
                                userTypeIconUrl = if (cursor.isNull(c55_userTypeIconUrl)) null else cursor.getString(c55_userTypeIconUrl),
                                username = cursor.getString(c56_username),
                            ),
                            badge = if (cursor.isNull(c57_badgeId) && cursor.isNull(c58_description) && cursor.isNull(c59_detail) && cursor.isNull(c60_imageGreyscaleUriLarge) && cursor.isNull(c61_imageGreyscaleUriSmall) && cursor.isNull(c62_uriLargeLarge) && cursor.isNull(c63_uriLargeSmall) && cursor.isNull(c64_lockedDescription) && cursor.isNull(c65_name))
                                null
                            else Badge(
                                id = cursor.getLong(c57_badgeId),
                                description = cursor.getString(c58_description),
                                detail = cursor.getString(c59_detail),
                                imageGreyscaleUriLarge = cursor.getString(c60_imageGreyscaleUriLarge),
                                imageGreyscaleUriSmall = cursor.getString(c61_imageGreyscaleUriSmall),
                                uriLargeLarge = cursor.getString(c62_uriLargeLarge),
                                uriLargeSmall = cursor.getString(c63_uriLargeSmall),
                                lockedDescription = if (cursor.isNull(c64_lockedDescription)) null else cursor.getString(c64_lockedDescription),
                                name = cursor.getString(c65_name),
                            ),
                            statistics = if (cursor.isNull(c66_id) && cursor.isNull(c67_averageDealTemp) &&
                                cursor.isNull(c68_commentCount) && cursor.isNull(c69_dealCommentCount) &&
                                cursor.isNull(c70_dealCount) && cursor.isNull(c71_discussionCommentCount) &&
                                cursor.isNull(c72_discussionCount) && cursor.isNull(c73_followerCount) &&
                                cursor.isNull(c74_hottestDealTemp) && cursor.isNull(c75_likeCount) &&
                                cursor.isNull(c76_percentageOfHotDeals)
                            ) null else UserStatisticsEntity(
                                id = cursor.getLong(c66_id),
                                averageDealTemp = cursor.getDouble(c67_averageDealTemp),
                                commentCount = cursor.getInt(c68_commentCount),
                                dealCommentCount = cursor.getInt(c69_dealCommentCount),
                                dealCount = cursor.getInt(c70_dealCount),
                                discussionCommentCount = cursor.getInt(c71_discussionCommentCount),
                                discussionCount = cursor.getInt(c72_discussionCount),
                                followerCount = cursor.getInt(c73_followerCount),
                                hottestDealTemp = cursor.getInt(c74_hottestDealTemp),
                                likeCount = cursor.getInt(c75_likeCount),
                                percentageOfHotDeals = cursor.getDouble(c76_percentageOfHotDeals),
                            ),
                        ).let { ThreadCommentItem(postedCommentList = PostedCommentList(commentId = cursor.getLong(c1_commentId), postedDate = cursor.getLong(c2_posted), threadId = cursor.getLong(c3_threadId), listIdHash = cursor.getString(c0_listIdHash)), commentDetails = it) }                            )
                }
            }
        } finally {
            cursor.close()
        }
    }
}
