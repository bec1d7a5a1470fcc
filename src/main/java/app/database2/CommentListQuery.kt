/*
 * Maps the rows of a prepared Room query over comment lists into Kotlin objects, and picks the row
 * mapping by the integer kind given to the constructor. Kinds 1 and 2 walk every row and build a
 * CommentWithDetails from the joined columns: the list entry, the comment, its author, a badge,
 * author statistics and reaction counters. Kinds 0, 3 and every other value read only the first
 * row, into a nullable CommentListEntity. The result of call is typed Any?, so each caller must
 * cast it to the shape its kind yields. Kinds other than 1 and 2 release the query spec as soon as
 * call ends, while kinds 1 and 2 keep it across calls and release it only from finalize.
 */
package app.database2

import android.database.Cursor
import content.CommentContent
import app.data.db.Badge
import app.data.db.Comment
import app.data.db.CommentListEntity
import app.data.db.ReactionCountersEntity
import app.data.db.User
import app.data.db.UserStatisticsEntity
import androidx.room.util.query as roomQuery
import reaction.ReactionType
import androidx.room.RoomSQLiteQuery as QuerySpec
import app.thread2.CommentDetails
import app.thread2.CommentWithDetails
import pepper.models.TitleStyle
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.Callable

/**
 * Implements Callable, so the query can be handed to an executor or run directly. Each invocation
 * of call opens its own cursor from __db.database and closes it before returning, so only the
 * query spec is held between invocations.
 */
