/*
 * Maps the first row of a Room query into one CommentDetails, or returns null when the query
 * yields no row. The row joins a comment with its author, the author's badge and statistics, and
 * the comment's reaction counters. Each read first resolves every column index by its
 * table-prefixed alias. It then builds Comment, User, an optional Badge, an optional
 * UserStatisticsEntity and ReactionCountersEntity from that row, and closes the cursor however the
 * read ends. call picks between two copies of this mapping by kind: with 0 the query is also
 * released right after the read, while any other kind leaves the query alive so call can run
 * again. finalize releases the query only when kind is 1.
 */
package app.database2

import androidx.room.util.getColumnIndexOrThrow
import app.data.db.Badge
import app.data.db.Comment
import app.data.db.ReactionCountersEntity
import app.data.db.User
import app.data.db.UserStatisticsEntity
import app.thread2.CommentDetails
import androidx.room.util.query as roomQuery
import content.CommentContent
import androidx.room.RoomSQLiteQuery as QuerySpec
import java.util.concurrent.Callable
import pepper.models.TitleStyle
import reaction.ReactionType

/**
 * Reads a single comment together with its author, the author's badge and statistics
 * and the comment's reaction counters from a query.
 *
 * Kind 0 releases the query right after reading; any other kind releases it when finalized.
 */
