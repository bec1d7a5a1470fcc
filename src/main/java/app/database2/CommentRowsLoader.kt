/*
 * CommentRowsLoader runs one prepared Room query against the store's database and turns each
 * joined row into a PinnedCommentEntry, which pairs a pinned-list key with the full comment
 * details. call() first looks up every column index by its table-prefixed alias. It then walks the
 * cursor once, building the key, the comment with its content, the reaction counters, the author,
 * and an optional badge and statistics record for each row. The cursor is opened and closed inside
 * each call. The query spec is kept until finalize, so one instance can serve repeated calls.
 */
package app.database2

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow
import content.CommentContent
import app.data.db.Badge
import app.data.db.Comment
import entities.PinnedCommentListEntity as PinnedCommentKey
import app.data.db.ReactionCountersEntity
import app.data.db.User
import app.data.db.UserStatisticsEntity
import pepper.models.TitleStyle
import app.submission2.CursorQueries
import app.thread2.CommentDetails
import app.thread2.PinnedCommentEntry
import androidx.room.RoomSQLiteQuery as QuerySpec
import java.util.concurrent.Callable

// Every mode runs the same query mapping; the mode only tells the callers apart.
class CommentRowsLoader(
    private val source: CommentStore,
    private val query: QuerySpec,
    private val mode: Int,
) : Callable<List<PinnedCommentEntry>> {

    /**
     * The whole result comes from the use block: the list built inside is returned once the cursor
     * is closed. use closes the cursor on both a normal return and a thrown exception, so a failed
     * column lookup or read never leaves it open. Each invocation opens a fresh cursor from
     * source.database with the same query object, so repeated calls read the database as it stands
     * at that moment.
     */
    override fun call(): List<PinnedCommentEntry> = CursorQueries.query(source.database, query, false).use { cursor: Cursor ->

        val indexListIdHash = getColumnIndexOrThrow(cursor, "pinned_comment_lists_list_id_hash")
        // Every index is resolved once, before the loop, so each row costs only positional reads.
        // getColumnIndexOrThrow throws IllegalArgumentException when an alias is absent, so a
        // renamed column in the query fails here rather than producing wrong values. The table
        // prefix keeps same-named columns apart, for example pinned_comment_lists_thread_id here
        // versus comments_thread_id below.
        val indexCommentId = getColumnIndexOrThrow(cursor, "pinned_comment_lists_comment_id")
        val indexSortValue = getColumnIndexOrThrow(cursor, "pinned_comment_lists_sort_value")
        val indexThreadId = getColumnIndexOrThrow(cursor, "pinned_comment_lists_thread_id")

        // Comment columns whose plain names collide with earlier ones get a numeric suffix.
        // indexThreadId0 is the comment's own thread id, while indexThreadId belongs to the pinned
        // list key, and the two are read into different objects.
        val indexId = getColumnIndexOrThrow(cursor, "comments_id")
        val indexThreadId0 = getColumnIndexOrThrow(cursor, "comments_thread_id")
        val indexParentCommentId = getColumnIndexOrThrow(cursor, "comments_parent_comment_id")
        val indexUserId = getColumnIndexOrThrow(cursor, "comments_user_id")
        val indexCanLike = getColumnIndexOrThrow(cursor, "comments_can_like")
        val indexEditable = getColumnIndexOrThrow(cursor, "comments_editable")
        val indexFlags = getColumnIndexOrThrow(cursor, "comments_flags")
        val indexLikes = getColumnIndexOrThrow(cursor, "comments_likes")
        val indexPermalink = getColumnIndexOrThrow(cursor, "comments_permalink")
        val indexPosted = getColumnIndexOrThrow(cursor, "comments_posted")
        val indexStatus = getColumnIndexOrThrow(cursor, "comments_status")
        val indexUpdated = getColumnIndexOrThrow(cursor, "comments_updated")
        val indexUserReaction = getColumnIndexOrThrow(cursor, "comments_user_reaction")
        val indexChildrenCount = getColumnIndexOrThrow(cursor, "comments_children_count")
        val indexHighlightedChildId = getColumnIndexOrThrow(cursor, "comments_highlighted_child_id")
        val indexRepliedToCommentId = getColumnIndexOrThrow(cursor, "comments_replied_to_comment_id")
        val indexRepliedToUserId = getColumnIndexOrThrow(cursor, "comments_replied_to_user_id")
        val indexRepliedToUsername = getColumnIndexOrThrow(cursor, "comments_replied_to_username")
        val indexCanReply = getColumnIndexOrThrow(cursor, "comments_can_reply")
        val indexIsFromThreadPoster = getColumnIndexOrThrow(cursor, "comments_is_from_thread_poster")
        val indexIsNew = getColumnIndexOrThrow(cursor, "comments_is_new")
        val indexHasNewChildren = getColumnIndexOrThrow(cursor, "comments_has_new_children")
        val indexCanBeReported = getColumnIndexOrThrow(cursor, "comments_can_be_reported")
        val indexReported = getColumnIndexOrThrow(cursor, "comments_reported")
        // These two columns are not fields of Comment directly. They are folded together into a
        // single CommentContent value, and both are read with getString without a null check.
        val indexContent = getColumnIndexOrThrow(cursor, "comments_content_content")
        val indexTagsInfo = getColumnIndexOrThrow(cursor, "comments_content_tags_info")

        // User columns use a 0 suffix where they clash with comment columns, as with indexFlags0
        // and indexStatus0. The author built from them is always non-null, unlike the badge and
        // statistics objects further down.
        val indexId0 = getColumnIndexOrThrow(cursor, "users_id")
        val indexBestBadge = getColumnIndexOrThrow(cursor, "users_best_badge")
        val indexActiveThreadCount = getColumnIndexOrThrow(cursor, "users_active_thread_count")
        val indexCanIgnore = getColumnIndexOrThrow(cursor, "users_can_ignore")
        val indexCommentCount = getColumnIndexOrThrow(cursor, "users_comment_count")
        val indexCommentsPerDay = getColumnIndexOrThrow(cursor, "users_comments_per_day")
        val indexDescription = getColumnIndexOrThrow(cursor, "users_description")
        val indexFlags0 = getColumnIndexOrThrow(cursor, "users_flags")
        val indexFollowable = getColumnIndexOrThrow(cursor, "users_followable")
        val indexFollowed = getColumnIndexOrThrow(cursor, "users_followed")
        val indexHasProfileUserTypeBanner = getColumnIndexOrThrow(cursor, "users_has_profile_user_type_banner")
        val indexHasThreadUserTypeBanner = getColumnIndexOrThrow(cursor, "users_has_thread_user_type_banner")
        val indexIconDetailUrl = getColumnIndexOrThrow(cursor, "users_icon_detail_url")
        val indexIconListUrl = getColumnIndexOrThrow(cursor, "users_icon_list_url")
        val indexIgnored = getColumnIndexOrThrow(cursor, "users_ignored")
        val indexJoined = getColumnIndexOrThrow(cursor, "users_joined")
        val indexLikesReceived = getColumnIndexOrThrow(cursor, "users_likes_received")
        val indexMessageable = getColumnIndexOrThrow(cursor, "users_messageable")
        // The alias users_pepper_url is read into the User field siteUrl. A rename on either side
        // must keep this pairing by hand, because nothing else links the two names.
        val indexProfileUrl = getColumnIndexOrThrow(cursor, "users_pepper_url")
        val indexShouldDisplayTitleInThreadList = getColumnIndexOrThrow(cursor, "users_should_display_title_in_thread_list")
        val indexStatus0 = getColumnIndexOrThrow(cursor, "users_status")
        val indexThreadCount = getColumnIndexOrThrow(cursor, "users_thread_count")
        val indexTitle = getColumnIndexOrThrow(cursor, "users_title")
        // The title style is stored as text and converted with TitleStyle.findNullableByValue. A
        // NULL column is passed on as null rather than being skipped.
        val indexTitleStyle = getColumnIndexOrThrow(cursor, "users_title_style")
        val indexUserTypeExpiredIconUrl = getColumnIndexOrThrow(cursor, "users_user_type_expired_icon_url")
        val indexUserTypeIconUrl = getColumnIndexOrThrow(cursor, "users_user_type_icon_url")
        val indexUsername = getColumnIndexOrThrow(cursor, "users_username")

        // All nine badge columns are listed because the badge is treated as missing only when
        // every one of them is NULL in the current row.
        val indexId1 = getColumnIndexOrThrow(cursor, "badges_id")
        val indexDescription0 = getColumnIndexOrThrow(cursor, "badges_description")
        val indexDetail = getColumnIndexOrThrow(cursor, "badges_detail")
        val indexImageGreyscaleUriLarge = getColumnIndexOrThrow(cursor, "badges_image_greyscale_uri_large")
        val indexImageGreyscaleUriSmall = getColumnIndexOrThrow(cursor, "badges_image_greyscale_uri_small")
        val indexUriLargeLarge = getColumnIndexOrThrow(cursor, "badges_uri_large_large")
        val indexUriLargeSmall = getColumnIndexOrThrow(cursor, "badges_uri_large_small")
        val indexLockedDescription = getColumnIndexOrThrow(cursor, "badges_locked_description")
        val indexName = getColumnIndexOrThrow(cursor, "badges_name")

        // All eleven statistics columns are likewise checked together. The statistics object is
        // absent only when each of them is NULL.
        val indexId2 = getColumnIndexOrThrow(cursor, "user_statistics_id")
        val indexAverageDealTemp = getColumnIndexOrThrow(cursor, "user_statistics_average_deal_temp")
        val indexCommentCount0 = getColumnIndexOrThrow(cursor, "user_statistics_comment_count")
        val indexDealCommentCount = getColumnIndexOrThrow(cursor, "user_statistics_deal_comment_count")
        val indexDealCount = getColumnIndexOrThrow(cursor, "user_statistics_deal_count")
        val indexDiscussionCommentCount = getColumnIndexOrThrow(cursor, "user_statistics_discussion_comment_count")
        val indexDiscussionCount = getColumnIndexOrThrow(cursor, "user_statistics_discussion_count")
        val indexFollowerCount = getColumnIndexOrThrow(cursor, "user_statistics_follower_count")
        val indexHottestDealTemp = getColumnIndexOrThrow(cursor, "user_statistics_hottest_deal_temp")
        val indexLikeCount = getColumnIndexOrThrow(cursor, "user_statistics_like_count")
        val indexPercentageOfHotDeals = getColumnIndexOrThrow(cursor, "user_statistics_percentage_of_hot_deals")

        // reaction_counters_comment_id is a separate column from comments_id. The counters record
        // carries whatever id its own table supplies.
        val indexCommentId0 = getColumnIndexOrThrow(cursor, "reaction_counters_comment_id")
        val indexLike = getColumnIndexOrThrow(cursor, "reaction_counters_like")
        val indexHelpful = getColumnIndexOrThrow(cursor, "reaction_counters_helpful")
        val indexFunny = getColumnIndexOrThrow(cursor, "reaction_counters_funny")

        // The list is pre-sized to the cursor's row count, so filling it never triggers a
        // regrowth.
        val list = ArrayList<PinnedCommentEntry>(cursor.count)

        // A freshly returned cursor sits before the first row, so the first moveToNext lands on
        // row one. An empty result skips the loop and yields an empty list, never null.
        while (cursor.moveToNext()) {

            // Each entry is built in one nested expression, and the reads can appear in any order
            // because they use fixed column positions. Boolean flags are stored as integers and
            // mapped with != 0, so 2 or -1 also become true. Nullable fields are checked with
            // isNull before the numeric getter runs, so a NULL parentCommentId stays null instead
            // of becoming a number. userReaction is passed through source.parseReactionType only
            // when the column is non-null. ReactionCountersEntity takes its arguments by position
            // in this order: like, helpful, funny, then comment id.
            list.add(
                PinnedCommentEntry(

                    key = PinnedCommentKey(

                        commentId = cursor.getLong(indexCommentId),

                        listIdHash = cursor.getString(indexListIdHash),

                        sortValue = cursor.getString(indexSortValue),

                        threadId = cursor.getLong(indexThreadId),

                        ),

                    value_ = CommentDetails(

                        comment = Comment(

                            id = cursor.getLong(indexId),

                            threadId = cursor.getLong(indexThreadId0),

                            parentCommentId = if (cursor.isNull(indexParentCommentId)) null else cursor.getLong(indexParentCommentId),

                            userId = cursor.getLong(indexUserId),

                            canLike = cursor.getInt(indexCanLike) != 0,

                            editable = cursor.getInt(indexEditable) != 0,

                            flags = cursor.getInt(indexFlags),

                            likes = cursor.getInt(indexLikes),

                            permalink = cursor.getString(indexPermalink),

                            posted = cursor.getLong(indexPosted),

                            status = cursor.getString(indexStatus),

                            updated = cursor.getLong(indexUpdated),

                            userReaction = if (cursor.isNull(indexUserReaction)) null else cursor.getString(indexUserReaction).let { source.parseReactionType(it) },

                            childrenCount = if (cursor.isNull(indexChildrenCount)) null else cursor.getInt(indexChildrenCount),

                            highlightedChildId = if (cursor.isNull(indexHighlightedChildId)) null else cursor.getLong(indexHighlightedChildId),

                            repliedToCommentId = if (cursor.isNull(indexRepliedToCommentId)) null else cursor.getLong(indexRepliedToCommentId),

                            repliedToUserId = if (cursor.isNull(indexRepliedToUserId)) null else cursor.getLong(indexRepliedToUserId),

                            repliedToUsername = if (cursor.isNull(indexRepliedToUsername)) null else cursor.getString(indexRepliedToUsername),

                            canReply = cursor.getInt(indexCanReply) != 0,

                            isFromThreadPoster = cursor.getInt(indexIsFromThreadPoster) != 0,

                            isNew = cursor.getInt(indexIsNew) != 0,

                            hasNewChildren = cursor.getInt(indexHasNewChildren) != 0,

                            canBeReported = cursor.getInt(indexCanBeReported) != 0,

                            reported = cursor.getInt(indexReported) != 0,

                            content = CommentContent(

                                content = cursor.getString(indexContent),

                                tagsInfo = cursor.getString(indexTagsInfo),

                                ),

                            ),

                        reactionCounters = ReactionCountersEntity(

                            cursor.getInt(indexLike),

                            cursor.getInt(indexHelpful),

                            cursor.getInt(indexFunny),

                            cursor.getLong(indexCommentId0),

                            ),

                        user = User(

                            id = cursor.getLong(indexId0),

                            bestBadge = if (cursor.isNull(indexBestBadge)) null else cursor.getLong(indexBestBadge),

                            activeThreadCount = if (cursor.isNull(indexActiveThreadCount)) null else cursor.getInt(indexActiveThreadCount),

                            canIgnore = if (cursor.isNull(indexCanIgnore)) null else cursor.getInt(indexCanIgnore) != 0,

                            commentCount = if (cursor.isNull(indexCommentCount)) null else cursor.getInt(indexCommentCount),

                            commentsPerDay = if (cursor.isNull(indexCommentsPerDay)) null else cursor.getDouble(indexCommentsPerDay),

                            description = if (cursor.isNull(indexDescription)) null else cursor.getString(indexDescription),

                            flags = cursor.getInt(indexFlags0),

                            followable = cursor.getInt(indexFollowable) != 0,

                            followed = if (cursor.isNull(indexFollowed)) null else cursor.getInt(indexFollowed) != 0,

                            hasProfileUserTypeBanner = if (cursor.isNull(indexHasProfileUserTypeBanner)) null else cursor.getInt(
                                indexHasProfileUserTypeBanner
                            ) != 0,

                            hasThreadUserTypeBanner = if (cursor.isNull(indexHasThreadUserTypeBanner)) null else cursor.getInt(
                                indexHasThreadUserTypeBanner
                            ) != 0,

                            iconDetailUrl = if (cursor.isNull(indexIconDetailUrl)) null else cursor.getString(
                                indexIconDetailUrl
                            ),

                            iconListUrl = if (cursor.isNull(indexIconListUrl)) null else cursor.getString(
                                indexIconListUrl
                            ),

                            ignored = if (cursor.isNull(indexIgnored)) null else cursor.getInt(indexIgnored) != 0,

                            joined = cursor.getLong(indexJoined),

                            likesReceived = if (cursor.isNull(indexLikesReceived)) null else cursor.getInt(
                                indexLikesReceived
                            ),

                            messageable = if (cursor.isNull(indexMessageable)) null else cursor.getInt(
                                indexMessageable
                            ) != 0,

                            siteUrl = if (cursor.isNull(indexProfileUrl)) null else cursor.getString(
                                indexProfileUrl
                            ),

                            shouldDisplayTitleInThreadList = cursor.getInt(indexShouldDisplayTitleInThreadList) != 0,

                            status = cursor.getString(indexStatus0),

                            threadCount = if (cursor.isNull(indexThreadCount)) null else cursor.getInt(
                                indexThreadCount
                            ),

                            title = if (cursor.isNull(indexTitle)) null else cursor.getString(indexTitle),

                            titleStyle = TitleStyle.findNullableByValue(
                                if (cursor.isNull(indexTitleStyle)) null else cursor.getString(indexTitleStyle)
                            ),

                            userTypeExpiredIconUrl = if (cursor.isNull(indexUserTypeExpiredIconUrl)) null else cursor.getString(
                                indexUserTypeExpiredIconUrl
                            ),

                            userTypeIconUrl = if (cursor.isNull(indexUserTypeIconUrl)) null else cursor.getString(
                                indexUserTypeIconUrl
                            ),

                            username = cursor.getString(indexUsername),

                            ),

                        badge = if (
                            cursor.isNull(indexId1) &&
                            cursor.isNull(indexDescription0) &&
                            cursor.isNull(indexDetail) &&
                            cursor.isNull(indexImageGreyscaleUriLarge) &&
                            cursor.isNull(indexImageGreyscaleUriSmall) &&
                            cursor.isNull(indexUriLargeLarge) &&
                            cursor.isNull(indexUriLargeSmall) &&
                            cursor.isNull(indexLockedDescription) &&
                            cursor.isNull(indexName)
                        ) {

                            // The badge is null when the row carries no badge data at all, meaning
                            // all nine badge columns are NULL together.
                            null

                        } else {

                            // A Badge is built as soon as any single badge column is non-null. Of
                            // its fields, only lockedDescription is read with a null check and can
                            // end up null.
                            Badge(

                                id = cursor.getLong(indexId1),

                                description = cursor.getString(indexDescription0),

                                detail = cursor.getString(indexDetail),

                                imageGreyscaleUriLarge = cursor.getString(indexImageGreyscaleUriLarge),

                                imageGreyscaleUriSmall = cursor.getString(indexImageGreyscaleUriSmall),

                                uriLargeLarge = cursor.getString(indexUriLargeLarge),

                                uriLargeSmall = cursor.getString(indexUriLargeSmall),

                                lockedDescription = if (cursor.isNull(indexLockedDescription)) null else cursor.getString(
                                    indexLockedDescription
                                ),

                                name = cursor.getString(indexName),

                                )

                        },

                        statistics = if (
                            cursor.isNull(indexId2) &&
                            cursor.isNull(indexAverageDealTemp) &&
                            cursor.isNull(indexCommentCount0) &&
                            cursor.isNull(indexDealCommentCount) &&
                            cursor.isNull(indexDealCount) &&
                            cursor.isNull(indexDiscussionCommentCount) &&
                            cursor.isNull(indexDiscussionCount) &&
                            cursor.isNull(indexFollowerCount) &&
                            cursor.isNull(indexHottestDealTemp) &&
                            cursor.isNull(indexLikeCount) &&
                            cursor.isNull(indexPercentageOfHotDeals)
                        ) {

                            // The statistics are null only when all eleven statistics columns are
                            // NULL in this row.
                            null

                        } else {

                            // UserStatisticsEntity is filled by position. The order is id, average
                            // deal temp as a double, comment count, deal comment count, deal
                            // count, discussion comment count, discussion count, follower count,
                            // hottest deal temp as an int, like count, and percentage of hot deals
                            // as a double. Reordering either the constructor or these arguments
                            // silently swaps values, because most of them share the Int type.
                            UserStatisticsEntity(

                                cursor.getLong(indexId2),

                                cursor.getDouble(indexAverageDealTemp),

                                cursor.getInt(indexCommentCount0),

                                cursor.getInt(indexDealCommentCount),

                                cursor.getInt(indexDealCount),

                                cursor.getInt(indexDiscussionCommentCount),

                                cursor.getInt(indexDiscussionCount),

                                cursor.getInt(indexFollowerCount),

                                cursor.getInt(indexHottestDealTemp),

                                cursor.getInt(indexLikeCount),

                                cursor.getDouble(indexPercentageOfHotDeals),

                                )

                        },

                        ),

                    )
            )
        }

        // Every row has been copied into plain objects at this point. The returned entries keep no
        // reference to the cursor that use is about to close.
        list
    }

    /**
     * The JVM calls this protected finalize hook when the loader becomes unreachable, and it
     * releases the RoomSQLiteQuery. Because release happens here and not at the end of call, the
     * query stays bound for every call made while the loader is still referenced.
     */
    protected fun finalize() = query.release()

}