public class CommentListQuery(
  val __db: CommentStore,
  val __query: QuerySpec,
  val __queryKind: Int,
) : Callable<Any?> {
  /**
   * Runs synchronously on the calling thread and returns a CommentListEntity?, or an
   * ArrayList<CommentWithDetails> for kinds 1 and 2. Exceptions from the database or from a
   * missing column reach the caller after the cursor has been closed.
   */
  override fun call(): Any? {
    // The when expression is the result of call, so the last expression of each branch is what the
    // caller receives.
    return when (__queryKind) {
        // Single-row branch. It needs only the four comment_lists columns, and it frees both the
        // cursor and the query in finally, whether the mapping succeeds or throws.
        0 ->       {
      // The false argument asks for no in-memory copy of the result, and null passes no
      // cancellation signal. The cursor therefore reads straight from the database, and this query
      // cannot be cancelled from here.
      val _cursor: Cursor = roomQuery(__db.database, __query, false, null)
      try {
          // Every index is resolved by alias before the first row is read. A query that lacks one
          // of these aliases fails here with an exception, not after a partial mapping.
          val _cursorIndexOfListIdHash: Int = getColumnIndexOrThrow(_cursor, "comment_lists_list_id_hash")
          val _cursorIndexOfCommentId: Int = getColumnIndexOrThrow(_cursor, "comment_lists_comment_id")
          val _cursorIndexOfSortValue: Int = getColumnIndexOrThrow(_cursor, "comment_lists_sort_value")
          val _cursorIndexOfThreadId: Int = getColumnIndexOrThrow(_cursor, "comment_lists_thread_id")
          // moveToFirst returns false for an empty result, which makes the value null. If the
          // query returns several rows, only the first is mapped and the rest are ignored.
          val _result: CommentListEntity? = if (_cursor.moveToFirst()) {
            val _tmpListIdHash: String
            // This value is declared as a non-null String, so a NULL in this column fails the
            // Kotlin type check at runtime instead of producing a null field.
            _tmpListIdHash = _cursor.getString(_cursorIndexOfListIdHash)
            val _tmpCommentId: Long
            _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId)
            val _tmpSortValue: String
            _tmpSortValue = _cursor.getString(_cursorIndexOfSortValue)
            val _tmpThreadId: Long
            _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId)
            // The constructor takes comment id, thread id, list id hash and sort value in that
            // order, which differs from the read order above. Swapping the two Longs or the two
            // Strings would still compile, so keep the positions matched.
            CommentListEntity(_tmpCommentId, _tmpThreadId, _tmpListIdHash, _tmpSortValue) 
          } else null
          // A null here means the query matched no row; the finally block still runs after this
          // value is chosen.
          _result 
      } finally {
        // The cursor is closed before the query is released, and both steps run on every exit
        // path, including a throw from getColumnIndexOrThrow.
        _cursor.close()
        // Once released, the spec must not be run again through this object, so an instance of
        // this kind serves a single call.
        __query.release()
      }
    }
        
        // List branch for fully joined rows. use closes the cursor on both normal and exceptional
        // exit, but nothing in this branch releases __query. finalize does that later, so the same
        // instance can be called more than once.
        1 ->       {
      roomQuery(__db.database, __query, false, null).use<Cursor, ArrayList<CommentWithDetails>>  body@{
        // Binds the lambda parameter to the name the mapping code below reads from.
        val _cursor: Cursor = it
          // Column positions for all six row sections (list entry, comment, author, badge,
          // statistics and reaction counters) are looked up once per call. The same positions are
          // then reused for every row in the loop.
          val _cursorIndexOfListIdHash: Int = getColumnIndexOrThrow(_cursor, "comment_lists_list_id_hash")
          val _cursorIndexOfCommentId: Int = getColumnIndexOrThrow(_cursor, "comment_lists_comment_id")
          val _cursorIndexOfSortValue: Int = getColumnIndexOrThrow(_cursor, "comment_lists_sort_value")
          val _cursorIndexOfThreadId: Int = getColumnIndexOrThrow(_cursor, "comment_lists_thread_id")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "comments_id")
          // comment_lists and comments both have a thread id column. Clashing names get a numeric
          // suffix, and a suffixed index (_1, _2, _3) always points at the table that appears
          // later in this list.
          val _cursorIndexOfThreadId_1: Int = getColumnIndexOrThrow(_cursor, "comments_thread_id")
          val _cursorIndexOfParentCommentId: Int = getColumnIndexOrThrow(_cursor, "comments_parent_comment_id")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "comments_user_id")
          val _cursorIndexOfCanLike: Int = getColumnIndexOrThrow(_cursor, "comments_can_like")
          val _cursorIndexOfEditable: Int = getColumnIndexOrThrow(_cursor, "comments_editable")
          val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_cursor, "comments_flags")
          val _cursorIndexOfLikes: Int = getColumnIndexOrThrow(_cursor, "comments_likes")
          val _cursorIndexOfPermalink: Int = getColumnIndexOrThrow(_cursor, "comments_permalink")
          val _cursorIndexOfPosted: Int = getColumnIndexOrThrow(_cursor, "comments_posted")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "comments_status")
          val _cursorIndexOfUpdated: Int = getColumnIndexOrThrow(_cursor, "comments_updated")
          val _cursorIndexOfUserReaction: Int = getColumnIndexOrThrow(_cursor, "comments_user_reaction")
          val _cursorIndexOfChildrenCount: Int = getColumnIndexOrThrow(_cursor, "comments_children_count")
          val _cursorIndexOfHighlightedChildId: Int = getColumnIndexOrThrow(_cursor, "comments_highlighted_child_id")
          val _cursorIndexOfRepliedToCommentId: Int = getColumnIndexOrThrow(_cursor, "comments_replied_to_comment_id")
          val _cursorIndexOfRepliedToUserId: Int = getColumnIndexOrThrow(_cursor, "comments_replied_to_user_id")
          val _cursorIndexOfRepliedToUsername: Int = getColumnIndexOrThrow(_cursor, "comments_replied_to_username")
          val _cursorIndexOfCanReply: Int = getColumnIndexOrThrow(_cursor, "comments_can_reply")
          val _cursorIndexOfIsFromThreadPoster: Int = getColumnIndexOrThrow(_cursor, "comments_is_from_thread_poster")
          val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(_cursor, "comments_is_new")
          val _cursorIndexOfHasNewChildren: Int = getColumnIndexOrThrow(_cursor, "comments_has_new_children")
          val _cursorIndexOfCanBeReported: Int = getColumnIndexOrThrow(_cursor, "comments_can_be_reported")
          val _cursorIndexOfReported: Int = getColumnIndexOrThrow(_cursor, "comments_reported")
          // These two comment columns are later combined into one CommentContent value, not stored
          // as two separate Comment fields.
          val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "comments_content_content")
          val _cursorIndexOfTagsInfo: Int = getColumnIndexOrThrow(_cursor, "comments_content_tags_info")
          // The author columns start here. users_id is read on its own and is never compared with
          // comments_user_id in this mapping.
          val _cursorIndexOfId_1: Int = getColumnIndexOrThrow(_cursor, "users_id")
          val _cursorIndexOfBestBadge: Int = getColumnIndexOrThrow(_cursor, "users_best_badge")
          val _cursorIndexOfActiveThreadCount: Int = getColumnIndexOrThrow(_cursor, "users_active_thread_count")
          val _cursorIndexOfCanIgnore: Int = getColumnIndexOrThrow(_cursor, "users_can_ignore")
          val _cursorIndexOfCommentCount: Int = getColumnIndexOrThrow(_cursor, "users_comment_count")
          val _cursorIndexOfCommentsPerDay: Int = getColumnIndexOrThrow(_cursor, "users_comments_per_day")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "users_description")
          val _cursorIndexOfFlags_1: Int = getColumnIndexOrThrow(_cursor, "users_flags")
          val _cursorIndexOfFollowable: Int = getColumnIndexOrThrow(_cursor, "users_followable")
          val _cursorIndexOfFollowed: Int = getColumnIndexOrThrow(_cursor, "users_followed")
          val _cursorIndexOfHasProfileUserTypeBanner: Int =
            getColumnIndexOrThrow(_cursor, "users_has_profile_user_type_banner")
          val _cursorIndexOfHasThreadUserTypeBanner: Int =
            getColumnIndexOrThrow(_cursor, "users_has_thread_user_type_banner")
          val _cursorIndexOfIconDetailUrl: Int = getColumnIndexOrThrow(_cursor, "users_icon_detail_url")
          val _cursorIndexOfIconListUrl: Int = getColumnIndexOrThrow(_cursor, "users_icon_list_url")
          val _cursorIndexOfIgnored: Int = getColumnIndexOrThrow(_cursor, "users_ignored")
          val _cursorIndexOfJoined: Int = getColumnIndexOrThrow(_cursor, "users_joined")
          val _cursorIndexOfLikesReceived: Int = getColumnIndexOrThrow(_cursor, "users_likes_received")
          val _cursorIndexOfMessageable: Int = getColumnIndexOrThrow(_cursor, "users_messageable")
          val _cursorIndexOfPlatformUrl: Int = getColumnIndexOrThrow(_cursor, "users_pepper_url")
          val _cursorIndexOfShouldDisplayTitleInThreadList: Int =
            getColumnIndexOrThrow(_cursor, "users_should_display_title_in_thread_list")
          val _cursorIndexOfStatus_1: Int = getColumnIndexOrThrow(_cursor, "users_status")
          val _cursorIndexOfThreadCount: Int = getColumnIndexOrThrow(_cursor, "users_thread_count")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "users_title")
          val _cursorIndexOfTitleStyle: Int = getColumnIndexOrThrow(_cursor, "users_title_style")
          val _cursorIndexOfUserTypeExpiredIconUrl: Int = getColumnIndexOrThrow(_cursor, "users_user_type_expired_icon_url")
          val _cursorIndexOfUserTypeIconUrl: Int = getColumnIndexOrThrow(_cursor, "users_user_type_icon_url")
          val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "users_username")
          // The badge columns come next. All nine are later tested for NULL together to decide
          // whether the row has a Badge at all.
          val _cursorIndexOfId_2: Int = getColumnIndexOrThrow(_cursor, "badges_id")
          val _cursorIndexOfDescription_1: Int = getColumnIndexOrThrow(_cursor, "badges_description")
          val _cursorIndexOfDetail: Int = getColumnIndexOrThrow(_cursor, "badges_detail")
          val _cursorIndexOfUriLargeGreyscale: Int = getColumnIndexOrThrow(_cursor, "badges_image_greyscale_uri_large")
          val _cursorIndexOfUriSmallGreyscale: Int = getColumnIndexOrThrow(_cursor, "badges_image_greyscale_uri_small")
          val _cursorIndexOfLargeUriLarge: Int = getColumnIndexOrThrow(_cursor, "badges_uri_large_large")
          val _cursorIndexOfLargeUriSmall: Int = getColumnIndexOrThrow(_cursor, "badges_uri_large_small")
          val _cursorIndexOfLockedDescription: Int = getColumnIndexOrThrow(_cursor, "badges_locked_description")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "badges_name")
          // The statistics columns follow the same pattern as the badge block: the whole object
          // becomes null only when all eleven are NULL.
          val _cursorIndexOfId_3: Int = getColumnIndexOrThrow(_cursor, "user_statistics_id")
          val _cursorIndexOfAverageDealTemp: Int = getColumnIndexOrThrow(_cursor, "user_statistics_average_deal_temp")
          val _cursorIndexOfCommentCount_1: Int = getColumnIndexOrThrow(_cursor, "user_statistics_comment_count")
          val _cursorIndexOfDealCommentCount: Int = getColumnIndexOrThrow(_cursor, "user_statistics_deal_comment_count")
          val _cursorIndexOfDealCount: Int = getColumnIndexOrThrow(_cursor, "user_statistics_deal_count")
          val _cursorIndexOfDiscussionCommentCount: Int =
            getColumnIndexOrThrow(_cursor, "user_statistics_discussion_comment_count")
          val _cursorIndexOfDiscussionCount: Int = getColumnIndexOrThrow(_cursor, "user_statistics_discussion_count")
          val _cursorIndexOfFollowerCount: Int = getColumnIndexOrThrow(_cursor, "user_statistics_follower_count")
          val _cursorIndexOfHottestDealTemp: Int = getColumnIndexOrThrow(_cursor, "user_statistics_hottest_deal_temp")
          val _cursorIndexOfLikeCount: Int = getColumnIndexOrThrow(_cursor, "user_statistics_like_count")
          val _cursorIndexOfPercentageOfHotDeals: Int = getColumnIndexOrThrow(_cursor, "user_statistics_percentage_of_hot_deals")
          // The reaction counter columns are never tested for NULL as a group, so a counters
          // object is built for every row from whatever these columns hold.
          val _cursorIndexOfCommentId_1: Int = getColumnIndexOrThrow(_cursor, "reaction_counters_comment_id")
          val _cursorIndexOfLike: Int = getColumnIndexOrThrow(_cursor, "reaction_counters_like")
          val _cursorIndexOfHelpful: Int = getColumnIndexOrThrow(_cursor, "reaction_counters_helpful")
          val _cursorIndexOfFunny: Int = getColumnIndexOrThrow(_cursor, "reaction_counters_funny")
          // getCount sizes the list up front, so adding one item per row does not grow the backing
          // array. An empty result returns an empty list, never null.
          val _result: ArrayList<CommentWithDetails> = ArrayList<CommentWithDetails>(_cursor.getCount())
          // A fresh cursor sits before the first row, so moveToNext visits every row exactly once,
          // in the order the query returns them.
          while (_cursor.moveToNext()) {
            val _item: CommentWithDetails
            val _tmpCommentListListIdHash: String
            _tmpCommentListListIdHash = _cursor.getString(_cursorIndexOfListIdHash)
            val _tmpCommentListCommentId: Long
            _tmpCommentListCommentId = _cursor.getLong(_cursorIndexOfCommentId)
            val _tmpCommentListSortValue: String
            _tmpCommentListSortValue = _cursor.getString(_cursorIndexOfSortValue)
            val _tmpCommentListThreadId: Long
            _tmpCommentListThreadId = _cursor.getLong(_cursorIndexOfThreadId)
            // Built with the same argument order as the single-row branches, so this list entry
            // matches what kinds 0 and 3 return for the same row.
            val _tmpCommentList: CommentListEntity = CommentListEntity(_tmpCommentListCommentId,
                _tmpCommentListThreadId, _tmpCommentListListIdHash, _tmpCommentListSortValue)
            val _tmpComment: Comment
            val _tmpId: Long
            // comments_id fills the Comment, while comment_lists_comment_id above fills the list
            // entry. Both values are kept, even when they are equal.
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpThreadId: Long
            _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId_1)
            val _tmpParentCommentId: Long?
            if (_cursor.isNull(_cursorIndexOfParentCommentId)) {
              _tmpParentCommentId = null
            } else {
              _tmpParentCommentId = _cursor.getLong(_cursorIndexOfParentCommentId)
            }
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmpCanLike: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfCanLike)
            // Flags are stored as integers, and any non-zero value counts as true: 1 and 5 both
            // give true, and only 0 gives false.
            _tmpCanLike = _tmp != 0
            val _tmpEditable: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfEditable)
            _tmpEditable = _tmp_1 != 0
            val _tmpFlags: Int
            // The flags integer is passed through unchanged; no bit is decoded here.
            _tmpFlags = _cursor.getInt(_cursorIndexOfFlags)
            val _tmpLikes: Int
            _tmpLikes = _cursor.getInt(_cursorIndexOfLikes)
            val _tmpPermalink: String
            _tmpPermalink = _cursor.getString(_cursorIndexOfPermalink)
            val _tmpPosted: Long
            // The posted and updated times are plain Longs, read without a NULL check.
            _tmpPosted = _cursor.getLong(_cursorIndexOfPosted)
            val _tmpStatus: String
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
            val _tmpUpdated: Long
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated)
            val _tmpUserReaction: ReactionType?
            if (_cursor.isNull(_cursorIndexOfUserReaction)) {
              _tmpUserReaction = null
            } else {
              val __tmp: String
              __tmp = _cursor.getString(_cursorIndexOfUserReaction)
              _tmpUserReaction = __db.parseReactionType(__tmp)
            }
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
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanReply)
            // The reply permission is a required flag, read directly with no NULL path.
            _tmpCanReply = _tmp_2 != 0
            val _tmpIsFromThreadPoster: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFromThreadPoster)
            _tmpIsFromThreadPoster = _tmp_3 != 0
            val _tmpIsNew: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsNew)
            _tmpIsNew = _tmp_4 != 0
            val _tmpHasNewChildren: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasNewChildren)
            _tmpHasNewChildren = _tmp_5 != 0
            val _tmpCanBeReported: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_cursorIndexOfCanBeReported)
            _tmpCanBeReported = _tmp_6 != 0
            val _tmpReported: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfReported)
            _tmpReported = _tmp_7 != 0
            val _tmpContent: CommentContent
            val _tmpContent_1: String
            // Content and tags info are both read as non-null Strings and must be present in every
            // comment row.
            _tmpContent_1 = _cursor.getString(_cursorIndexOfContent)
            val _tmpTagsInfo: String
            _tmpTagsInfo = _cursor.getString(_cursorIndexOfTagsInfo)
            _tmpContent = CommentContent(_tmpContent_1, _tmpTagsInfo)
            // The 25 arguments are positional and mix nullable and non-null types. Their order
            // must stay in step with the Comment constructor, because several neighbouring
            // arguments share a type.
            _tmpComment = Comment(_tmpId, _tmpThreadId, _tmpParentCommentId, _tmpUserId, _tmpCanLike,
                _tmpEditable, _tmpFlags, _tmpLikes, _tmpPermalink, _tmpPosted, _tmpStatus,
                _tmpUpdated, _tmpUserReaction, _tmpChildrenCount, _tmpHighlightedChildId,
                _tmpRepliedToCommentId, _tmpRepliedToUserId, _tmpRepliedToUsername, _tmpCanReply,
                _tmpIsFromThreadPoster, _tmpIsNew, _tmpHasNewChildren, _tmpCanBeReported, _tmpReported,
                _tmpContent) 
            val _tmpUser: User
            val _tmpId_1: Long
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1)
            // The best badge is kept as a nullable Long from the users row. It is separate from
            // the Badge object assembled from the badges columns below.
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
            val _tmpCanIgnore: Boolean?
            val _tmp_8: Int?
            if (_cursor.isNull(_cursorIndexOfCanIgnore)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfCanIgnore)
            }
            // Nullable flags take two steps: NULL stays null, otherwise the integer is compared
            // with zero. This gives three states: NULL gives null, 0 gives false and 1 gives true.
            _tmpCanIgnore = if (_tmp_8 == null) null else _tmp_8 != 0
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
              // Comments per day is the one Double among the author columns, read with getDouble
              // only when it is not NULL.
              _tmpCommentsPerDay = _cursor.getDouble(_cursorIndexOfCommentsPerDay)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpFlags_1: Int
            _tmpFlags_1 = _cursor.getInt(_cursorIndexOfFlags_1)
            val _tmpFollowable: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_cursorIndexOfFollowable)
            // Followable is a required flag, unlike followed just below, which is nullable and can
            // be null for the same author.
            _tmpFollowable = _tmp_9 != 0
            val _tmpFollowed: Boolean?
            val _tmp_10: Int?
            if (_cursor.isNull(_cursorIndexOfFollowed)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfFollowed)
            }
            _tmpFollowed = if (_tmp_10 == null) null else _tmp_10 != 0
            val _tmpHasProfileUserTypeBanner: Boolean?
            val _tmp_11: Int?
            if (_cursor.isNull(_cursorIndexOfHasProfileUserTypeBanner)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfHasProfileUserTypeBanner)
            }
            _tmpHasProfileUserTypeBanner = if (_tmp_11 == null) null else _tmp_11 != 0
            val _tmpHasThreadUserTypeBanner: Boolean?
            val _tmp_12: Int?
            if (_cursor.isNull(_cursorIndexOfHasThreadUserTypeBanner)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfHasThreadUserTypeBanner)
            }
            _tmpHasThreadUserTypeBanner = if (_tmp_12 == null) null else _tmp_12 != 0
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
            val _tmp_13: Int?
            if (_cursor.isNull(_cursorIndexOfIgnored)) {
              _tmp_13 = null
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfIgnored)
            }
            _tmpIgnored = if (_tmp_13 == null) null else _tmp_13 != 0
            val _tmpJoined: Long
            // The join time is a non-null Long with no NULL check, unlike most of the author
            // counters around it.
            _tmpJoined = _cursor.getLong(_cursorIndexOfJoined)
            val _tmpLikesReceived: Int?
            if (_cursor.isNull(_cursorIndexOfLikesReceived)) {
              _tmpLikesReceived = null
            } else {
              _tmpLikesReceived = _cursor.getInt(_cursorIndexOfLikesReceived)
            }
            val _tmpMessageable: Boolean?
            val _tmp_14: Int?
            if (_cursor.isNull(_cursorIndexOfMessageable)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _cursor.getInt(_cursorIndexOfMessageable)
            }
            _tmpMessageable = if (_tmp_14 == null) null else _tmp_14 != 0
            val _tmpPlatformUrl: String?
            if (_cursor.isNull(_cursorIndexOfPlatformUrl)) {
              _tmpPlatformUrl = null
            } else {
              _tmpPlatformUrl = _cursor.getString(_cursorIndexOfPlatformUrl)
            }
            val _tmpShouldDisplayTitleInThreadList: Boolean
            val _tmp_15: Int
            _tmp_15 = _cursor.getInt(_cursorIndexOfShouldDisplayTitleInThreadList)
            // This display flag is required, so it is read straight through getInt without an
            // isNull test.
            _tmpShouldDisplayTitleInThreadList = _tmp_15 != 0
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
            val _tmp_16: String?
            if (_cursor.isNull(_cursorIndexOfTitleStyle)) {
              _tmp_16 = null
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfTitleStyle)
            }
            // fromValue is given the raw string or null, so that function alone decides what an
            // absent or unrecognised style becomes.
            _tmpTitleStyle = TitleStyle.fromValue(_tmp_16)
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
            // The username is a required String, read without an isNull check, like the user
            // status above.
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
            // The 27 positional arguments must match the User constructor order. Several
            // neighbours share a type, such as the two consecutive icon URL strings, so a swap
            // there would still compile.
            _tmpUser = User(_tmpId_1, _tmpBestBadge, _tmpActiveThreadCount, _tmpCanIgnore,
                _tmpCommentCount, _tmpCommentsPerDay, _tmpDescription, _tmpFlags_1, _tmpFollowable,
                _tmpFollowed, _tmpHasProfileUserTypeBanner, _tmpHasThreadUserTypeBanner,
                _tmpIconDetailUrl, _tmpIconListUrl, _tmpIgnored, _tmpJoined, _tmpLikesReceived,
                _tmpMessageable, _tmpPlatformUrl, _tmpShouldDisplayTitleInThreadList, _tmpStatus_1,
                _tmpThreadCount, _tmpTitle, _tmpTitleStyle, _tmpUserTypeExpiredIconUrl,
                _tmpUserTypeIconUrl, _tmpUsername) 
            // The badge is dropped only when all nine badge columns are NULL. A single non-null
            // column, such as badges_name on its own, is enough to build a Badge.
            val _tmpBadge: Badge?
            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfDescription_1) &&
                _cursor.isNull(_cursorIndexOfDetail) && _cursor.isNull(_cursorIndexOfUriLargeGreyscale) &&
                _cursor.isNull(_cursorIndexOfUriSmallGreyscale) && _cursor.isNull(_cursorIndexOfLargeUriLarge) &&
                _cursor.isNull(_cursorIndexOfLargeUriSmall) && _cursor.isNull(_cursorIndexOfLockedDescription) &&
                _cursor.isNull(_cursorIndexOfName)) {
              _tmpBadge = null
            } else {
              val _tmpId_2: Long
              // Inside a present badge the id is read as a plain Long. Every other field except
              // the locked description is also read without a NULL check.
              _tmpId_2 = _cursor.getLong(_cursorIndexOfId_2)
              val _tmpDescription_1: String
              _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription_1)
              val _tmpDetail: String
              _tmpDetail = _cursor.getString(_cursorIndexOfDetail)
              val _tmpUriLargeGreyscale: String
              _tmpUriLargeGreyscale = _cursor.getString(_cursorIndexOfUriLargeGreyscale)
              val _tmpUriSmallGreyscale: String
              _tmpUriSmallGreyscale = _cursor.getString(_cursorIndexOfUriSmallGreyscale)
              val _tmpLargeUriLarge: String
              _tmpLargeUriLarge = _cursor.getString(_cursorIndexOfLargeUriLarge)
              val _tmpLargeUriSmall: String
              _tmpLargeUriSmall = _cursor.getString(_cursorIndexOfLargeUriSmall)
              // The locked description is the only badge field allowed to be null once a badge
              // exists.
              val _tmpLockedDescription: String?
              if (_cursor.isNull(_cursorIndexOfLockedDescription)) {
                _tmpLockedDescription = null
              } else {
                _tmpLockedDescription = _cursor.getString(_cursorIndexOfLockedDescription)
              }
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              _tmpBadge = Badge(_tmpId_2, _tmpDescription_1, _tmpDetail, _tmpUriLargeGreyscale,
                  _tmpUriSmallGreyscale, _tmpLargeUriLarge, _tmpLargeUriSmall, _tmpLockedDescription,
                  _tmpName) 
            }
            // Statistics are dropped only when every one of the eleven statistics columns is NULL;
            // one present value makes the object exist.
            val _tmpStatistics: UserStatisticsEntity?
            if (_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfAverageDealTemp) &&
                _cursor.isNull(_cursorIndexOfCommentCount_1) && _cursor.isNull(_cursorIndexOfDealCommentCount) &&
                _cursor.isNull(_cursorIndexOfDealCount) && _cursor.isNull(_cursorIndexOfDiscussionCommentCount) &&
                _cursor.isNull(_cursorIndexOfDiscussionCount) && _cursor.isNull(_cursorIndexOfFollowerCount) &&
                _cursor.isNull(_cursorIndexOfHottestDealTemp) && _cursor.isNull(_cursorIndexOfLikeCount) &&
                _cursor.isNull(_cursorIndexOfPercentageOfHotDeals)) {
              _tmpStatistics = null
            } else {
              val _tmpId_3: Long
              _tmpId_3 = _cursor.getLong(_cursorIndexOfId_3)
              val _tmpAverageDealTemp: Double
              // The average temperature is a Double, while the hottest temperature below is read
              // as an Int, so the two use different getters.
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
              // The hot-deal percentage is also a Double and is passed as the last constructor
              // argument.
              _tmpPercentageOfHotDeals =
                  _cursor.getDouble(_cursorIndexOfPercentageOfHotDeals)
              _tmpStatistics = UserStatisticsEntity(_tmpId_3, _tmpAverageDealTemp,
                  _tmpCommentCount_1, _tmpDealCommentCount, _tmpDealCount,
                  _tmpDiscussionCommentCount, _tmpDiscussionCount, _tmpFollowerCount,
                  _tmpHottestDealTemp, _tmpLikeCount, _tmpPercentageOfHotDeals) 
            }
            // Reaction counters are built for every row, with no null path, unlike the badge and
            // the statistics.
            val _tmpReactionCounters: ReactionCountersEntity
            val _tmpCommentId_1: Long
            _tmpCommentId_1 = _cursor.getLong(_cursorIndexOfCommentId_1)
            val _tmpLike: Int
            _tmpLike = _cursor.getInt(_cursorIndexOfLike)
            val _tmpHelpful: Int
            _tmpHelpful = _cursor.getInt(_cursorIndexOfHelpful)
            val _tmpFunny: Int
            _tmpFunny = _cursor.getInt(_cursorIndexOfFunny)
            // The constructor takes the three counts first and the comment id last, the reverse of
            // the order in which the columns were read.
            _tmpReactionCounters = ReactionCountersEntity(_tmpLike, _tmpHelpful, _tmpFunny,
                _tmpCommentId_1) 
            val _tmpCommentDetails: CommentDetails
            // Groups one comment with its counters, its author, an optional badge and optional
            // statistics. Badge and statistics may be null here; the other three never are.
            _tmpCommentDetails = CommentDetails(_tmpComment, _tmpReactionCounters, _tmpUser,
                _tmpBadge, _tmpStatistics) 
            // Each list item pairs the list entry with the details built from the same row.
            _item = CommentWithDetails(_tmpCommentList, _tmpCommentDetails) 
            _result.add(_item)
          }
          // This list becomes the value returned by use, and the cursor is closed right after it
          // is produced.
          _result 
        
      }
    }
        
        // Second list kind. Its mapping matches kind 1 column for column, and it shares kind 1's
        // policy: the cursor closes through use, while __query is left for finalize to release.
        2 ->       {
      // Passes the same copy flag and cancellation arguments as the other branches, so this branch
      // also cannot be cancelled midway.
      roomQuery(__db.database, __query, false, null).use<Cursor, ArrayList<CommentWithDetails>>  body@{
        val _cursor: Cursor = it
          // If any of these aliases is missing, the lookup throws before the result list is
          // allocated, and use still closes the cursor.
          val _cursorIndexOfListIdHash: Int = getColumnIndexOrThrow(_cursor, "comment_lists_list_id_hash")
          val _cursorIndexOfCommentId: Int = getColumnIndexOrThrow(_cursor, "comment_lists_comment_id")
          val _cursorIndexOfSortValue: Int = getColumnIndexOrThrow(_cursor, "comment_lists_sort_value")
          val _cursorIndexOfThreadId: Int = getColumnIndexOrThrow(_cursor, "comment_lists_thread_id")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "comments_id")
          val _cursorIndexOfThreadId_1: Int = getColumnIndexOrThrow(_cursor, "comments_thread_id")
          val _cursorIndexOfParentCommentId: Int = getColumnIndexOrThrow(_cursor, "comments_parent_comment_id")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "comments_user_id")
          val _cursorIndexOfCanLike: Int = getColumnIndexOrThrow(_cursor, "comments_can_like")
          val _cursorIndexOfEditable: Int = getColumnIndexOrThrow(_cursor, "comments_editable")
          val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_cursor, "comments_flags")
          val _cursorIndexOfLikes: Int = getColumnIndexOrThrow(_cursor, "comments_likes")
          val _cursorIndexOfPermalink: Int = getColumnIndexOrThrow(_cursor, "comments_permalink")
          val _cursorIndexOfPosted: Int = getColumnIndexOrThrow(_cursor, "comments_posted")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "comments_status")
          val _cursorIndexOfUpdated: Int = getColumnIndexOrThrow(_cursor, "comments_updated")
          val _cursorIndexOfUserReaction: Int = getColumnIndexOrThrow(_cursor, "comments_user_reaction")
          val _cursorIndexOfChildrenCount: Int = getColumnIndexOrThrow(_cursor, "comments_children_count")
          val _cursorIndexOfHighlightedChildId: Int = getColumnIndexOrThrow(_cursor, "comments_highlighted_child_id")
          val _cursorIndexOfRepliedToCommentId: Int = getColumnIndexOrThrow(_cursor, "comments_replied_to_comment_id")
          val _cursorIndexOfRepliedToUserId: Int = getColumnIndexOrThrow(_cursor, "comments_replied_to_user_id")
          val _cursorIndexOfRepliedToUsername: Int = getColumnIndexOrThrow(_cursor, "comments_replied_to_username")
          val _cursorIndexOfCanReply: Int = getColumnIndexOrThrow(_cursor, "comments_can_reply")
          val _cursorIndexOfIsFromThreadPoster: Int = getColumnIndexOrThrow(_cursor, "comments_is_from_thread_poster")
          val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(_cursor, "comments_is_new")
          val _cursorIndexOfHasNewChildren: Int = getColumnIndexOrThrow(_cursor, "comments_has_new_children")
          val _cursorIndexOfCanBeReported: Int = getColumnIndexOrThrow(_cursor, "comments_can_be_reported")
          val _cursorIndexOfReported: Int = getColumnIndexOrThrow(_cursor, "comments_reported")
          val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "comments_content_content")
          val _cursorIndexOfTagsInfo: Int = getColumnIndexOrThrow(_cursor, "comments_content_tags_info")
          // The user section starts here, after the four list columns and the twenty-six comment
          // columns above.
          val _cursorIndexOfId_1: Int = getColumnIndexOrThrow(_cursor, "users_id")
          val _cursorIndexOfBestBadge: Int = getColumnIndexOrThrow(_cursor, "users_best_badge")
          val _cursorIndexOfActiveThreadCount: Int = getColumnIndexOrThrow(_cursor, "users_active_thread_count")
          val _cursorIndexOfCanIgnore: Int = getColumnIndexOrThrow(_cursor, "users_can_ignore")
          val _cursorIndexOfCommentCount: Int = getColumnIndexOrThrow(_cursor, "users_comment_count")
          val _cursorIndexOfCommentsPerDay: Int = getColumnIndexOrThrow(_cursor, "users_comments_per_day")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "users_description")
          val _cursorIndexOfFlags_1: Int = getColumnIndexOrThrow(_cursor, "users_flags")
          val _cursorIndexOfFollowable: Int = getColumnIndexOrThrow(_cursor, "users_followable")
          val _cursorIndexOfFollowed: Int = getColumnIndexOrThrow(_cursor, "users_followed")
          val _cursorIndexOfHasProfileUserTypeBanner: Int =
            getColumnIndexOrThrow(_cursor, "users_has_profile_user_type_banner")
          val _cursorIndexOfHasThreadUserTypeBanner: Int =
            getColumnIndexOrThrow(_cursor, "users_has_thread_user_type_banner")
          val _cursorIndexOfIconDetailUrl: Int = getColumnIndexOrThrow(_cursor, "users_icon_detail_url")
          val _cursorIndexOfIconListUrl: Int = getColumnIndexOrThrow(_cursor, "users_icon_list_url")
          val _cursorIndexOfIgnored: Int = getColumnIndexOrThrow(_cursor, "users_ignored")
          val _cursorIndexOfJoined: Int = getColumnIndexOrThrow(_cursor, "users_joined")
          val _cursorIndexOfLikesReceived: Int = getColumnIndexOrThrow(_cursor, "users_likes_received")
          val _cursorIndexOfMessageable: Int = getColumnIndexOrThrow(_cursor, "users_messageable")
          val _cursorIndexOfPlatformUrl: Int = getColumnIndexOrThrow(_cursor, "users_pepper_url")
          val _cursorIndexOfShouldDisplayTitleInThreadList: Int =
            getColumnIndexOrThrow(_cursor, "users_should_display_title_in_thread_list")
          val _cursorIndexOfStatus_1: Int = getColumnIndexOrThrow(_cursor, "users_status")
          val _cursorIndexOfThreadCount: Int = getColumnIndexOrThrow(_cursor, "users_thread_count")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "users_title")
          val _cursorIndexOfTitleStyle: Int = getColumnIndexOrThrow(_cursor, "users_title_style")
          val _cursorIndexOfUserTypeExpiredIconUrl: Int = getColumnIndexOrThrow(_cursor, "users_user_type_expired_icon_url")
          val _cursorIndexOfUserTypeIconUrl: Int = getColumnIndexOrThrow(_cursor, "users_user_type_icon_url")
          val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "users_username")
          // The nine badge aliases; together they decide later whether the badge is null.
          val _cursorIndexOfId_2: Int = getColumnIndexOrThrow(_cursor, "badges_id")
          val _cursorIndexOfDescription_1: Int = getColumnIndexOrThrow(_cursor, "badges_description")
          val _cursorIndexOfDetail: Int = getColumnIndexOrThrow(_cursor, "badges_detail")
          val _cursorIndexOfUriLargeGreyscale: Int = getColumnIndexOrThrow(_cursor, "badges_image_greyscale_uri_large")
          val _cursorIndexOfUriSmallGreyscale: Int = getColumnIndexOrThrow(_cursor, "badges_image_greyscale_uri_small")
          val _cursorIndexOfLargeUriLarge: Int = getColumnIndexOrThrow(_cursor, "badges_uri_large_large")
          val _cursorIndexOfLargeUriSmall: Int = getColumnIndexOrThrow(_cursor, "badges_uri_large_small")
          val _cursorIndexOfLockedDescription: Int = getColumnIndexOrThrow(_cursor, "badges_locked_description")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "badges_name")
          // The eleven statistics aliases; they feed the all-NULL test further down.
          val _cursorIndexOfId_3: Int = getColumnIndexOrThrow(_cursor, "user_statistics_id")
          val _cursorIndexOfAverageDealTemp: Int = getColumnIndexOrThrow(_cursor, "user_statistics_average_deal_temp")
          val _cursorIndexOfCommentCount_1: Int = getColumnIndexOrThrow(_cursor, "user_statistics_comment_count")
          val _cursorIndexOfDealCommentCount: Int = getColumnIndexOrThrow(_cursor, "user_statistics_deal_comment_count")
          val _cursorIndexOfDealCount: Int = getColumnIndexOrThrow(_cursor, "user_statistics_deal_count")
          val _cursorIndexOfDiscussionCommentCount: Int =
            getColumnIndexOrThrow(_cursor, "user_statistics_discussion_comment_count")
          val _cursorIndexOfDiscussionCount: Int = getColumnIndexOrThrow(_cursor, "user_statistics_discussion_count")
          val _cursorIndexOfFollowerCount: Int = getColumnIndexOrThrow(_cursor, "user_statistics_follower_count")
          val _cursorIndexOfHottestDealTemp: Int = getColumnIndexOrThrow(_cursor, "user_statistics_hottest_deal_temp")
          val _cursorIndexOfLikeCount: Int = getColumnIndexOrThrow(_cursor, "user_statistics_like_count")
          val _cursorIndexOfPercentageOfHotDeals: Int = getColumnIndexOrThrow(_cursor, "user_statistics_percentage_of_hot_deals")
          // The four reaction counter aliases, read for every row with no grouped NULL test.
          val _cursorIndexOfCommentId_1: Int = getColumnIndexOrThrow(_cursor, "reaction_counters_comment_id")
          val _cursorIndexOfLike: Int = getColumnIndexOrThrow(_cursor, "reaction_counters_like")
          val _cursorIndexOfHelpful: Int = getColumnIndexOrThrow(_cursor, "reaction_counters_helpful")
          val _cursorIndexOfFunny: Int = getColumnIndexOrThrow(_cursor, "reaction_counters_funny")
          // An empty result still yields an empty list of capacity zero, not null.
          val _result: ArrayList<CommentWithDetails> = ArrayList<CommentWithDetails>(_cursor.getCount())
          // Each pass turns one joined row into one CommentWithDetails, so the list length equals
          // the row count.
          while (_cursor.moveToNext()) {
            val _item: CommentWithDetails
            val _tmpCommentListListIdHash: String
            _tmpCommentListListIdHash = _cursor.getString(_cursorIndexOfListIdHash)
            val _tmpCommentListCommentId: Long
            _tmpCommentListCommentId = _cursor.getLong(_cursorIndexOfCommentId)
            val _tmpCommentListSortValue: String
            _tmpCommentListSortValue = _cursor.getString(_cursorIndexOfSortValue)
            val _tmpCommentListThreadId: Long
            _tmpCommentListThreadId = _cursor.getLong(_cursorIndexOfThreadId)
            // The list entry is built with comment id and thread id before the hash and sort
            // value, matching the other branches.
            val _tmpCommentList: CommentListEntity = CommentListEntity(_tmpCommentListCommentId,
                _tmpCommentListThreadId, _tmpCommentListListIdHash, _tmpCommentListSortValue)
            val _tmpComment: Comment
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpThreadId: Long
            _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId_1)
            val _tmpParentCommentId: Long?
            if (_cursor.isNull(_cursorIndexOfParentCommentId)) {
              _tmpParentCommentId = null
            } else {
              _tmpParentCommentId = _cursor.getLong(_cursorIndexOfParentCommentId)
            }
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmpCanLike: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfCanLike)
            // A stored 0 gives false; any other integer, for example 1, gives true.
            _tmpCanLike = _tmp != 0
            val _tmpEditable: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfEditable)
            _tmpEditable = _tmp_1 != 0
            val _tmpFlags: Int
            _tmpFlags = _cursor.getInt(_cursorIndexOfFlags)
            val _tmpLikes: Int
            _tmpLikes = _cursor.getInt(_cursorIndexOfLikes)
            val _tmpPermalink: String
            _tmpPermalink = _cursor.getString(_cursorIndexOfPermalink)
            val _tmpPosted: Long
            _tmpPosted = _cursor.getLong(_cursorIndexOfPosted)
            val _tmpStatus: String
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
            val _tmpUpdated: Long
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated)
            val _tmpUserReaction: ReactionType?
            if (_cursor.isNull(_cursorIndexOfUserReaction)) {
              _tmpUserReaction = null
            } else {
              val __tmp: String
              __tmp = _cursor.getString(_cursorIndexOfUserReaction)
              // parseReactionType runs only on non-null text, so how it would treat null never
              // comes into play here.
              _tmpUserReaction =
                  __db.parseReactionType(__tmp)
            }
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
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanReply)
            _tmpCanReply = _tmp_2 != 0
            val _tmpIsFromThreadPoster: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFromThreadPoster)
            _tmpIsFromThreadPoster = _tmp_3 != 0
            val _tmpIsNew: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsNew)
            _tmpIsNew = _tmp_4 != 0
            val _tmpHasNewChildren: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasNewChildren)
            _tmpHasNewChildren = _tmp_5 != 0
            val _tmpCanBeReported: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_cursorIndexOfCanBeReported)
            _tmpCanBeReported = _tmp_6 != 0
            val _tmpReported: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfReported)
            _tmpReported = _tmp_7 != 0
            val _tmpContent: CommentContent
            val _tmpContent_1: String
            _tmpContent_1 = _cursor.getString(_cursorIndexOfContent)
            val _tmpTagsInfo: String
            _tmpTagsInfo = _cursor.getString(_cursorIndexOfTagsInfo)
            // Text and tags info are wrapped together before being handed to Comment as its last
            // argument.
            _tmpContent = CommentContent(_tmpContent_1, _tmpTagsInfo)
            // Same 25-argument positional order as in kind 1; a change to the Comment constructor
            // must be mirrored in both list branches.
            _tmpComment = Comment(_tmpId, _tmpThreadId, _tmpParentCommentId, _tmpUserId, _tmpCanLike,
                _tmpEditable, _tmpFlags, _tmpLikes, _tmpPermalink, _tmpPosted, _tmpStatus,
                _tmpUpdated, _tmpUserReaction, _tmpChildrenCount, _tmpHighlightedChildId,
                _tmpRepliedToCommentId, _tmpRepliedToUserId, _tmpRepliedToUsername, _tmpCanReply,
                _tmpIsFromThreadPoster, _tmpIsNew, _tmpHasNewChildren, _tmpCanBeReported, _tmpReported,
                _tmpContent) 
            val _tmpUser: User
            val _tmpId_1: Long
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1)
            // Nullable badge reference kept as a plain id, independent of whether the joined badge
            // columns are filled.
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
            val _tmpCanIgnore: Boolean?
            val _tmp_8: Int?
            if (_cursor.isNull(_cursorIndexOfCanIgnore)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfCanIgnore)
            }
            // The same three-way mapping as the other nullable flags: NULL to null, 0 to false,
            // anything else to true.
            _tmpCanIgnore = if (_tmp_8 == null) null else _tmp_8 != 0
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
            val _tmpFlags_1: Int
            _tmpFlags_1 = _cursor.getInt(_cursorIndexOfFlags_1)
            val _tmpFollowable: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_cursorIndexOfFollowable)
            _tmpFollowable = _tmp_9 != 0
            val _tmpFollowed: Boolean?
            val _tmp_10: Int?
            if (_cursor.isNull(_cursorIndexOfFollowed)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfFollowed)
            }
            _tmpFollowed = if (_tmp_10 == null) null else _tmp_10 != 0
            val _tmpHasProfileUserTypeBanner: Boolean?
            val _tmp_11: Int?
            if (_cursor.isNull(_cursorIndexOfHasProfileUserTypeBanner)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfHasProfileUserTypeBanner)
            }
            _tmpHasProfileUserTypeBanner = if (_tmp_11 == null) null else _tmp_11 != 0
            val _tmpHasThreadUserTypeBanner: Boolean?
            val _tmp_12: Int?
            if (_cursor.isNull(_cursorIndexOfHasThreadUserTypeBanner)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfHasThreadUserTypeBanner)
            }
            _tmpHasThreadUserTypeBanner = if (_tmp_12 == null) null else _tmp_12 != 0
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
            val _tmp_13: Int?
            if (_cursor.isNull(_cursorIndexOfIgnored)) {
              _tmp_13 = null
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfIgnored)
            }
            _tmpIgnored = if (_tmp_13 == null) null else _tmp_13 != 0
            val _tmpJoined: Long
            // Read without an isNull guard, as in kind 1, so this column is treated as always
            // present.
            _tmpJoined = _cursor.getLong(_cursorIndexOfJoined)
            val _tmpLikesReceived: Int?
            if (_cursor.isNull(_cursorIndexOfLikesReceived)) {
              _tmpLikesReceived = null
            } else {
              _tmpLikesReceived = _cursor.getInt(_cursorIndexOfLikesReceived)
            }
            val _tmpMessageable: Boolean?
            val _tmp_14: Int?
            if (_cursor.isNull(_cursorIndexOfMessageable)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _cursor.getInt(_cursorIndexOfMessageable)
            }
            _tmpMessageable = if (_tmp_14 == null) null else _tmp_14 != 0
            val _tmpPlatformUrl: String?
            if (_cursor.isNull(_cursorIndexOfPlatformUrl)) {
              _tmpPlatformUrl = null
            } else {
              _tmpPlatformUrl = _cursor.getString(_cursorIndexOfPlatformUrl)
            }
            val _tmpShouldDisplayTitleInThreadList: Boolean
            val _tmp_15: Int
            _tmp_15 = _cursor.getInt(_cursorIndexOfShouldDisplayTitleInThreadList)
            _tmpShouldDisplayTitleInThreadList = _tmp_15 != 0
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
            val _tmp_16: String?
            if (_cursor.isNull(_cursorIndexOfTitleStyle)) {
              _tmp_16 = null
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfTitleStyle)
            }
            // The style may be passed to fromValue as null; the result is stored as a nullable
            // TitleStyle.
            _tmpTitleStyle = TitleStyle.fromValue(_tmp_16)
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
            // Same 27-argument User order as kind 1; the two list branches must stay identical for
            // their results to agree.
            _tmpUser = User(_tmpId_1, _tmpBestBadge, _tmpActiveThreadCount, _tmpCanIgnore,
                _tmpCommentCount, _tmpCommentsPerDay, _tmpDescription, _tmpFlags_1, _tmpFollowable,
                _tmpFollowed, _tmpHasProfileUserTypeBanner, _tmpHasThreadUserTypeBanner,
                _tmpIconDetailUrl, _tmpIconListUrl, _tmpIgnored, _tmpJoined, _tmpLikesReceived,
                _tmpMessageable, _tmpPlatformUrl, _tmpShouldDisplayTitleInThreadList, _tmpStatus_1,
                _tmpThreadCount, _tmpTitle, _tmpTitleStyle, _tmpUserTypeExpiredIconUrl,
                _tmpUserTypeIconUrl, _tmpUsername) 
            val _tmpBadge: Badge?
            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfDescription_1) &&
                _cursor.isNull(_cursorIndexOfDetail) && _cursor.isNull(_cursorIndexOfUriLargeGreyscale) &&
                _cursor.isNull(_cursorIndexOfUriSmallGreyscale) && _cursor.isNull(_cursorIndexOfLargeUriLarge) &&
                _cursor.isNull(_cursorIndexOfLargeUriSmall) && _cursor.isNull(_cursorIndexOfLockedDescription) &&
                _cursor.isNull(_cursorIndexOfName)) {
              _tmpBadge = null
            } else {
              val _tmpId_2: Long
              _tmpId_2 = _cursor.getLong(_cursorIndexOfId_2)
              val _tmpDescription_1: String
              _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription_1)
              val _tmpDetail: String
              _tmpDetail = _cursor.getString(_cursorIndexOfDetail)
              val _tmpUriLargeGreyscale: String
              _tmpUriLargeGreyscale = _cursor.getString(_cursorIndexOfUriLargeGreyscale)
              val _tmpUriSmallGreyscale: String
              _tmpUriSmallGreyscale = _cursor.getString(_cursorIndexOfUriSmallGreyscale)
              val _tmpLargeUriLarge: String
              _tmpLargeUriLarge = _cursor.getString(_cursorIndexOfLargeUriLarge)
              val _tmpLargeUriSmall: String
              _tmpLargeUriSmall = _cursor.getString(_cursorIndexOfLargeUriSmall)
              // As in kind 1, the locked description keeps its own null path inside a present
              // badge.
              val _tmpLockedDescription: String?
              if (_cursor.isNull(_cursorIndexOfLockedDescription)) {
                _tmpLockedDescription = null
              } else {
                _tmpLockedDescription = _cursor.getString(_cursorIndexOfLockedDescription)
              }
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              _tmpBadge = Badge(_tmpId_2, _tmpDescription_1, _tmpDetail, _tmpUriLargeGreyscale,
                  _tmpUriSmallGreyscale, _tmpLargeUriLarge, _tmpLargeUriSmall, _tmpLockedDescription,
                  _tmpName) 
            }
            val _tmpStatistics: UserStatisticsEntity?
            if (_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfAverageDealTemp) &&
                _cursor.isNull(_cursorIndexOfCommentCount_1) && _cursor.isNull(_cursorIndexOfDealCommentCount) &&
                _cursor.isNull(_cursorIndexOfDealCount) && _cursor.isNull(_cursorIndexOfDiscussionCommentCount) &&
                _cursor.isNull(_cursorIndexOfDiscussionCount) && _cursor.isNull(_cursorIndexOfFollowerCount) &&
                _cursor.isNull(_cursorIndexOfHottestDealTemp) && _cursor.isNull(_cursorIndexOfLikeCount) &&
                _cursor.isNull(_cursorIndexOfPercentageOfHotDeals)) {
              _tmpStatistics = null
            } else {
              val _tmpId_3: Long
              _tmpId_3 = _cursor.getLong(_cursorIndexOfId_3)
              val _tmpAverageDealTemp: Double
              // The average temperature is read as a Double, as in kind 1.
              _tmpAverageDealTemp =
                  _cursor.getDouble(_cursorIndexOfAverageDealTemp)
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
              _tmpPercentageOfHotDeals =
                  _cursor.getDouble(_cursorIndexOfPercentageOfHotDeals)
              _tmpStatistics = UserStatisticsEntity(_tmpId_3, _tmpAverageDealTemp,
                  _tmpCommentCount_1, _tmpDealCommentCount, _tmpDealCount,
                  _tmpDiscussionCommentCount, _tmpDiscussionCount, _tmpFollowerCount,
                  _tmpHottestDealTemp, _tmpLikeCount, _tmpPercentageOfHotDeals) 
            }
            val _tmpReactionCounters: ReactionCountersEntity
            val _tmpCommentId_1: Long
            _tmpCommentId_1 = _cursor.getLong(_cursorIndexOfCommentId_1)
            val _tmpLike: Int
            _tmpLike = _cursor.getInt(_cursorIndexOfLike)
            val _tmpHelpful: Int
            _tmpHelpful = _cursor.getInt(_cursorIndexOfHelpful)
            val _tmpFunny: Int
            _tmpFunny = _cursor.getInt(_cursorIndexOfFunny)
            // Counts come first and the comment id last, matching the constructor call in kind 1.
            _tmpReactionCounters = ReactionCountersEntity(_tmpLike, _tmpHelpful, _tmpFunny,
                _tmpCommentId_1) 
            val _tmpCommentDetails: CommentDetails
            // Optional badge and statistics travel inside the details; the comment, counters and
            // user are always present.
            _tmpCommentDetails = CommentDetails(_tmpComment, _tmpReactionCounters, _tmpUser,
                _tmpBadge, _tmpStatistics) 
            _item = CommentWithDetails(_tmpCommentList, _tmpCommentDetails) 
            // Items are appended in cursor order, so the list keeps the query's row order.
            _result.add(_item)
          }
          // Returned through use, which closes the cursor afterwards but leaves the query spec
          // held.
          _result 
        
      }
    }
        
        // Follows kind 0 line for line: only the first comment_lists row is mapped, and both the
        // cursor and the query are freed in finally.
        3 ->       {
      // Unlike the list branches, this cursor is closed by hand in finally rather than through
      // use.
      val _cursor: Cursor = roomQuery(__db.database, __query, false, null)
      try {
          val _cursorIndexOfListIdHash: Int = getColumnIndexOrThrow(_cursor, "comment_lists_list_id_hash")
          val _cursorIndexOfCommentId: Int = getColumnIndexOrThrow(_cursor, "comment_lists_comment_id")
          val _cursorIndexOfSortValue: Int = getColumnIndexOrThrow(_cursor, "comment_lists_sort_value")
          val _cursorIndexOfThreadId: Int = getColumnIndexOrThrow(_cursor, "comment_lists_thread_id")
          // An empty result gives null; rows after the first are never read.
          val _result: CommentListEntity? = if (_cursor.moveToFirst()) {
            val _tmpListIdHash: String
            _tmpListIdHash = _cursor.getString(_cursorIndexOfListIdHash)
            val _tmpCommentId: Long
            _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId)
            val _tmpSortValue: String
            _tmpSortValue = _cursor.getString(_cursorIndexOfSortValue)
            val _tmpThreadId: Long
            _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId)
            // The same argument order as in kind 0: comment id, thread id, list id hash, then sort
            // value.
            CommentListEntity(_tmpCommentId, _tmpThreadId, _tmpListIdHash, _tmpSortValue) 
          } else null
          _result 
      } finally {
        _cursor.close()
        // Released at the end of this single call, which is why finalize leaves this kind alone.
        __query.release()
      }
    }
        
        else ->       {
      // Any kind other than 0 to 3, including negative numbers, lands here and gets the single-row
      // mapping, so the when never fails on an unknown kind.
      val _cursor: Cursor = roomQuery(__db.database, __query, false, null)
      try {
          val _cursorIndexOfListIdHash: Int = getColumnIndexOrThrow(_cursor, "comment_lists_list_id_hash")
          val _cursorIndexOfCommentId: Int = getColumnIndexOrThrow(_cursor, "comment_lists_comment_id")
          val _cursorIndexOfSortValue: Int = getColumnIndexOrThrow(_cursor, "comment_lists_sort_value")
          val _cursorIndexOfThreadId: Int = getColumnIndexOrThrow(_cursor, "comment_lists_thread_id")
          // An empty result gives null; with several rows only the first counts.
          val _result: CommentListEntity? = if (_cursor.moveToFirst()) {
            val _tmpListIdHash: String
            _tmpListIdHash = _cursor.getString(_cursorIndexOfListIdHash)
            val _tmpCommentId: Long
            _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId)
            val _tmpSortValue: String
            _tmpSortValue = _cursor.getString(_cursorIndexOfSortValue)
            val _tmpThreadId: Long
            _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId)
            // Built in the same argument order as the other single-row branches.
            CommentListEntity(_tmpCommentId, _tmpThreadId, _tmpListIdHash, _tmpSortValue) 
          } else null
          _result 
      } finally {
        // The cursor closes even when an index lookup above throws.
        _cursor.close()
        // The query is freed here, so finalize skips this path.
        __query.release()
      }
    }
        
    }
  }

  /**
   * Runs when the garbage collector finalizes this object, at no fixed time and possibly never. It
   * is the only place the query is released for the two list kinds.
   */
  protected fun finalize() {
    // Only kinds 1 and 2 are listed, because call already released the query for every other kind
    // in its finally block.
    when (__queryKind) {
        1 -> {
          // Releases the query kept across the repeated calls of kind 1.
          __query.release()
        }
        
        2 -> {
          // Releases the query kept across the repeated calls of kind 2.
          __query.release()
        }
        
      }
  }
}