class CommentLoader(
    @JvmField val dao: CommentDao,
    @JvmField val query: QuerySpec,
    @JvmField val kind: Int,
) : Callable<Any?> {
    /**
     * Variant used for kind 0. Its finally block releases the query even when mapping throws.
     * Released RoomSQLiteQuery objects go back to Room's shared pool and may be reused elsewhere,
     * so in this mode the loader must be invoked at most once.
     */
    private fun readCommentDetails(): CommentDetails? {
        // Runs the query against the DAO's database. false asks Room not to copy the result into
        // an in-memory cursor, and null means no cancellation signal. The call blocks the calling
        // thread until the cursor is ready, so the caller decides which thread this runs on.
        val _cursor = roomQuery(dao.database, query, false, null)
        try {
            // All indices are looked up by name once, before any row is touched.
            // getColumnIndexOrThrow throws when a name is absent, so the query must alias every
            // selected column with exactly these prefixed names. If one is missing, the read
            // aborts before mapping, and the finally block still closes the cursor and releases
            // the query.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "comments_id")
            val _cursorIndexOfThreadId = getColumnIndexOrThrow(_cursor, "comments_thread_id")
            val _cursorIndexOfParentCommentId = getColumnIndexOrThrow(_cursor, "comments_parent_comment_id")
            val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "comments_user_id")
            val _cursorIndexOfCanLike = getColumnIndexOrThrow(_cursor, "comments_can_like")
            val _cursorIndexOfEditable = getColumnIndexOrThrow(_cursor, "comments_editable")
            val _cursorIndexOfFlags = getColumnIndexOrThrow(_cursor, "comments_flags")
            val _cursorIndexOfLikes = getColumnIndexOrThrow(_cursor, "comments_likes")
            val _cursorIndexOfPermalink = getColumnIndexOrThrow(_cursor, "comments_permalink")
            val _cursorIndexOfPosted = getColumnIndexOrThrow(_cursor, "comments_posted")
            val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "comments_status")
            val _cursorIndexOfUpdated = getColumnIndexOrThrow(_cursor, "comments_updated")
            val _cursorIndexOfUserReaction = getColumnIndexOrThrow(_cursor, "comments_user_reaction")
            // children count, highlighted child and the three reply fields are the optional parts
            // of a comment; each is null-checked on its own later, so any subset of them may be
            // NULL in a row.
            val _cursorIndexOfChildrenCount = getColumnIndexOrThrow(_cursor, "comments_children_count")
            val _cursorIndexOfHighlightedChildId = getColumnIndexOrThrow(_cursor, "comments_highlighted_child_id")
            val _cursorIndexOfRepliedToCommentId = getColumnIndexOrThrow(_cursor, "comments_replied_to_comment_id")
            val _cursorIndexOfRepliedToUserId = getColumnIndexOrThrow(_cursor, "comments_replied_to_user_id")
            val _cursorIndexOfRepliedToUsername = getColumnIndexOrThrow(_cursor, "comments_replied_to_username")
            val _cursorIndexOfCanReply = getColumnIndexOrThrow(_cursor, "comments_can_reply")
            val _cursorIndexOfIsFromThreadPoster = getColumnIndexOrThrow(_cursor, "comments_is_from_thread_poster")
            val _cursorIndexOfIsNew = getColumnIndexOrThrow(_cursor, "comments_is_new")
            val _cursorIndexOfHasNewChildren = getColumnIndexOrThrow(_cursor, "comments_has_new_children")
            val _cursorIndexOfCanBeReported = getColumnIndexOrThrow(_cursor, "comments_can_be_reported")
            val _cursorIndexOfReported = getColumnIndexOrThrow(_cursor, "comments_reported")
            val _cursorIndexOfContentContent = getColumnIndexOrThrow(_cursor, "comments_content_content")
            val _cursorIndexOfContentTagsInfo = getColumnIndexOrThrow(_cursor, "comments_content_tags_info")
            // The author's columns repeat names used by the comment, such as id, flags and status,
            // so these indices carry numeric suffixes to keep them apart. Mixing up a suffixed and
            // an unsuffixed index would put the comment's value into the user, or the reverse,
            // without any error.
            val _cursorIndexOfId_1 = getColumnIndexOrThrow(_cursor, "users_id")
            val _cursorIndexOfBestBadge = getColumnIndexOrThrow(_cursor, "users_best_badge")
            val _cursorIndexOfActiveThreadCount = getColumnIndexOrThrow(_cursor, "users_active_thread_count")
            val _cursorIndexOfCanIgnore = getColumnIndexOrThrow(_cursor, "users_can_ignore")
            val _cursorIndexOfCommentCount = getColumnIndexOrThrow(_cursor, "users_comment_count")
            val _cursorIndexOfCommentsPerDay = getColumnIndexOrThrow(_cursor, "users_comments_per_day")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "users_description")
            val _cursorIndexOfFlags_1 = getColumnIndexOrThrow(_cursor, "users_flags")
            val _cursorIndexOfFollowable = getColumnIndexOrThrow(_cursor, "users_followable")
            val _cursorIndexOfFollowed = getColumnIndexOrThrow(_cursor, "users_followed")
            val _cursorIndexOfHasProfileUserTypeBanner = getColumnIndexOrThrow(_cursor, "users_has_profile_user_type_banner")
            val _cursorIndexOfHasThreadUserTypeBanner = getColumnIndexOrThrow(_cursor, "users_has_thread_user_type_banner")
            val _cursorIndexOfIconDetailUrl = getColumnIndexOrThrow(_cursor, "users_icon_detail_url")
            val _cursorIndexOfIconListUrl = getColumnIndexOrThrow(_cursor, "users_icon_list_url")
            val _cursorIndexOfIgnored = getColumnIndexOrThrow(_cursor, "users_ignored")
            val _cursorIndexOfJoined = getColumnIndexOrThrow(_cursor, "users_joined")
            val _cursorIndexOfLikesReceived = getColumnIndexOrThrow(_cursor, "users_likes_received")
            val _cursorIndexOfMessageable = getColumnIndexOrThrow(_cursor, "users_messageable")
            // The site URL index reads a column whose alias does not match the variable name. Only
            // the string literal is matched against the cursor, so a rename on either side must
            // leave the literal as it is.
            val _cursorIndexOfSiteUrl = getColumnIndexOrThrow(_cursor, "users_pepper_url")
            val _cursorIndexOfShouldDisplayTitleInThreadList = getColumnIndexOrThrow(_cursor, "users_should_display_title_in_thread_list")
            val _cursorIndexOfStatus_1 = getColumnIndexOrThrow(_cursor, "users_status")
            val _cursorIndexOfThreadCount = getColumnIndexOrThrow(_cursor, "users_thread_count")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "users_title")
            val _cursorIndexOfTitleStyle = getColumnIndexOrThrow(_cursor, "users_title_style")
            val _cursorIndexOfUserTypeExpiredIconUrl = getColumnIndexOrThrow(_cursor, "users_user_type_expired_icon_url")
            val _cursorIndexOfUserTypeIconUrl = getColumnIndexOrThrow(_cursor, "users_user_type_icon_url")
            val _cursorIndexOfUsername = getColumnIndexOrThrow(_cursor, "users_username")
            // Nine badge columns; they are later tested together as one group to decide whether
            // the row carries any badge at all.
            val _cursorIndexOfId_2 = getColumnIndexOrThrow(_cursor, "badges_id")
            val _cursorIndexOfDescription_1 = getColumnIndexOrThrow(_cursor, "badges_description")
            val _cursorIndexOfDetail = getColumnIndexOrThrow(_cursor, "badges_detail")
            val _cursorIndexOfImageGreyscaleUriLarge = getColumnIndexOrThrow(_cursor, "badges_image_greyscale_uri_large")
            val _cursorIndexOfImageGreyscaleUriSmall = getColumnIndexOrThrow(_cursor, "badges_image_greyscale_uri_small")
            val _cursorIndexOfUriLargeLarge = getColumnIndexOrThrow(_cursor, "badges_uri_large_large")
            val _cursorIndexOfUriLargeSmall = getColumnIndexOrThrow(_cursor, "badges_uri_large_small")
            val _cursorIndexOfLockedDescription = getColumnIndexOrThrow(_cursor, "badges_locked_description")
            val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "badges_name")
            // Eleven statistics columns, likewise tested together as a group to decide whether a
            // UserStatisticsEntity is built.
            val _cursorIndexOfId_3 = getColumnIndexOrThrow(_cursor, "user_statistics_id")
            val _cursorIndexOfAverageDealTemp = getColumnIndexOrThrow(_cursor, "user_statistics_average_deal_temp")
            val _cursorIndexOfCommentCount_1 = getColumnIndexOrThrow(_cursor, "user_statistics_comment_count")
            val _cursorIndexOfDealCommentCount = getColumnIndexOrThrow(_cursor, "user_statistics_deal_comment_count")
            val _cursorIndexOfDealCount = getColumnIndexOrThrow(_cursor, "user_statistics_deal_count")
            val _cursorIndexOfDiscussionCommentCount = getColumnIndexOrThrow(_cursor, "user_statistics_discussion_comment_count")
            val _cursorIndexOfDiscussionCount = getColumnIndexOrThrow(_cursor, "user_statistics_discussion_count")
            val _cursorIndexOfFollowerCount = getColumnIndexOrThrow(_cursor, "user_statistics_follower_count")
            val _cursorIndexOfHottestDealTemp = getColumnIndexOrThrow(_cursor, "user_statistics_hottest_deal_temp")
            val _cursorIndexOfLikeCount = getColumnIndexOrThrow(_cursor, "user_statistics_like_count")
            val _cursorIndexOfPercentageOfHotDeals = getColumnIndexOrThrow(_cursor, "user_statistics_percentage_of_hot_deals")
            // Reaction counter columns. Unlike the badge and statistics groups these are never
            // null-checked, so the mapping relies on the query supplying them for every row.
            val _cursorIndexOfCommentId = getColumnIndexOrThrow(_cursor, "reaction_counters_comment_id")
            val _cursorIndexOfLike = getColumnIndexOrThrow(_cursor, "reaction_counters_like")
            val _cursorIndexOfHelpful = getColumnIndexOrThrow(_cursor, "reaction_counters_helpful")
            val _cursorIndexOfFunny = getColumnIndexOrThrow(_cursor, "reaction_counters_funny")
            // Holds the single mapped result; it stays null when the cursor is empty.
            val _result: CommentDetails?
            if (_cursor.moveToFirst()) {
                // Only the first row is mapped. If the query returns several rows, the rest are
                // never read, so the query's ordering decides which comment is returned.
                val _entity: Comment
                val _tmpId: Long
                // Columns typed as non-null Long or Int are read with no isNull check, so the
                // mapping treats them as always present in the row.
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpThreadId: Long
                _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId)
                // Nullable numeric columns are checked with isNull first, because getLong returns
                // a primitive and has no way to express an absent value. This way a NULL parent id
                // reaches Comment as null rather than as a number.
                val _tmpParentCommentId: Long?
                if (_cursor.isNull(_cursorIndexOfParentCommentId)) {
                    _tmpParentCommentId = null
                } else {
                    _tmpParentCommentId = _cursor.getLong(_cursorIndexOfParentCommentId)
                }
                val _tmpUserId: Long
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                val _tmpCanLike: Boolean
                // Booleans are stored as integers and mapped by comparing with zero, so 0 gives
                // false and any other value, such as 1 or 2, gives true.
                _tmpCanLike = _cursor.getInt(_cursorIndexOfCanLike) != 0
                val _tmpEditable: Boolean
                _tmpEditable = _cursor.getInt(_cursorIndexOfEditable) != 0
                val _tmpFlags: Int
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags)
                val _tmpLikes: Int
                _tmpLikes = _cursor.getInt(_cursorIndexOfLikes)
                // Read with getString directly into a nullable String, without the isNull branch
                // the other nullable strings use; the content tags below are read the same way.
                val _tmpPermalink: String?
                _tmpPermalink = _cursor.getString(_cursorIndexOfPermalink)
                val _tmpPosted: Long
                // Timestamps are passed on as the raw Long stored in the column, with no unit
                // conversion here.
                _tmpPosted = _cursor.getLong(_cursorIndexOfPosted)
                val _tmpStatus: String
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                val _tmpUpdated: Long
                _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated)
                val _tmpUserReaction: ReactionType?
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfUserReaction)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfUserReaction)
                }
                // The stored reaction text becomes a ReactionType through the DAO's converter,
                // which takes the DAO instance as its first argument. The converter runs only for
                // non-null text, so a NULL column yields a null reaction without calling it.
                _tmpUserReaction = if (_tmp == null) null else CommentDao.toReactionType(dao, _tmp)
                val _tmpChildrenCount: Int?
                if (_cursor.isNull(_cursorIndexOfChildrenCount)) {
                    _tmpChildrenCount = null
                } else {
                    _tmpChildrenCount = _cursor.getInt(_cursorIndexOfChildrenCount)
                }
                val _tmpHighlightedChildId: Long?
                if (_cursor.isNull(_cursorIndexOfHighlightedChildId)) {
                    _tmpHighlightedChildId = null
                } else {
                    _tmpHighlightedChildId = _cursor.getLong(_cursorIndexOfHighlightedChildId)
                }
                // The replied-to comment id, user id and username are each checked separately. A
                // row with an id but no username, for example, keeps the id and passes null for
                // the name.
                val _tmpRepliedToCommentId: Long?
                if (_cursor.isNull(_cursorIndexOfRepliedToCommentId)) {
                    _tmpRepliedToCommentId = null
                } else {
                    _tmpRepliedToCommentId = _cursor.getLong(_cursorIndexOfRepliedToCommentId)
                }
                val _tmpRepliedToUserId: Long?
                if (_cursor.isNull(_cursorIndexOfRepliedToUserId)) {
                    _tmpRepliedToUserId = null
                } else {
                    _tmpRepliedToUserId = _cursor.getLong(_cursorIndexOfRepliedToUserId)
                }
                val _tmpRepliedToUsername: String?
                if (_cursor.isNull(_cursorIndexOfRepliedToUsername)) {
                    _tmpRepliedToUsername = null
                } else {
                    _tmpRepliedToUsername = _cursor.getString(_cursorIndexOfRepliedToUsername)
                }
                // The trailing permission and state flags are all non-nullable and share the zero
                // test, so each of them is false only when the stored integer is exactly 0.
                val _tmpCanReply: Boolean
                _tmpCanReply = _cursor.getInt(_cursorIndexOfCanReply) != 0
                val _tmpIsFromThreadPoster: Boolean
                _tmpIsFromThreadPoster = _cursor.getInt(_cursorIndexOfIsFromThreadPoster) != 0
                val _tmpIsNew: Boolean
                _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0
                val _tmpHasNewChildren: Boolean
                _tmpHasNewChildren = _cursor.getInt(_cursorIndexOfHasNewChildren) != 0
                val _tmpCanBeReported: Boolean
                _tmpCanBeReported = _cursor.getInt(_cursorIndexOfCanBeReported) != 0
                val _tmpReported: Boolean
                _tmpReported = _cursor.getInt(_cursorIndexOfReported) != 0
                // The comment body is assembled from two columns into a CommentContent before the
                // Comment is built, because Comment takes the content as a single argument.
                val _tmpContent: CommentContent
                val _tmpContent_1: String
                _tmpContent_1 = _cursor.getString(_cursorIndexOfContentContent)
                val _tmpTagsInfo: String?
                _tmpTagsInfo = _cursor.getString(_cursorIndexOfContentTagsInfo)
                _tmpContent = CommentContent(_tmpContent_1,_tmpTagsInfo)
                // Comment is built positionally from twenty-five values. Several neighbouring
                // arguments share a type (Long ids, Boolean flags), so reordering columns or
                // constructor parameters still compiles but swaps data silently. The argument
                // order here must follow Comment's constructor.
                _entity = Comment(_tmpId,_tmpThreadId,_tmpParentCommentId,_tmpUserId,_tmpCanLike,_tmpEditable,_tmpFlags,_tmpLikes,_tmpPermalink,_tmpPosted,_tmpStatus,_tmpUpdated,_tmpUserReaction,_tmpChildrenCount,_tmpHighlightedChildId,_tmpRepliedToCommentId,_tmpRepliedToUserId,_tmpRepliedToUsername,_tmpCanReply,_tmpIsFromThreadPoster,_tmpIsNew,_tmpHasNewChildren,_tmpCanBeReported,_tmpReported,_tmpContent)
                // The author is always built from the same row, and none of its non-null columns
                // is checked. The row is therefore expected to carry a user for every comment.
                val _entity_1: User
                val _tmpId_1: Long
                _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1)
                val _tmpBestBadge: Long?
                if (_cursor.isNull(_cursorIndexOfBestBadge)) {
                    _tmpBestBadge = null
                } else {
                    _tmpBestBadge = _cursor.getLong(_cursorIndexOfBestBadge)
                }
                val _tmpActiveThreadCount: Int?
                if (_cursor.isNull(_cursorIndexOfActiveThreadCount)) {
                    _tmpActiveThreadCount = null
                } else {
                    _tmpActiveThreadCount = _cursor.getInt(_cursorIndexOfActiveThreadCount)
                }
                // Nullable booleans go through a nullable Int first so that three states survive:
                // NULL stays null, 0 becomes false and any other value becomes true. Calling
                // getInt directly would turn NULL into an ordinary number and lose the null state.
                val _tmpCanIgnore: Boolean?
                val _tmp_1: Int?
                if (_cursor.isNull(_cursorIndexOfCanIgnore)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfCanIgnore)
                }
                _tmpCanIgnore = _tmp_1?.let { it != 0 }
                val _tmpCommentCount: Int?
                if (_cursor.isNull(_cursorIndexOfCommentCount)) {
                    _tmpCommentCount = null
                } else {
                    _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount)
                }
                val _tmpCommentsPerDay: Double?
                if (_cursor.isNull(_cursorIndexOfCommentsPerDay)) {
                    _tmpCommentsPerDay = null
                } else {
                    // comments per day is the only fractional value of the user and is read with
                    // getDouble, so it keeps its fraction, e.g. 2.5 stays 2.5.
                    _tmpCommentsPerDay = _cursor.getDouble(_cursorIndexOfCommentsPerDay)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                // The user's flags are a plain non-null Int, read without interpretation; the
                // comment's flags above are a separate column.
                val _tmpFlags_1: Int
                _tmpFlags_1 = _cursor.getInt(_cursorIndexOfFlags_1)
                val _tmpFollowable: Boolean
                _tmpFollowable = _cursor.getInt(_cursorIndexOfFollowable) != 0
                val _tmpFollowed: Boolean?
                val _tmp_2: Int?
                if (_cursor.isNull(_cursorIndexOfFollowed)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfFollowed)
                }
                _tmpFollowed = _tmp_2?.let { it != 0 }
                val _tmpHasProfileUserTypeBanner: Boolean?
                val _tmp_3: Int?
                if (_cursor.isNull(_cursorIndexOfHasProfileUserTypeBanner)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfHasProfileUserTypeBanner)
                }
                _tmpHasProfileUserTypeBanner = _tmp_3?.let { it != 0 }
                val _tmpHasThreadUserTypeBanner: Boolean?
                val _tmp_4: Int?
                if (_cursor.isNull(_cursorIndexOfHasThreadUserTypeBanner)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfHasThreadUserTypeBanner)
                }
                _tmpHasThreadUserTypeBanner = _tmp_4?.let { it != 0 }
                val _tmpIconDetailUrl: String?
                if (_cursor.isNull(_cursorIndexOfIconDetailUrl)) {
                    _tmpIconDetailUrl = null
                } else {
                    _tmpIconDetailUrl = _cursor.getString(_cursorIndexOfIconDetailUrl)
                }
                val _tmpIconListUrl: String?
                if (_cursor.isNull(_cursorIndexOfIconListUrl)) {
                    _tmpIconListUrl = null
                } else {
                    _tmpIconListUrl = _cursor.getString(_cursorIndexOfIconListUrl)
                }
                val _tmpIgnored: Boolean?
                val _tmp_5: Int?
                if (_cursor.isNull(_cursorIndexOfIgnored)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIgnored)
                }
                _tmpIgnored = _tmp_5?.let { it != 0 }
                // The join time is a non-null Long, read like the comment's timestamps without a
                // null check or conversion.
                val _tmpJoined: Long
                _tmpJoined = _cursor.getLong(_cursorIndexOfJoined)
                val _tmpLikesReceived: Int?
                if (_cursor.isNull(_cursorIndexOfLikesReceived)) {
                    _tmpLikesReceived = null
                } else {
                    _tmpLikesReceived = _cursor.getInt(_cursorIndexOfLikesReceived)
                }
                val _tmpMessageable: Boolean?
                val _tmp_6: Int?
                if (_cursor.isNull(_cursorIndexOfMessageable)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfMessageable)
                }
                _tmpMessageable = _tmp_6?.let { it != 0 }
                val _tmpSiteUrl: String?
                if (_cursor.isNull(_cursorIndexOfSiteUrl)) {
                    _tmpSiteUrl = null
                } else {
                    _tmpSiteUrl = _cursor.getString(_cursorIndexOfSiteUrl)
                }
                // Unlike the optional flags above, this flag is non-nullable and comes straight
                // from getInt, so a NULL here cannot become null.
                val _tmpShouldDisplayTitleInThreadList: Boolean
                _tmpShouldDisplayTitleInThreadList = _cursor.getInt(_cursorIndexOfShouldDisplayTitleInThreadList) != 0
                // The user's status is a non-null String that is read independently of the
                // comment's status column of the same base name.
                val _tmpStatus_1: String
                _tmpStatus_1 = _cursor.getString(_cursorIndexOfStatus_1)
                val _tmpThreadCount: Int?
                if (_cursor.isNull(_cursorIndexOfThreadCount)) {
                    _tmpThreadCount = null
                } else {
                    _tmpThreadCount = _cursor.getInt(_cursorIndexOfThreadCount)
                }
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpTitleStyle: TitleStyle?
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfTitleStyle)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfTitleStyle)
                }
                // findValue receives the raw string even when it is null. The resulting TitleStyle
                // is typed nullable, and how null or unrecognised text maps is decided inside
                // TitleStyle.
                _tmpTitleStyle = TitleStyle.findValue(_tmp_7)
                val _tmpUserTypeExpiredIconUrl: String?
                if (_cursor.isNull(_cursorIndexOfUserTypeExpiredIconUrl)) {
                    _tmpUserTypeExpiredIconUrl = null
                } else {
                    _tmpUserTypeExpiredIconUrl = _cursor.getString(_cursorIndexOfUserTypeExpiredIconUrl)
                }
                val _tmpUserTypeIconUrl: String?
                if (_cursor.isNull(_cursorIndexOfUserTypeIconUrl)) {
                    _tmpUserTypeIconUrl = null
                } else {
                    _tmpUserTypeIconUrl = _cursor.getString(_cursorIndexOfUserTypeIconUrl)
                }
                // The username is the last constructor argument and is read as non-null with no
                // check.
                val _tmpUsername: String
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
                // User is built positionally from twenty-seven values. It has six nullable Boolean
                // flags next to each other, so a reordering among them would compile and silently
                // swap their meaning.
                _entity_1 = User(_tmpId_1,_tmpBestBadge,_tmpActiveThreadCount,_tmpCanIgnore,_tmpCommentCount,_tmpCommentsPerDay,_tmpDescription,_tmpFlags_1,_tmpFollowable,_tmpFollowed,_tmpHasProfileUserTypeBanner,_tmpHasThreadUserTypeBanner,_tmpIconDetailUrl,_tmpIconListUrl,_tmpIgnored,_tmpJoined,_tmpLikesReceived,_tmpMessageable,_tmpSiteUrl,_tmpShouldDisplayTitleInThreadList,_tmpStatus_1,_tmpThreadCount,_tmpTitle,_tmpTitleStyle,_tmpUserTypeExpiredIconUrl,_tmpUserTypeIconUrl,_tmpUsername)
                // The badge counts as absent only when all nine of its columns are NULL. If even
                // one column is non-null, for example badges_name set while badges_id is NULL, a
                // Badge is built and every field is read, including the non-null ones.
                val _entity_2: Badge?
                if (!((_cursor.isNull(_cursorIndexOfId_2)) && (_cursor.isNull(_cursorIndexOfDescription_1)) && (_cursor.isNull(_cursorIndexOfDetail)) && (_cursor.isNull(_cursorIndexOfImageGreyscaleUriLarge)) && (_cursor.isNull(_cursorIndexOfImageGreyscaleUriSmall)) && (_cursor.isNull(_cursorIndexOfUriLargeLarge)) && (_cursor.isNull(_cursorIndexOfUriLargeSmall)) && (_cursor.isNull(_cursorIndexOfLockedDescription)) && (_cursor.isNull(_cursorIndexOfName)))) {
                    val _tmpId_2: Long
                    // Inside the badge branch only lockedDescription keeps an isNull check; the
                    // other eight fields are non-null and read directly.
                    _tmpId_2 = _cursor.getLong(_cursorIndexOfId_2)
                    val _tmpDescription_1: String
                    _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription_1)
                    val _tmpDetail: String
                    _tmpDetail = _cursor.getString(_cursorIndexOfDetail)
                    val _tmpImageGreyscaleUriLarge: String
                    _tmpImageGreyscaleUriLarge = _cursor.getString(_cursorIndexOfImageGreyscaleUriLarge)
                    val _tmpImageGreyscaleUriSmall: String
                    _tmpImageGreyscaleUriSmall = _cursor.getString(_cursorIndexOfImageGreyscaleUriSmall)
                    val _tmpUriLargeLarge: String
                    _tmpUriLargeLarge = _cursor.getString(_cursorIndexOfUriLargeLarge)
                    val _tmpUriLargeSmall: String
                    _tmpUriLargeSmall = _cursor.getString(_cursorIndexOfUriLargeSmall)
                    val _tmpLockedDescription: String?
                    if (_cursor.isNull(_cursorIndexOfLockedDescription)) {
                        _tmpLockedDescription = null
                    } else {
                        _tmpLockedDescription = _cursor.getString(_cursorIndexOfLockedDescription)
                    }
                    val _tmpName: String
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                    // Badge is built positionally. Six of its arguments are adjacent Strings, so
                    // the column order and the constructor order must stay in step.
                    _entity_2 = Badge(_tmpId_2,_tmpDescription_1,_tmpDetail,_tmpImageGreyscaleUriLarge,_tmpImageGreyscaleUriSmall,_tmpUriLargeLarge,_tmpUriLargeSmall,_tmpLockedDescription,_tmpName)
                } else  {
                    _entity_2 = null
                }
                // Statistics follow the same all-or-nothing rule across eleven columns. When all
                // are NULL, no UserStatisticsEntity is built; a single non-null column builds one
                // with every field read.
                val _entity_3: UserStatisticsEntity?
                if (!((_cursor.isNull(_cursorIndexOfId_3)) && (_cursor.isNull(_cursorIndexOfAverageDealTemp)) && (_cursor.isNull(_cursorIndexOfCommentCount_1)) && (_cursor.isNull(_cursorIndexOfDealCommentCount)) && (_cursor.isNull(_cursorIndexOfDealCount)) && (_cursor.isNull(_cursorIndexOfDiscussionCommentCount)) && (_cursor.isNull(_cursorIndexOfDiscussionCount)) && (_cursor.isNull(_cursorIndexOfFollowerCount)) && (_cursor.isNull(_cursorIndexOfHottestDealTemp)) && (_cursor.isNull(_cursorIndexOfLikeCount)) && (_cursor.isNull(_cursorIndexOfPercentageOfHotDeals)))) {
                    val _tmpId_3: Long
                    _tmpId_3 = _cursor.getLong(_cursorIndexOfId_3)
                    val _tmpAverageDealTemp: Double
                    // Average temperature and hot-deal percentage are Doubles, while the hottest
                    // temperature is read as an Int, so any fraction in that column is not kept.
                    _tmpAverageDealTemp = _cursor.getDouble(_cursorIndexOfAverageDealTemp)
                    val _tmpCommentCount_1: Int
                    _tmpCommentCount_1 = _cursor.getInt(_cursorIndexOfCommentCount_1)
                    val _tmpDealCommentCount: Int
                    _tmpDealCommentCount = _cursor.getInt(_cursorIndexOfDealCommentCount)
                    val _tmpDealCount: Int
                    _tmpDealCount = _cursor.getInt(_cursorIndexOfDealCount)
                    val _tmpDiscussionCommentCount: Int
                    _tmpDiscussionCommentCount = _cursor.getInt(_cursorIndexOfDiscussionCommentCount)
                    val _tmpDiscussionCount: Int
                    _tmpDiscussionCount = _cursor.getInt(_cursorIndexOfDiscussionCount)
                    val _tmpFollowerCount: Int
                    _tmpFollowerCount = _cursor.getInt(_cursorIndexOfFollowerCount)
                    val _tmpHottestDealTemp: Int
                    _tmpHottestDealTemp = _cursor.getInt(_cursorIndexOfHottestDealTemp)
                    val _tmpLikeCount: Int
                    _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount)
                    val _tmpPercentageOfHotDeals: Double
                    _tmpPercentageOfHotDeals = _cursor.getDouble(_cursorIndexOfPercentageOfHotDeals)
                    // Passed positionally; seven adjacent Int counts make the argument order here
                    // as fragile as the column order.
                    _entity_3 = UserStatisticsEntity(_tmpId_3,_tmpAverageDealTemp,_tmpCommentCount_1,_tmpDealCommentCount,_tmpDealCount,_tmpDiscussionCommentCount,_tmpDiscussionCount,_tmpFollowerCount,_tmpHottestDealTemp,_tmpLikeCount,_tmpPercentageOfHotDeals)
                } else  {
                    _entity_3 = null
                }
                // Reaction counters are constructed unconditionally, with no group null test, so
                // every returned CommentDetails carries a counter object.
                val _entity_4: ReactionCountersEntity
                val _tmpCommentId: Long
                _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId)
                val _tmpLike: Int
                _tmpLike = _cursor.getInt(_cursorIndexOfLike)
                val _tmpHelpful: Int
                _tmpHelpful = _cursor.getInt(_cursorIndexOfHelpful)
                val _tmpFunny: Int
                _tmpFunny = _cursor.getInt(_cursorIndexOfFunny)
                // The constructor takes the three counts first and the comment id last, the
                // reverse of the column order above. The arguments follow the constructor, not the
                // cursor.
                _entity_4 = ReactionCountersEntity(_tmpLike,_tmpHelpful,_tmpFunny,_tmpCommentId)
                // CommentDetails takes comment, counters, user, badge and statistics in that
                // order, which differs from the order the entities are read. Badge and statistics
                // are the only parts that may be null.
                _result = CommentDetails(_entity,_entity_4,_entity_1,_entity_2,_entity_3)
            } else {
                _result = null
            }
            // Returning from inside try still runs the finally block, so the cursor is closed
            // before the caller receives the result.
            return _result
        } finally {
            // Runs whether the mapping succeeds, returns null or throws. An exception from a
            // missing column or a failed read therefore still frees the cursor.
            _cursor.close()
            // Releasing here ties the query's lifetime to this single read. finalize does nothing
            // for kind 0, so this is the only release for that kind.
            query.release()
        }
    }

    /**
     * Same mapping as readCommentDetails, used for every kind other than 0. Its finally block only
     * closes the cursor and leaves the query intact, so call can run it more than once. For kind 1
     * the query is released later by finalize.
     */
    private fun readCommentDetails_1(): CommentDetails? {
        // Each call opens a fresh cursor from the same query object, so repeated calls read the
        // database as it is at the moment of that call.
        val _cursor = roomQuery(dao.database, query, false, null)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "comments_id")
            val _cursorIndexOfThreadId = getColumnIndexOrThrow(_cursor, "comments_thread_id")
            val _cursorIndexOfParentCommentId = getColumnIndexOrThrow(_cursor, "comments_parent_comment_id")
            // The two variants share no code. Adding, renaming or removing a column means editing
            // both index blocks and both constructor calls identically.
            val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "comments_user_id")
            val _cursorIndexOfCanLike = getColumnIndexOrThrow(_cursor, "comments_can_like")
            val _cursorIndexOfEditable = getColumnIndexOrThrow(_cursor, "comments_editable")
            val _cursorIndexOfFlags = getColumnIndexOrThrow(_cursor, "comments_flags")
            val _cursorIndexOfLikes = getColumnIndexOrThrow(_cursor, "comments_likes")
            val _cursorIndexOfPermalink = getColumnIndexOrThrow(_cursor, "comments_permalink")
            val _cursorIndexOfPosted = getColumnIndexOrThrow(_cursor, "comments_posted")
            val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "comments_status")
            val _cursorIndexOfUpdated = getColumnIndexOrThrow(_cursor, "comments_updated")
            val _cursorIndexOfUserReaction = getColumnIndexOrThrow(_cursor, "comments_user_reaction")
            val _cursorIndexOfChildrenCount = getColumnIndexOrThrow(_cursor, "comments_children_count")
            val _cursorIndexOfHighlightedChildId = getColumnIndexOrThrow(_cursor, "comments_highlighted_child_id")
            val _cursorIndexOfRepliedToCommentId = getColumnIndexOrThrow(_cursor, "comments_replied_to_comment_id")
            val _cursorIndexOfRepliedToUserId = getColumnIndexOrThrow(_cursor, "comments_replied_to_user_id")
            val _cursorIndexOfRepliedToUsername = getColumnIndexOrThrow(_cursor, "comments_replied_to_username")
            val _cursorIndexOfCanReply = getColumnIndexOrThrow(_cursor, "comments_can_reply")
            val _cursorIndexOfIsFromThreadPoster = getColumnIndexOrThrow(_cursor, "comments_is_from_thread_poster")
            val _cursorIndexOfIsNew = getColumnIndexOrThrow(_cursor, "comments_is_new")
            val _cursorIndexOfHasNewChildren = getColumnIndexOrThrow(_cursor, "comments_has_new_children")
            val _cursorIndexOfCanBeReported = getColumnIndexOrThrow(_cursor, "comments_can_be_reported")
            val _cursorIndexOfReported = getColumnIndexOrThrow(_cursor, "comments_reported")
            val _cursorIndexOfContentContent = getColumnIndexOrThrow(_cursor, "comments_content_content")
            val _cursorIndexOfContentTagsInfo = getColumnIndexOrThrow(_cursor, "comments_content_tags_info")
            // As in the first variant, the suffixed indices keep the author's columns apart from
            // the comment's same-named ones.
            val _cursorIndexOfId_1 = getColumnIndexOrThrow(_cursor, "users_id")
            val _cursorIndexOfBestBadge = getColumnIndexOrThrow(_cursor, "users_best_badge")
            val _cursorIndexOfActiveThreadCount = getColumnIndexOrThrow(_cursor, "users_active_thread_count")
            val _cursorIndexOfCanIgnore = getColumnIndexOrThrow(_cursor, "users_can_ignore")
            val _cursorIndexOfCommentCount = getColumnIndexOrThrow(_cursor, "users_comment_count")
            val _cursorIndexOfCommentsPerDay = getColumnIndexOrThrow(_cursor, "users_comments_per_day")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "users_description")
            val _cursorIndexOfFlags_1 = getColumnIndexOrThrow(_cursor, "users_flags")
            val _cursorIndexOfFollowable = getColumnIndexOrThrow(_cursor, "users_followable")
            val _cursorIndexOfFollowed = getColumnIndexOrThrow(_cursor, "users_followed")
            val _cursorIndexOfHasProfileUserTypeBanner = getColumnIndexOrThrow(_cursor, "users_has_profile_user_type_banner")
            val _cursorIndexOfHasThreadUserTypeBanner = getColumnIndexOrThrow(_cursor, "users_has_thread_user_type_banner")
            val _cursorIndexOfIconDetailUrl = getColumnIndexOrThrow(_cursor, "users_icon_detail_url")
            val _cursorIndexOfIconListUrl = getColumnIndexOrThrow(_cursor, "users_icon_list_url")
            val _cursorIndexOfIgnored = getColumnIndexOrThrow(_cursor, "users_ignored")
            val _cursorIndexOfJoined = getColumnIndexOrThrow(_cursor, "users_joined")
            val _cursorIndexOfLikesReceived = getColumnIndexOrThrow(_cursor, "users_likes_received")
            val _cursorIndexOfMessageable = getColumnIndexOrThrow(_cursor, "users_messageable")
            val _cursorIndexOfSiteUrl = getColumnIndexOrThrow(_cursor, "users_pepper_url")
            val _cursorIndexOfShouldDisplayTitleInThreadList = getColumnIndexOrThrow(_cursor, "users_should_display_title_in_thread_list")
            val _cursorIndexOfStatus_1 = getColumnIndexOrThrow(_cursor, "users_status")
            val _cursorIndexOfThreadCount = getColumnIndexOrThrow(_cursor, "users_thread_count")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "users_title")
            val _cursorIndexOfTitleStyle = getColumnIndexOrThrow(_cursor, "users_title_style")
            val _cursorIndexOfUserTypeExpiredIconUrl = getColumnIndexOrThrow(_cursor, "users_user_type_expired_icon_url")
            val _cursorIndexOfUserTypeIconUrl = getColumnIndexOrThrow(_cursor, "users_user_type_icon_url")
            val _cursorIndexOfUsername = getColumnIndexOrThrow(_cursor, "users_username")
            // The badge group's indices are needed even when no badge exists, because the group
            // null test below inspects every one of them.
            val _cursorIndexOfId_2 = getColumnIndexOrThrow(_cursor, "badges_id")
            val _cursorIndexOfDescription_1 = getColumnIndexOrThrow(_cursor, "badges_description")
            val _cursorIndexOfDetail = getColumnIndexOrThrow(_cursor, "badges_detail")
            val _cursorIndexOfImageGreyscaleUriLarge = getColumnIndexOrThrow(_cursor, "badges_image_greyscale_uri_large")
            val _cursorIndexOfImageGreyscaleUriSmall = getColumnIndexOrThrow(_cursor, "badges_image_greyscale_uri_small")
            val _cursorIndexOfUriLargeLarge = getColumnIndexOrThrow(_cursor, "badges_uri_large_large")
            val _cursorIndexOfUriLargeSmall = getColumnIndexOrThrow(_cursor, "badges_uri_large_small")
            val _cursorIndexOfLockedDescription = getColumnIndexOrThrow(_cursor, "badges_locked_description")
            val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "badges_name")
            // Statistics indices, likewise all consulted by the group null test before any value
            // is read.
            val _cursorIndexOfId_3 = getColumnIndexOrThrow(_cursor, "user_statistics_id")
            val _cursorIndexOfAverageDealTemp = getColumnIndexOrThrow(_cursor, "user_statistics_average_deal_temp")
            val _cursorIndexOfCommentCount_1 = getColumnIndexOrThrow(_cursor, "user_statistics_comment_count")
            val _cursorIndexOfDealCommentCount = getColumnIndexOrThrow(_cursor, "user_statistics_deal_comment_count")
            val _cursorIndexOfDealCount = getColumnIndexOrThrow(_cursor, "user_statistics_deal_count")
            val _cursorIndexOfDiscussionCommentCount = getColumnIndexOrThrow(_cursor, "user_statistics_discussion_comment_count")
            val _cursorIndexOfDiscussionCount = getColumnIndexOrThrow(_cursor, "user_statistics_discussion_count")
            val _cursorIndexOfFollowerCount = getColumnIndexOrThrow(_cursor, "user_statistics_follower_count")
            val _cursorIndexOfHottestDealTemp = getColumnIndexOrThrow(_cursor, "user_statistics_hottest_deal_temp")
            val _cursorIndexOfLikeCount = getColumnIndexOrThrow(_cursor, "user_statistics_like_count")
            val _cursorIndexOfPercentageOfHotDeals = getColumnIndexOrThrow(_cursor, "user_statistics_percentage_of_hot_deals")
            // Counter indices are resolved like the rest, so a query lacking these aliases fails
            // here even though the mapping never null-checks them.
            val _cursorIndexOfCommentId = getColumnIndexOrThrow(_cursor, "reaction_counters_comment_id")
            val _cursorIndexOfLike = getColumnIndexOrThrow(_cursor, "reaction_counters_like")
            val _cursorIndexOfHelpful = getColumnIndexOrThrow(_cursor, "reaction_counters_helpful")
            val _cursorIndexOfFunny = getColumnIndexOrThrow(_cursor, "reaction_counters_funny")
            // An empty result gives null rather than an exception, so a caller cannot tell from
            // the return value alone why nothing matched.
            val _result: CommentDetails?
            if (_cursor.moveToFirst()) {
                // Any row after the first is skipped here exactly as in the first variant.
                val _entity: Comment
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpThreadId: Long
                _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId)
                val _tmpParentCommentId: Long?
                if (_cursor.isNull(_cursorIndexOfParentCommentId)) {
                    _tmpParentCommentId = null
                } else {
                    _tmpParentCommentId = _cursor.getLong(_cursorIndexOfParentCommentId)
                }
                val _tmpUserId: Long
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                val _tmpCanLike: Boolean
                // Same zero test: stored 1 maps to true and stored 0 to false.
                _tmpCanLike = _cursor.getInt(_cursorIndexOfCanLike) != 0
                val _tmpEditable: Boolean
                _tmpEditable = _cursor.getInt(_cursorIndexOfEditable) != 0
                val _tmpFlags: Int
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags)
                val _tmpLikes: Int
                _tmpLikes = _cursor.getInt(_cursorIndexOfLikes)
                // Read with getString directly, like the permalink in the first variant, without a
                // separate null branch.
                val _tmpPermalink: String?
                _tmpPermalink = _cursor.getString(_cursorIndexOfPermalink)
                val _tmpPosted: Long
                _tmpPosted = _cursor.getLong(_cursorIndexOfPosted)
                val _tmpStatus: String
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                val _tmpUpdated: Long
                _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated)
                val _tmpUserReaction: ReactionType?
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfUserReaction)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfUserReaction)
                }
                // The converter is skipped for NULL. A non-null string it does not recognise is
                // still handed to it unchanged, and the outcome is up to CommentDao.
                _tmpUserReaction = if (_tmp == null) null else CommentDao.toReactionType(dao, _tmp)
                val _tmpChildrenCount: Int?
                if (_cursor.isNull(_cursorIndexOfChildrenCount)) {
                    _tmpChildrenCount = null
                } else {
                    _tmpChildrenCount = _cursor.getInt(_cursorIndexOfChildrenCount)
                }
                val _tmpHighlightedChildId: Long?
                if (_cursor.isNull(_cursorIndexOfHighlightedChildId)) {
                    _tmpHighlightedChildId = null
                } else {
                    _tmpHighlightedChildId = _cursor.getLong(_cursorIndexOfHighlightedChildId)
                }
                val _tmpRepliedToCommentId: Long?
                if (_cursor.isNull(_cursorIndexOfRepliedToCommentId)) {
                    _tmpRepliedToCommentId = null
                } else {
                    _tmpRepliedToCommentId = _cursor.getLong(_cursorIndexOfRepliedToCommentId)
                }
                val _tmpRepliedToUserId: Long?
                if (_cursor.isNull(_cursorIndexOfRepliedToUserId)) {
                    _tmpRepliedToUserId = null
                } else {
                    _tmpRepliedToUserId = _cursor.getLong(_cursorIndexOfRepliedToUserId)
                }
                val _tmpRepliedToUsername: String?
                if (_cursor.isNull(_cursorIndexOfRepliedToUsername)) {
                    _tmpRepliedToUsername = null
                } else {
                    _tmpRepliedToUsername = _cursor.getString(_cursorIndexOfRepliedToUsername)
                }
                val _tmpCanReply: Boolean
                _tmpCanReply = _cursor.getInt(_cursorIndexOfCanReply) != 0
                val _tmpIsFromThreadPoster: Boolean
                _tmpIsFromThreadPoster = _cursor.getInt(_cursorIndexOfIsFromThreadPoster) != 0
                val _tmpIsNew: Boolean
                _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0
                val _tmpHasNewChildren: Boolean
                _tmpHasNewChildren = _cursor.getInt(_cursorIndexOfHasNewChildren) != 0
                val _tmpCanBeReported: Boolean
                _tmpCanBeReported = _cursor.getInt(_cursorIndexOfCanBeReported) != 0
                val _tmpReported: Boolean
                _tmpReported = _cursor.getInt(_cursorIndexOfReported) != 0
                // The content wrapper is built from body text and tags info before Comment, as in
                // the first variant.
                val _tmpContent: CommentContent
                val _tmpContent_1: String
                _tmpContent_1 = _cursor.getString(_cursorIndexOfContentContent)
                val _tmpTagsInfo: String?
                _tmpTagsInfo = _cursor.getString(_cursorIndexOfContentTagsInfo)
                _tmpContent = CommentContent(_tmpContent_1,_tmpTagsInfo)
                // Positional construction identical to the first variant; a change to Comment's
                // parameters must be mirrored in both places.
                _entity = Comment(_tmpId,_tmpThreadId,_tmpParentCommentId,_tmpUserId,_tmpCanLike,_tmpEditable,_tmpFlags,_tmpLikes,_tmpPermalink,_tmpPosted,_tmpStatus,_tmpUpdated,_tmpUserReaction,_tmpChildrenCount,_tmpHighlightedChildId,_tmpRepliedToCommentId,_tmpRepliedToUserId,_tmpRepliedToUsername,_tmpCanReply,_tmpIsFromThreadPoster,_tmpIsNew,_tmpHasNewChildren,_tmpCanBeReported,_tmpReported,_tmpContent)
                val _entity_1: User
                val _tmpId_1: Long
                _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1)
                val _tmpBestBadge: Long?
                if (_cursor.isNull(_cursorIndexOfBestBadge)) {
                    _tmpBestBadge = null
                } else {
                    _tmpBestBadge = _cursor.getLong(_cursorIndexOfBestBadge)
                }
                // Nullable Int: NULL stays null, while a stored 0 stays 0, so absent and zero
                // remain distinguishable.
                val _tmpActiveThreadCount: Int?
                if (_cursor.isNull(_cursorIndexOfActiveThreadCount)) {
                    _tmpActiveThreadCount = null
                } else {
                    _tmpActiveThreadCount = _cursor.getInt(_cursorIndexOfActiveThreadCount)
                }
                val _tmpCanIgnore: Boolean?
                val _tmp_1: Int?
                if (_cursor.isNull(_cursorIndexOfCanIgnore)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfCanIgnore)
                }
                // Tri-state mapping: NULL gives null, 0 gives false, and e.g. 1 gives true.
                _tmpCanIgnore = _tmp_1?.let { it != 0 }
                val _tmpCommentCount: Int?
                if (_cursor.isNull(_cursorIndexOfCommentCount)) {
                    _tmpCommentCount = null
                } else {
                    _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount)
                }
                val _tmpCommentsPerDay: Double?
                if (_cursor.isNull(_cursorIndexOfCommentsPerDay)) {
                    _tmpCommentsPerDay = null
                } else {
                    _tmpCommentsPerDay = _cursor.getDouble(_cursorIndexOfCommentsPerDay)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                // Non-null Int flags, read straight from the column.
                val _tmpFlags_1: Int
                _tmpFlags_1 = _cursor.getInt(_cursorIndexOfFlags_1)
                val _tmpFollowable: Boolean
                _tmpFollowable = _cursor.getInt(_cursorIndexOfFollowable) != 0
                val _tmpFollowed: Boolean?
                val _tmp_2: Int?
                if (_cursor.isNull(_cursorIndexOfFollowed)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfFollowed)
                }
                _tmpFollowed = _tmp_2?.let { it != 0 }
                val _tmpHasProfileUserTypeBanner: Boolean?
                val _tmp_3: Int?
                if (_cursor.isNull(_cursorIndexOfHasProfileUserTypeBanner)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfHasProfileUserTypeBanner)
                }
                _tmpHasProfileUserTypeBanner = _tmp_3?.let { it != 0 }
                val _tmpHasThreadUserTypeBanner: Boolean?
                val _tmp_4: Int?
                if (_cursor.isNull(_cursorIndexOfHasThreadUserTypeBanner)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfHasThreadUserTypeBanner)
                }
                _tmpHasThreadUserTypeBanner = _tmp_4?.let { it != 0 }
                val _tmpIconDetailUrl: String?
                if (_cursor.isNull(_cursorIndexOfIconDetailUrl)) {
                    _tmpIconDetailUrl = null
                } else {
                    _tmpIconDetailUrl = _cursor.getString(_cursorIndexOfIconDetailUrl)
                }
                val _tmpIconListUrl: String?
                if (_cursor.isNull(_cursorIndexOfIconListUrl)) {
                    _tmpIconListUrl = null
                } else {
                    _tmpIconListUrl = _cursor.getString(_cursorIndexOfIconListUrl)
                }
                val _tmpIgnored: Boolean?
                val _tmp_5: Int?
                if (_cursor.isNull(_cursorIndexOfIgnored)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIgnored)
                }
                // Same tri-state rule for the ignored flag.
                _tmpIgnored = _tmp_5?.let { it != 0 }
                val _tmpJoined: Long
                _tmpJoined = _cursor.getLong(_cursorIndexOfJoined)
                val _tmpLikesReceived: Int?
                if (_cursor.isNull(_cursorIndexOfLikesReceived)) {
                    _tmpLikesReceived = null
                } else {
                    _tmpLikesReceived = _cursor.getInt(_cursorIndexOfLikesReceived)
                }
                val _tmpMessageable: Boolean?
                val _tmp_6: Int?
                if (_cursor.isNull(_cursorIndexOfMessageable)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfMessageable)
                }
                _tmpMessageable = _tmp_6?.let { it != 0 }
                // Site URL from the differently named column, null when the column is NULL.
                val _tmpSiteUrl: String?
                if (_cursor.isNull(_cursorIndexOfSiteUrl)) {
                    _tmpSiteUrl = null
                } else {
                    _tmpSiteUrl = _cursor.getString(_cursorIndexOfSiteUrl)
                }
                val _tmpShouldDisplayTitleInThreadList: Boolean
                _tmpShouldDisplayTitleInThreadList = _cursor.getInt(_cursorIndexOfShouldDisplayTitleInThreadList) != 0
                val _tmpStatus_1: String
                _tmpStatus_1 = _cursor.getString(_cursorIndexOfStatus_1)
                val _tmpThreadCount: Int?
                if (_cursor.isNull(_cursorIndexOfThreadCount)) {
                    _tmpThreadCount = null
                } else {
                    _tmpThreadCount = _cursor.getInt(_cursorIndexOfThreadCount)
                }
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                // Title style text is read only when present and then resolved through TitleStyle.
                val _tmpTitleStyle: TitleStyle?
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfTitleStyle)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfTitleStyle)
                }
                // findValue receives null directly when the column is NULL.
                _tmpTitleStyle = TitleStyle.findValue(_tmp_7)
                val _tmpUserTypeExpiredIconUrl: String?
                if (_cursor.isNull(_cursorIndexOfUserTypeExpiredIconUrl)) {
                    _tmpUserTypeExpiredIconUrl = null
                } else {
                    _tmpUserTypeExpiredIconUrl = _cursor.getString(_cursorIndexOfUserTypeExpiredIconUrl)
                }
                val _tmpUserTypeIconUrl: String?
                if (_cursor.isNull(_cursorIndexOfUserTypeIconUrl)) {
                    _tmpUserTypeIconUrl = null
                } else {
                    _tmpUserTypeIconUrl = _cursor.getString(_cursorIndexOfUserTypeIconUrl)
                }
                val _tmpUsername: String
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
                // User assembled in the same argument order as in the first variant.
                _entity_1 = User(_tmpId_1,_tmpBestBadge,_tmpActiveThreadCount,_tmpCanIgnore,_tmpCommentCount,_tmpCommentsPerDay,_tmpDescription,_tmpFlags_1,_tmpFollowable,_tmpFollowed,_tmpHasProfileUserTypeBanner,_tmpHasThreadUserTypeBanner,_tmpIconDetailUrl,_tmpIconListUrl,_tmpIgnored,_tmpJoined,_tmpLikesReceived,_tmpMessageable,_tmpSiteUrl,_tmpShouldDisplayTitleInThreadList,_tmpStatus_1,_tmpThreadCount,_tmpTitle,_tmpTitleStyle,_tmpUserTypeExpiredIconUrl,_tmpUserTypeIconUrl,_tmpUsername)
                // Same group rule: the badge is null only if all nine columns are NULL.
                val _entity_2: Badge?
                if (!((_cursor.isNull(_cursorIndexOfId_2)) && (_cursor.isNull(_cursorIndexOfDescription_1)) && (_cursor.isNull(_cursorIndexOfDetail)) && (_cursor.isNull(_cursorIndexOfImageGreyscaleUriLarge)) && (_cursor.isNull(_cursorIndexOfImageGreyscaleUriSmall)) && (_cursor.isNull(_cursorIndexOfUriLargeLarge)) && (_cursor.isNull(_cursorIndexOfUriLargeSmall)) && (_cursor.isNull(_cursorIndexOfLockedDescription)) && (_cursor.isNull(_cursorIndexOfName)))) {
                    val _tmpId_2: Long
                    // Once the badge group is non-null, the id is read with getLong and no null
                    // check.
                    _tmpId_2 = _cursor.getLong(_cursorIndexOfId_2)
                    val _tmpDescription_1: String
                    _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription_1)
                    val _tmpDetail: String
                    _tmpDetail = _cursor.getString(_cursorIndexOfDetail)
                    val _tmpImageGreyscaleUriLarge: String
                    _tmpImageGreyscaleUriLarge = _cursor.getString(_cursorIndexOfImageGreyscaleUriLarge)
                    val _tmpImageGreyscaleUriSmall: String
                    _tmpImageGreyscaleUriSmall = _cursor.getString(_cursorIndexOfImageGreyscaleUriSmall)
                    val _tmpUriLargeLarge: String
                    _tmpUriLargeLarge = _cursor.getString(_cursorIndexOfUriLargeLarge)
                    val _tmpUriLargeSmall: String
                    _tmpUriLargeSmall = _cursor.getString(_cursorIndexOfUriLargeSmall)
                    val _tmpLockedDescription: String?
                    if (_cursor.isNull(_cursorIndexOfLockedDescription)) {
                        _tmpLockedDescription = null
                    } else {
                        _tmpLockedDescription = _cursor.getString(_cursorIndexOfLockedDescription)
                    }
                    val _tmpName: String
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                    _entity_2 = Badge(_tmpId_2,_tmpDescription_1,_tmpDetail,_tmpImageGreyscaleUriLarge,_tmpImageGreyscaleUriSmall,_tmpUriLargeLarge,_tmpUriLargeSmall,_tmpLockedDescription,_tmpName)
                } else  {
                    _entity_2 = null
                }
                // Same group rule for statistics across all eleven columns.
                val _entity_3: UserStatisticsEntity?
                if (!((_cursor.isNull(_cursorIndexOfId_3)) && (_cursor.isNull(_cursorIndexOfAverageDealTemp)) && (_cursor.isNull(_cursorIndexOfCommentCount_1)) && (_cursor.isNull(_cursorIndexOfDealCommentCount)) && (_cursor.isNull(_cursorIndexOfDealCount)) && (_cursor.isNull(_cursorIndexOfDiscussionCommentCount)) && (_cursor.isNull(_cursorIndexOfDiscussionCount)) && (_cursor.isNull(_cursorIndexOfFollowerCount)) && (_cursor.isNull(_cursorIndexOfHottestDealTemp)) && (_cursor.isNull(_cursorIndexOfLikeCount)) && (_cursor.isNull(_cursorIndexOfPercentageOfHotDeals)))) {
                    val _tmpId_3: Long
                    // Fields read directly once the group test passes, with no per-field null
                    // checks.
                    _tmpId_3 = _cursor.getLong(_cursorIndexOfId_3)
                    val _tmpAverageDealTemp: Double
                    _tmpAverageDealTemp = _cursor.getDouble(_cursorIndexOfAverageDealTemp)
                    val _tmpCommentCount_1: Int
                    _tmpCommentCount_1 = _cursor.getInt(_cursorIndexOfCommentCount_1)
                    val _tmpDealCommentCount: Int
                    _tmpDealCommentCount = _cursor.getInt(_cursorIndexOfDealCommentCount)
                    val _tmpDealCount: Int
                    _tmpDealCount = _cursor.getInt(_cursorIndexOfDealCount)
                    val _tmpDiscussionCommentCount: Int
                    _tmpDiscussionCommentCount = _cursor.getInt(_cursorIndexOfDiscussionCommentCount)
                    val _tmpDiscussionCount: Int
                    _tmpDiscussionCount = _cursor.getInt(_cursorIndexOfDiscussionCount)
                    val _tmpFollowerCount: Int
                    _tmpFollowerCount = _cursor.getInt(_cursorIndexOfFollowerCount)
                    val _tmpHottestDealTemp: Int
                    _tmpHottestDealTemp = _cursor.getInt(_cursorIndexOfHottestDealTemp)
                    val _tmpLikeCount: Int
                    _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount)
                    val _tmpPercentageOfHotDeals: Double
                    _tmpPercentageOfHotDeals = _cursor.getDouble(_cursorIndexOfPercentageOfHotDeals)
                    _entity_3 = UserStatisticsEntity(_tmpId_3,_tmpAverageDealTemp,_tmpCommentCount_1,_tmpDealCommentCount,_tmpDealCount,_tmpDiscussionCommentCount,_tmpDiscussionCount,_tmpFollowerCount,_tmpHottestDealTemp,_tmpLikeCount,_tmpPercentageOfHotDeals)
                } else  {
                    _entity_3 = null
                }
                val _entity_4: ReactionCountersEntity
                val _tmpCommentId: Long
                // Counters are read unconditionally, as in the first variant.
                _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId)
                val _tmpLike: Int
                _tmpLike = _cursor.getInt(_cursorIndexOfLike)
                val _tmpHelpful: Int
                _tmpHelpful = _cursor.getInt(_cursorIndexOfHelpful)
                val _tmpFunny: Int
                _tmpFunny = _cursor.getInt(_cursorIndexOfFunny)
                // Counts first and comment id last, matching the constructor.
                _entity_4 = ReactionCountersEntity(_tmpLike,_tmpHelpful,_tmpFunny,_tmpCommentId)
                // Same argument order for CommentDetails as in the first variant.
                _result = CommentDetails(_entity,_entity_4,_entity_1,_entity_2,_entity_3)
            } else {
                _result = null
            }
            // The finally block still runs after this return.
            return _result
        } finally {
            // Only the cursor is closed. The query stays usable for the next call and is released
            // by finalize when kind is 1.
            _cursor.close()
        }
    }

    /**
     * Dispatches on kind: 0 reads and releases the query, while every other value, including 1 and
     * negatives, reads and keeps it. The declared type is Any? to fit Callable<Any?>, but both
     * branches return a CommentDetails or null.
     */
    public override fun call(): Any? = when (kind) {
        0 -> readCommentDetails()
        else -> readCommentDetails_1()
    }

    /**
     * The runtime may call this when the loader is garbage collected, at an unpredictable time or
     * not at all. The query's release for kind 1 therefore depends on collection.
     */
    @Throws(Throwable::class)
    fun finalize() {
        // Only kind 1 releases here. Kind 0 already released in readCommentDetails, and a second
        // release would act on a query that may be back in the pool.
        when (kind) {
            1 -> {
                // Returns the query to Room once the loader itself is being collected, so no
                // further call can use it.
                query.release()
            }
        }
    }
}
