/*
 * Maps SQL query cursors into nested row objects for eight reads, chosen by an integer code when
 * the object runs as a Callable. Each read casts owner to a DAO type and argument to a query type,
 * runs the query, walks the cursor row by row and returns an ArrayList; readSingle instead returns
 * one object or null. Joined records come back as prefixed or positional columns, and a nested
 * object is built unless every column it covers, including those of objects nested inside it, is
 * null. Every read closes its cursor in a finally block, and three of them also release their
 * query there.
 */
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
import android.support.v4.media.session.a_2
import com.facebook.appevents.g_2
import com.facebook.appevents.i_2
import com.facebook.f_2
import criteriaconv.AppUtils2
import app.data.db.CriteriaEntity
import entities.DestinationDto
import app.data.db.HighlightedCommentListRow
import app.data.db.ItemHeader
import app.data.db.ThreadListEntity
import app.data.db.TierLevelInfoEntity
import app.data.db.TopDisplay2
import app.bridge.ConfigLoader
import fieldtypes.DestinationFieldTypes
import relations.CommentRow
import app.thread2.ComparisonDto
import app.comments.store.DestinationBundle
import relations.SideEffectWithComparison
import app.templates.TopDisplayTemplateParser
import app.kit.AppUtils
import app.ui.thread.ThreadComposables
import app.ui.thread.UiUtils
import app.network.adapter.AppHelpers
import app.comparison.ComparisonValues
import app.converters.UserActionTypeConverter
import app.data.db.ComparisonEntry
import app.data.db.Destination2
import app.data.db.DetailRecord
import app.data.db.Update
import app.data.db.UserAction
import app.fieldnames.DestinationFieldNames
import app.storage.QuerySpec
import app.thread2.ComparisonItemDto
import app.thread2.ThreadRefBundle
import app.thread2.UpdateEntityAndChildren
import app.thread2.UserActionEntityAndChildren
import app.ui.shipping.ViewHelpers
import app.whereabouts.WhereaboutsConverter
import app.data.db.ExplorationDefinition2
import app.data.db.UserActivity
import app.data.db.UserBadgeEntity
import app.thread2.UserActivityWithDestination
import converters.DestinationTypeConverters
import converters.TopDisplayBackgroundConverters
import criteria.CriteriaTabParser
import exploration.TopDisplayBackground
import exploration.TopDisplayTemplate
import fieldconverters.FieldNameConverters
import pepper.models.CriteriaTab
import pepper.models.DestinationFieldName
import pepper.models.DestinationFieldType
import pepper.models.DestinationSection
import pepper.models.DestinationTab
import pepper.models.DestinationType
import pepper.models.DisplayValue
import pepper.models.ExplorationSource
import pepper.models.LocaleValue
import presentation.ThreadDetailPresentation
import threads.Type
import topdisplay.TopDisplayDao_Impl
import typeconverters.ThreadTypeConverters
import valueconverters.FieldTypeConverters
import dbutil.DbUtil
import com.pelnono.presentation.model.Criteria
import entities.Destination
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.TopDisplay
import app.data.db.UserList
import com.pelnono.presentation.widget.UserTypeBanner
import fieldnames.DestinationFieldNameConverter
import fieldtypes.DestinationFieldTypeConverter
import relations.DestinationWithExploration
import relations.ExplorationDefinitionWithDetails
import relations.TopDisplayWithCriteria
import app.thread2.UserBundle
import app.thread2.UserListEntry
import relations.UserTypeBannerWithDestination
import tabs.ThreadListTabConverter
import templates.TopDisplayTemplateConverter
import threadtypes.ThreadTypeConverter
import converters.TitleStyleConverter
import typeconverters.DestinationTypeConverter
import typeconverters.ImagePlaceholderConverter

/**
 * Holds a reader code and two untyped inputs; nothing touches the database until call(), so the
 * instance can be built on one thread and run later, for example on an executor. The code must
 * agree with the runtime types of owner and argument, because each branch casts both without
 * checking: kind 0 needs a CommentDaoImpl and an SqlQuery, kind 3 an UpdateDao and a QuerySpec. A
 * mismatch fails inside call() with a cast exception rather than at construction.
 */
class CommentListLoader(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
) : Callable<Any?> {
    // The loaders merged from the other versions name the same two values their own way.
    private val db get() = owner!!
    /**
     * Non-null view of argument, used by loadCommentRows and loadTierLevelInfos; each access
     * re-reads the constructor value, and a null argument throws NullPointerException at the !!
     * before the SqlQuery cast is reached.
     */
    private val spec get() = argument!!
    /**
     * Nullable view of owner, used by readSingle and readList; with no !! here, a null owner only
     * fails later, when it is cast to UpdateDao or UserActionDao.
     */
    private val source get() = owner
    /**
     * Nullable view of argument, cast to QuerySpec by readSingle and readList; readSingle also
     * calls release on that same object once its cursor is closed.
     */
    private val query get() = argument
    /**
     * Nullable view of owner, used by loadInboxItems and loadUserBadges, which cast it to
     * UserActivityDao and UserBadgeDao respectively.
     */
    private val dao get() = owner
    /**
     * Nullable view of argument, cast to SqlQuery by loadInboxItems and loadUserBadges;
     * loadUserBadges releases it in its finally block.
     */
    private val _statement get() = argument
    /**
     * Non-null view of owner used only by loadUserLists, where it must be a UserListDao; a null
     * owner throws NullPointerException here.
     */
    private val roomDatabase get() = owner!!
    /**
     * Non-null view of argument used only by loadUserLists, which casts it to SqlQuery and
     * releases it once the cursor is closed.
     */
    private val queryObject get() = argument!!

    /** Runs the loader [kind] selects on [owner] (its DAO) and [argument] (its query). */
    override fun call(): Any? = when (kind) {
        // Dispatch is by exact value, so the same instance always runs the same read; for example
        // kind = 2 yields the tier level list built from the TierLevelInfoDao passed as owner.
        0 -> loadPostedCommentList()
        1 -> loadCommentRows()
        2 -> loadTierLevelInfos()
        // kind 3 is the only branch that can return null: readSingle gives null when the query
        // matches no row, while every other branch returns an empty list for an empty result.
        3 -> readSingle()
        4 -> readList()
        5 -> loadInboxItems()
        // Every code not matched above, such as 7, 8 or -1, falls to the else branch and runs
        // loadUserLists, so an unexpected code raises no error here and instead fails only if
        // owner is not a UserListDao.
        6 -> loadUserBadges()
        else -> loadUserLists()
    }


    // Reads the posted comment list rows and joins each one with its comment, user, badge,
    // statistics and reaction data.
    private fun loadPostedCommentList(): ArrayList<ThreadCommentItem> {
        // owner must be a CommentDaoImpl: its database runs the query, and the same instance is
        // later handed to CommentDaoImpl.findReaction to turn the stored reaction string into the
        // comment's userReaction value.
        val dao = owner as CommentDaoImpl
        // The cursor is opened before the try block, so a failure inside the query call leaves
        // nothing to close; once it returns, the finally block below closes the cursor on every
        // exit path, normal or exceptional.
        val cursor = CursorQueries.query(dao.database, argument as SqlQuery, false)

        try {
            // Each alias string is handed to m.v once, before the row loop, and the results serve
            // as the column argument of every getter below, so the SELECT may list its columns in
            // any order as long as these aliases are present. The prefixes group the columns by
            // the object they feed: the posted list entry, the comment, its author, the author's
            // badge and statistics, and the reaction counters.
            val c0_listIdHash = m.v(cursor, "posted_comment_lists_list_id_hash")
            val c1_commentId = m.v(cursor, "posted_comment_lists_comment_id")
            val c2_posted = m.v(cursor, "posted_comment_lists_posted_date_in_milliseconds")
            val c3_threadId = m.v(cursor, "posted_comment_lists_thread_id")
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
            // The two comments_content_ columns are combined into one CommentContent value and are
            // read with getString without null checks.
            val c28_content = m.v(cursor, "comments_content_content")
            val c29_tagsInfo = m.v(cursor, "comments_content_tags_info")
            val c30_id = m.v(cursor, "users_id")
            // The author's best badge id is kept as a nullable Long on the User, separate from the
            // badges_ columns below, which produce the full Badge object.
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
            // The title style column is read as a nullable string and passed to
            // TitleStyle.fromValue, so the converter also receives null when the column is null.
            val c53_titleStyle = m.v(cursor, "users_title_style")
            val c54_userTypeExpiredIconUrl = m.v(cursor, "users_user_type_expired_icon_url")
            val c55_userTypeIconUrl = m.v(cursor, "users_user_type_icon_url")
            val c56_username = m.v(cursor, "users_username")
            // These nine badges_ columns decide together whether the row carries a Badge: the
            // badge is null only when all nine are null, which is the shape an outer join produces
            // when the author has no matching badge row.
            val c57_badgeId = m.v(cursor, "badges_id")
            val c58_description = m.v(cursor, "badges_description")
            val c59_detail = m.v(cursor, "badges_detail")
            val c60_imageGreyscaleUriLarge = m.v(cursor, "badges_image_greyscale_uri_large")
            val c61_imageGreyscaleUriSmall = m.v(cursor, "badges_image_greyscale_uri_small")
            val c62_uriLargeLarge = m.v(cursor, "badges_uri_large_large")
            val c63_uriLargeSmall = m.v(cursor, "badges_uri_large_small")
            val c64_lockedDescription = m.v(cursor, "badges_locked_description")
            val c65_name = m.v(cursor, "badges_name")
            // These eleven user_statistics_ columns follow the same rule as the badge: statistics
            // are null only if all eleven are null; a single non-null value is enough to build the
            // entity and read the other ten.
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
            // The four reaction_counters_ columns have no absence check, so every item gets a
            // ReactionCountersEntity, and their values are read directly with getLong and getInt.
            val c77_commentId = m.v(cursor, "reaction_counters_comment_id")
            val c78_like = m.v(cursor, "reaction_counters_like")
            val c79_helpful = m.v(cursor, "reaction_counters_helpful")
            val c80_funny = m.v(cursor, "reaction_counters_funny")

            // Capacity is preset to the cursor's row count, so a 40-row result allocates room for
            // exactly 40 items and the list never regrows while filling; because apply returns the
            // list itself, the whole loop's output is the method's return value.
            return ArrayList<ThreadCommentItem>(cursor.count).apply {
                // moveToNext starts before the first row, so an empty cursor skips the loop and
                // the method returns an empty list, never null.
                while (cursor.moveToNext()) {
                    // Each row yields one ThreadCommentItem. CommentDetails gathers the comment,
                    // reaction counters, user, optional badge and optional statistics; the let
                    // step then pairs it with a PostedCommentList read from the same row's four
                    // posted_comment_lists_ columns. Flags stored as integers become booleans by
                    // comparing with zero, so 0 is false and 1 or any other value is true;
                    // nullable flags such as followed keep null as null instead of collapsing it
                    // to false.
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
            // Runs on every exit, so an exception thrown while mapping any row still closes the
            // cursor before propagating out of call(); the SqlQuery itself is not released by this
            // method.
            cursor.close()
        }
    }

    /**
     * Reads columns by fixed position 0 to 91, not by alias, so the SELECT must list them in
     * exactly this order; inserting or moving a column shifts every later index and assigns values
     * to the wrong fields. Columns 0–5 give the header, 6–8 an optional highlighted row, and 9–91
     * an optional destination bundle, which nests destination fields 9–55 and an optional side
     * effect 56–91.
     */
    private fun loadCommentRows(): ArrayList<CommentRow> {
        // spec is cast to SqlQuery and db to CommentRowDao, whose database is obtained through the
        // static CommentRowDao.getDatabase accessor rather than a property as in the other
        // readers.
        val cursor = CursorQueries.query(CommentRowDao.getDatabase(db as CommentRowDao), spec as SqlQuery, false)
        try {
            val result = ArrayList<CommentRow>(cursor.count)
            while (cursor.moveToNext()) {
                // Header columns 0 to 3 are read without null checks, while columns 4 and 5 become
                // null when the stored value is null.
                val postId = cursor.getString(0)
                val userId = cursor.getString(1)
                val text = cursor.getString(2)
                // The integer in column 3 becomes true for any non-zero value, so both 1 and -1
                // mean locked.
                val commentsLocked = cursor.getInt(3) != 0
                val createdAt = if (cursor.isNull(4)) null else cursor.getString(4)
                val parentId = if (cursor.isNull(5)) null else cursor.getString(5)
                val itemHeader = ItemHeader(postId, userId, text, commentsLocked, createdAt, parentId)

                // The highlighted row is absent only when columns 6, 7 and 8 are all null; if,
                // say, column 6 holds a value and column 7 is null, the object is still built and
                // column 7 is read with getString.
                val comparison: HighlightedCommentListRow? = if (
                    cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8)
                ) {
                    null
                } else {
                    val postId2 = cursor.getString(6)
                    val userId2 = cursor.getString(7)
                    val text2 = cursor.getString(8)
                    HighlightedCommentListRow(postId2, userId2, text2)
                }

                // Nested destination bundle
                val urlDestination = if (
                    cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) &&
                    cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) &&
                    cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) &&
                    cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) &&
                    cursor.isNull(25) && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28) &&
                    cursor.isNull(29) && cursor.isNull(30) && cursor.isNull(31) && cursor.isNull(32) &&
                    cursor.isNull(33) && cursor.isNull(34) && cursor.isNull(35) && cursor.isNull(36) &&
                    cursor.isNull(37) && cursor.isNull(38) && cursor.isNull(39) && cursor.isNull(40) &&
                    cursor.isNull(41) && cursor.isNull(42) && cursor.isNull(43) && cursor.isNull(44) &&
                    cursor.isNull(45) && cursor.isNull(46) && cursor.isNull(47) && cursor.isNull(48) &&
                    cursor.isNull(49) && cursor.isNull(50) && cursor.isNull(51) && cursor.isNull(52) &&
                    cursor.isNull(53) && cursor.isNull(54) && cursor.isNull(55) && cursor.isNull(56) &&
                    cursor.isNull(57) && cursor.isNull(58) && cursor.isNull(59) && cursor.isNull(60) &&
                    cursor.isNull(61) && cursor.isNull(62) && cursor.isNull(63) && cursor.isNull(64) &&
                    cursor.isNull(65) && cursor.isNull(66) && cursor.isNull(67) && cursor.isNull(68) &&
                    cursor.isNull(69) && cursor.isNull(70) && cursor.isNull(71) && cursor.isNull(72) &&
                    cursor.isNull(73) && cursor.isNull(74) && cursor.isNull(75) && cursor.isNull(76) &&
                    cursor.isNull(77) && cursor.isNull(78) && cursor.isNull(79) && cursor.isNull(80) &&
                    cursor.isNull(81) && cursor.isNull(82) && cursor.isNull(83) && cursor.isNull(84) &&
                    cursor.isNull(85) && cursor.isNull(86) && cursor.isNull(87) && cursor.isNull(88) &&
                    cursor.isNull(89) && cursor.isNull(90) && cursor.isNull(91)
                ) {
                    // The test covers all of 9–91, not just the destination's own 9–55, because
                    // the side effect nested inside the bundle belongs to it too; a row with only
                    // column 70 set therefore still builds a bundle, and the required destination
                    // fields below must then convert or throw.
                    null
                } else {
                    // Column 9 is read without a null check, unlike most destination fields that
                    // follow, each of which maps a null column to null.
                    val parentId2 = cursor.getString(9)
                    val destUrl = if (cursor.isNull(10)) null else cursor.getString(10)
                    // The URL destination column goes through ThreadComposables.toUrlDestination
                    // even when null, so that converter decides what a missing value becomes.
                    val urlDest = ThreadComposables.toUrlDestination(destUrl)
                    val displayMinutes = if (cursor.isNull(11)) null else cursor.getLong(11)
                    val displayHours = if (cursor.isNull(12)) null else cursor.getLong(12)
                    val displayDays = if (cursor.isNull(13)) null else cursor.getLong(13)
                    val displayWeeks = if (cursor.isNull(14)) null else cursor.getLong(14)
                    val displayMonths = if (cursor.isNull(15)) null else cursor.getLong(15)
                    val displayYears = if (cursor.isNull(16)) null else cursor.getString(16)
                    val monthOfYear = if (cursor.isNull(17)) null else cursor.getLong(17)
                    val monthOfYearText = if (cursor.isNull(18)) null else cursor.getString(18)
                    val dayOfWeekIndex = if (cursor.isNull(19)) null else cursor.getLong(19)
                    val dayOfWeekIndex7 = if (cursor.isNull(20)) null else cursor.getLong(20)
                    // Column 21 is read as a nullable Long and converted by AppUtils.toTimestamp,
                    // which therefore also receives null when the column is empty.
                    val timestamp = AppUtils.toTimestamp(if (cursor.isNull(21)) null else cursor.getLong(21))
                    val year = if (cursor.isNull(22)) null else cursor.getLong(22)
                    val day = if (cursor.isNull(23)) null else cursor.getLong(23)
                    // Columns 24 and 25 are read as non-null flags, so a stored null here turns
                    // into false because the zero comparison is applied to getInt's result.
                    val isPast = cursor.getInt(24) != 0
                    val inFuture = cursor.getInt(25) != 0
                    val rangeSeconds = if (cursor.isNull(26)) null else cursor.getString(26)
                    val displayText = if (cursor.isNull(27)) null else cursor.getString(27)
                    // Column 28 must convert to a non-null value; if the column is null or
                    // ConfigLoader.parseDestinationFieldName returns null, an
                    // IllegalStateException aborts the whole read, not just this row, and the
                    // finally block still closes the cursor.
                    val cssClass = ConfigLoader.parseDestinationFieldName(if (cursor.isNull(28)) null else cursor.getString(28))
                        ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL.")
                    // The field type in column 29 follows the same rule: a null column or a null
                    // conversion stops the entire load with IllegalStateException.
                    val fieldType = DestinationFieldTypes.toDestinationFieldType(if (cursor.isNull(29)) null else cursor.getString(29))
                        ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL.")
                    val destinationValue = if (cursor.isNull(30)) null else cursor.getString(30)
                    val label = if (cursor.isNull(31)) null else cursor.getString(31)
                    val location = if (cursor.isNull(32)) null else cursor.getString(32)
                    val displayLabel = if (cursor.isNull(33)) null else cursor.getString(33)
                    val displayValue = if (cursor.isNull(34)) null else cursor.getString(34)
                    val unit = if (cursor.isNull(35)) null else cursor.getString(35)
                    val yearRecent = if (cursor.isNull(36)) null else cursor.getString(36)
                    // The raw text of column 37, or null, is passed to i_2.C, and its result fills
                    // the slot right after yearRecent; no null check is applied to that result.
                    val yearRecentList = i_2.C(if (cursor.isNull(37)) null else cursor.getString(37))
                    val futureYearStart = if (cursor.isNull(38)) null else cursor.getString(38)
                    val futureYearText = if (cursor.isNull(39)) null else cursor.getString(39)
                    val futureYearEnd = if (cursor.isNull(40)) null else cursor.getString(40)
                    val otherList = i_2.C(if (cursor.isNull(41)) null else cursor.getString(41))
                    val other = if (cursor.isNull(42)) null else cursor.getString(42)
                    val format = if (cursor.isNull(43)) null else cursor.getString(43)
                    val type = if (cursor.isNull(44)) null else cursor.getString(44)
                    val destUrlOrNull = if (cursor.isNull(45)) null else cursor.getString(45)
                    val exploration = if (cursor.isNull(46)) null else cursor.getString(46)
                    // Column 47 passes through g_2.R, and a null result, whether from a null
                    // column or from the conversion itself, throws IllegalStateException.
                    val section = g_2.R(if (cursor.isNull(47)) null else cursor.getString(47))
                        ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL.")
                    val sideEffectText = if (cursor.isNull(48)) null else cursor.getString(48)
                    // Column 49 passes through m.N and is required in the same way; a null result
                    // aborts the read.
                    val tab = m.N(if (cursor.isNull(49)) null else cursor.getString(49))
                        ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL.")
                    val sectionExploration = if (cursor.isNull(50)) null else cursor.getString(50)
                    val info = if (cursor.isNull(51)) null else cursor.getString(51)
                    val type2 = if (cursor.isNull(52)) null else cursor.getString(52)
                    val usernameClaim = if (cursor.isNull(53)) null else cursor.getString(53)
                    val usernamePrefix = if (cursor.isNull(54)) null else cursor.getString(54)
                    val usernameSuffix = if (cursor.isNull(55)) null else cursor.getString(55)

                    // Arguments are passed by position, so their order must match the
                    // DestinationDto constructor exactly. The 47 values correspond one-to-one to
                    // columns 9 through 55, each column read once in column order.
                    val destinationDto = DestinationDto(
                        parentId2,
                        urlDest,
                        displayMinutes,
                        displayHours,
                        displayDays,
                        displayWeeks,
                        displayMonths,
                        displayYears,
                        monthOfYear,
                        monthOfYearText,
                        dayOfWeekIndex,
                        dayOfWeekIndex7,
                        timestamp,
                        year,
                        day,
                        isPast,
                        inFuture,
                        rangeSeconds,
                        displayText,
                        cssClass,
                        fieldType,
                        destinationValue,
                        label,
                        location,
                        displayLabel,
                        displayValue,
                        unit,
                        yearRecent,
                        yearRecentList,
                        futureYearStart,
                        futureYearText,
                        futureYearEnd,
                        otherList,
                        other,
                        format,
                        type,
                        destUrlOrNull,
                        exploration,
                        section,
                        sideEffectText,
                        tab,
                        sectionExploration,
                        info,
                        type2,
                        usernameClaim,
                        usernamePrefix,
                        usernameSuffix
                    )

                    // The side effect spans columns 56–91, 36 in all, and is null only when every
                    // one of them is null; a value in any nested part, tier level info or
                    // comparison, makes it non-null.
                    val sideEffect = if (
                        cursor.isNull(56) && cursor.isNull(57) && cursor.isNull(58) && cursor.isNull(59) &&
                        cursor.isNull(60) && cursor.isNull(61) && cursor.isNull(62) && cursor.isNull(63) &&
                        cursor.isNull(64) && cursor.isNull(65) && cursor.isNull(66) && cursor.isNull(67) &&
                        cursor.isNull(68) && cursor.isNull(69) && cursor.isNull(70) && cursor.isNull(71) &&
                        cursor.isNull(72) && cursor.isNull(73) && cursor.isNull(74) && cursor.isNull(75) &&
                        cursor.isNull(76) && cursor.isNull(77) && cursor.isNull(78) && cursor.isNull(79) &&
                        cursor.isNull(80) && cursor.isNull(81) && cursor.isNull(82) && cursor.isNull(83) &&
                        cursor.isNull(84) && cursor.isNull(85) && cursor.isNull(86) && cursor.isNull(87) &&
                        cursor.isNull(88) && cursor.isNull(89) && cursor.isNull(90) && cursor.isNull(91)
                    ) {
                        null
                    } else {
                        val tierLevelInfo = if (
                            cursor.isNull(56) && cursor.isNull(57) && cursor.isNull(58) && cursor.isNull(59) &&
                            cursor.isNull(60) && cursor.isNull(61) && cursor.isNull(62) && cursor.isNull(63) &&
                            cursor.isNull(64) && cursor.isNull(65)
                        ) {
                            // Tier level info covers the ten columns 56–65 and is null only when
                            // all ten are null.
                            null
                        } else {
                            // Columns 56, 60 and 62 are read without null checks, while 61, 64 and
                            // 65 map null to null.
                            val tierLevelId = cursor.getString(56)
                            // The icon URL from column 57 must parse to a non-null value; a null
                            // column or a null result from AppHelpers.parseUrlOrNull throws
                            // IllegalStateException.
                            val iconUrl = AppHelpers.parseUrlOrNull(if (cursor.isNull(57)) null else cursor.getString(57))
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL.")
                            // Columns 58 and 59 go through their converters without a null check
                            // on the result, so whatever those converters return for a null or
                            // unknown value is stored as is.
                            val buttonText = CursorQueries.toLocaleValue(if (cursor.isNull(58)) null else cursor.getString(58))
                            val button = a_2.O(if (cursor.isNull(59)) null else cursor.getString(59))
                            val tierLevelNumber = cursor.getString(60)
                            val name = if (cursor.isNull(61)) null else cursor.getString(61)
                            val slug = cursor.getString(62)
                            val flagged = cursor.getInt(63) != 0
                            val description = if (cursor.isNull(64)) null else cursor.getString(64)
                            val sortOrder = if (cursor.isNull(65)) null else cursor.getLong(65)
                            // Ten positional arguments from columns 56–65, in column order, so a
                            // change to the ThreadListEntity parameter order must be mirrored
                            // here.
                            ThreadListEntity(tierLevelId, iconUrl, buttonText, button, tierLevelNumber, name, slug, flagged, description, sortOrder)
                        }

                        val comparisonDto = if (
                            cursor.isNull(66) && cursor.isNull(67) && cursor.isNull(68) && cursor.isNull(69) &&
                            cursor.isNull(70) && cursor.isNull(71) && cursor.isNull(72) && cursor.isNull(73) &&
                            cursor.isNull(74) && cursor.isNull(75) && cursor.isNull(76) && cursor.isNull(77) &&
                            cursor.isNull(78) && cursor.isNull(79) && cursor.isNull(80) && cursor.isNull(81) &&
                            cursor.isNull(82) && cursor.isNull(83) && cursor.isNull(84) && cursor.isNull(85) &&
                            cursor.isNull(86) && cursor.isNull(87) && cursor.isNull(88) && cursor.isNull(89) &&
                            cursor.isNull(90) && cursor.isNull(91)
                        ) {
                            // Covers columns 66–91; since the top display (66–73) and criteria
                            // (74–91) checks together span exactly this range, a non-null
                            // ComparisonDto always has at least one non-null part.
                            null
                        } else {
                            // topDisplay
                            val topDisplay = if (
                                cursor.isNull(66) && cursor.isNull(67) && cursor.isNull(68) && cursor.isNull(69) &&
                                cursor.isNull(70) && cursor.isNull(71) && cursor.isNull(72) && cursor.isNull(73)
                            ) {
                                // Null only when all eight top display columns 66–73 are null.
                                null
                            } else {
                                val topDisplayTier = cursor.getString(66)
                                val topDisplayLabel = cursor.getString(67)
                                val topDisplayText = if (cursor.isNull(68)) null else cursor.getString(68)
                                val topDisplayTemplate = UiUtils.parseUrl(if (cursor.isNull(69)) null else cursor.getString(69))
                                // Column 70 must parse to a template; a null column or a null
                                // result from TopDisplayTemplateParser.parse aborts the read with
                                // IllegalStateException.
                                val topDisplayTemplateBinding = TopDisplayTemplateParser.parse(if (cursor.isNull(70)) null else cursor.getString(70))
                                    ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL.")
                                val topDisplayBadge = if (cursor.isNull(71)) null else cursor.getString(71)
                                val topDisplayIcon = if (cursor.isNull(72)) null else cursor.getString(72)
                                // A three-state flag: null stays null, 0 becomes false, and 1 or
                                // any other integer becomes true.
                                val topDisplayDisabled = if (cursor.isNull(73)) null else cursor.getInt(73) != 0
                                TopDisplay2(topDisplayTier, topDisplayLabel, topDisplayText, topDisplayTemplate, topDisplayTemplateBinding, topDisplayBadge, topDisplayIcon, topDisplayDisabled)
                            }

                            val criteria = if (
                                cursor.isNull(74) && cursor.isNull(75) && cursor.isNull(76) && cursor.isNull(77) &&
                                cursor.isNull(78) && cursor.isNull(79) && cursor.isNull(80) && cursor.isNull(81) &&
                                cursor.isNull(82) && cursor.isNull(83) && cursor.isNull(84) && cursor.isNull(85) &&
                                cursor.isNull(86) && cursor.isNull(87) && cursor.isNull(88) && cursor.isNull(89) &&
                                cursor.isNull(90) && cursor.isNull(91)
                            ) {
                                // Criteria cover the 18 columns 74–91 and are null only when all
                                // of them are null.
                                null
                            } else {
                                // criteria
                                val criteriaTitle = cursor.getString(74)
                                val criteriaDescription = if (cursor.isNull(75)) null else cursor.getString(75)
                                // The tab in column 76 goes through AppUtils2.toOptionalEnum with
                                // no null check on the result, so a missing or unknown value
                                // leaves the tab empty instead of throwing.
                                val criteriaTab = AppUtils2.toOptionalEnum(if (cursor.isNull(76)) null else cursor.getString(76))
                                val scoreMin = if (cursor.isNull(77)) null else cursor.getLong(77)
                                val scoreMax = if (cursor.isNull(78)) null else cursor.getLong(78)
                                val uptimeMin = if (cursor.isNull(79)) null else cursor.getLong(79)
                                val uptimeMax = if (cursor.isNull(80)) null else cursor.getLong(80)
                                // Columns 81–85 are three-state flags: a null column stays null,
                                // and otherwise any non-zero integer is true.
                                val requireSteamLinked = if (cursor.isNull(81)) null else cursor.getInt(81) != 0
                                val requireProtonLinked = if (cursor.isNull(82)) null else cursor.getInt(82) != 0
                                val requireSourceId = if (cursor.isNull(83)) null else cursor.getInt(83) != 0
                                val steamAppMin = if (cursor.isNull(84)) null else cursor.getInt(84) != 0
                                val steamAppMax = if (cursor.isNull(85)) null else cursor.getInt(85) != 0
                                val requireNsfw = if (cursor.isNull(86)) null else cursor.getString(86)
                                val requireNsfw2 = if (cursor.isNull(87)) null else cursor.getInt(87)
                                val bannedByName = if (cursor.isNull(88)) null else cursor.getInt(88)
                                // Unlike the icon URL at column 57, a null result from
                                // parseUrlOrNull is accepted here and stored as is.
                                val steamSourceUrl = AppHelpers.parseUrlOrNull(if (cursor.isNull(89)) null else cursor.getString(89))
                                val anyGamesOfList = if (cursor.isNull(90)) null else cursor.getString(90)
                                val allGamesFromList = if (cursor.isNull(91)) null else cursor.getString(91)
                                // Eighteen positional arguments match columns 74–91 in column
                                // order.
                                CriteriaEntity(criteriaTitle, criteriaDescription, criteriaTab, scoreMin, scoreMax, uptimeMin, uptimeMax, requireSteamLinked, requireProtonLinked, requireSourceId, steamAppMin, steamAppMax, requireNsfw, requireNsfw2, bannedByName, steamSourceUrl, anyGamesOfList, allGamesFromList)
                            }
                            ComparisonDto(topDisplay, criteria)
                        }
                        // Non-null whenever any column 56–91 has a value, though either of its two
                        // parts may still be null on its own.
                        SideEffectWithComparison(tierLevelInfo, comparisonDto)
                    }
                    // The bundle pairs the 47-field destination with the side effect, which is
                    // null when columns 56–91 are all null.
                    DestinationBundle(destinationDto, sideEffect)
                }
                // The constructor takes the header, then the destination bundle, then the
                // highlighted row, which differs from the column order 0–5, 9–91, 6–8.
                result.add(CommentRow(itemHeader, urlDestination, comparison))
            }
            return result
        } finally {
            // Closes the cursor on every exit; the SqlQuery is not released by this method.
            cursor.close()
        }
    }

    /**
     * Declared as Any, but the value is always an ArrayList of TierLevelInfoEntity, so callers
     * must cast it back; columns are found by alias, so their order in the SELECT does not matter.
     */
    private fun loadTierLevelInfos(): Any {
        // db must be a TierLevelInfoDao and spec an SqlQuery; a null owner throws at db's !!
        // before the cast.
        val cursor = CursorQueries.query((db as TierLevelInfoDao).database, spec as SqlQuery, false)
        try {
            val tierLevelColIdx = m.v(cursor, "tier_level_info_tier_level")
            val positionColIdx = m.v(cursor, "tier_level_info_position")
            val nameColIdx = m.v(cursor, "tier_level_info_name")
            val shortNameColIdx = m.v(cursor, "tier_level_info_short_name")
            val thresholdColIdx = m.v(cursor, "tier_level_info_threshold")
            val result = ArrayList<TierLevelInfoEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // The integer column is passed through f_2.n, and a null column or a null result
                // from f_2.n throws IllegalStateException, which ends the read for all rows.
                val tierLevel = (if (cursor.isNull(tierLevelColIdx)) null else cursor.getInt(tierLevelColIdx).let { f_2.n(it) })
                    ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.user.TierLevel', but it was NULL.")
                // Position, name, short name and threshold are read without null checks.
                val position = cursor.getInt(positionColIdx)
                val name = cursor.getString(nameColIdx)
                val shortName = cursor.getString(shortNameColIdx)
                val threshold = cursor.getInt(thresholdColIdx)
                result.add(TierLevelInfoEntity(tierLevel, position, name, shortName, threshold))
            }
            return result
        } finally {
            cursor.close()
        }
    }

    /**
     * Reads only the first row, laid out by position 0–57, and ignores any further rows. Columns
     * 0–9 give the Update and 10–57 the DetailRecord. Because columns are positional, the SELECT
     * must keep exactly this order.
     */
    private fun readSingle(): UpdateEntityAndChildren? {
        // source must be an UpdateDao and query a QuerySpec, not the SqlQuery used by most other
        // readers.
        val database = (source as UpdateDao).database
        val querySpec = query as QuerySpec
        val cursor = CursorQueries.query(database, querySpec, false)
        return try {
            // moveToFirst returns false on an empty result, so a query matching no row yields null
            // instead of throwing.
            if (!cursor.moveToFirst()) {
                null
            } else {
                // Update takes columns 0–7 directly and combines 8 and 9 into a CommentContent.
                // DetailRecord starts with column 10, then takes the content made from columns 54
                // and 55 as its second argument, continues with columns 11 through 51, then an
                // optional content from 56 and 57, and ends with columns 52 and 53. The argument
                // order therefore follows the DetailRecord constructor, not the column order.
                UpdateEntityAndChildren(
                    Update(
                        cursor.getLong(0),
                        cursor.getLong(1),
                        cursor.getInt(2) != 0,
                        cursor.getLong(3),
                        cursor.getInt(4) != 0,
                        cursor.getString(5),
                        cursor.getInt(6) != 0,
                        cursor.getLong(7),
                        CommentContent(cursor.getString(8), cursor.getString(9))
                    ),
                    DetailRecord(
                        cursor.getLong(10),
                        CommentContent(cursor.getString(54), cursor.getString(55)),
                        cursor.getInt(11),
                        cursor.getInt(12) != 0,
                        cursor.getInt(13) != 0,
                        cursor.getInt(14) != 0,
                        cursor.getInt(15) != 0,
                        cursor.getInt(16) != 0,
                        cursor.getInt(17) != 0,
                        cursor.getInt(18) != 0,
                        if (cursor.isNull(19)) null else cursor.getString(19),
                        if (cursor.isNull(20)) null else cursor.getString(20),
                        cursor.getInt(21) != 0,
                        cursor.getInt(22) != 0,
                        if (cursor.isNull(23)) null else cursor.getString(23),
                        if (cursor.isNull(24)) null else cursor.getString(24),
                        if (cursor.isNull(25)) null else cursor.getInt(25),
                        if (cursor.isNull(26)) null else cursor.getInt(26),
                        if (cursor.isNull(27)) null else cursor.getString(27),
                        if (cursor.isNull(28)) null else cursor.getString(28),
                        if (cursor.isNull(29)) null else cursor.getString(29),
                        if (cursor.isNull(30)) null else cursor.getString(30),
                        cursor.getInt(31) != 0,
                        cursor.getInt(32) != 0,
                        cursor.getInt(33) != 0,
                        cursor.getInt(34) != 0,
                        if (cursor.isNull(35)) null else cursor.getString(35),
                        if (cursor.isNull(36)) null else cursor.getString(36),
                        if (cursor.isNull(37)) null else cursor.getString(37),
                        cursor.getInt(38),
                        cursor.getInt(39) != 0,
                        cursor.getInt(40),
                        if (cursor.isNull(41)) null else cursor.getLong(41),
                        if (cursor.isNull(42)) null else cursor.getString(42),
                        cursor.getInt(43) != 0,
                        cursor.getInt(44) != 0,
                        cursor.getInt(45) != 0,
                        cursor.getInt(46) != 0,
                        cursor.getInt(47) != 0,
                        cursor.getInt(48) != 0,
                        cursor.getInt(49) != 0,
                        if (cursor.isNull(50)) null else cursor.getString(50),
                        cursor.getInt(51),
                        if (cursor.isNull(56) && cursor.isNull(57)) {
                            // The optional content is null only when both 56 and 57 are null; if
                            // only one is set, the object is still built and the other is read
                            // with getString.
                            null
                        } else {
                            CommentContent(cursor.getString(56), cursor.getString(57))
                        },
                        cursor.getInt(52) != 0,
                        if (cursor.isNull(53)) null else cursor.getString(53)
                    )
                )
            }
        } finally {
            // Closing the cursor and then releasing the QuerySpec both happen whether the method
            // returns a value, returns null or throws.
            cursor.close()
            querySpec.release()
        }
    }

    /**
     * Each row yields one UserActionEntityAndChildren built from positional columns 0–105: the
     * user action from 0–9, a thread reference from 10–22, and an optional destination bundle from
     * 23–105. The SELECT must keep this exact order, since the code never looks a column up by
     * name.
     */
    private fun readList(): ArrayList<UserActionEntityAndChildren> {
        // source must be a UserActionDao, whose database comes from the static getDatabase
        // accessor, and query must be a QuerySpec.
        val cursor = CursorQueries.query(UserActionDao.getDatabase(source as UserActionDao), query as QuerySpec, false)
        try {
            val items = ArrayList<UserActionEntityAndChildren>(cursor.count)
            while (cursor.moveToNext()) {
                // Column 2 is a nullable Long turned into an action type by
                // UserActionTypeConverter.fromId; a null column or an unknown id that converts to
                // null throws IllegalStateException.
                val first = UserAction(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    UserActionTypeConverter.fromId(if (cursor.isNull(2)) null else cursor.getLong(2))
                        ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.UserActionType', but it was NULL."),
                    cursor.getLong(3),
                    if (cursor.isNull(4)) null else cursor.getString(4),
                    cursor.getInt(5) != 0,
                    if (cursor.isNull(6)) null else cursor.getString(6),
                    cursor.getString(7),
                    cursor.getLong(8),
                    if (cursor.isNull(9)) null else cursor.getString(9)
                )
                // The thirteen columns 10–22 feed the ThreadRefBundle out of column order: the
                // constructor receives columns 10, 22, 18, 19, 16, 12, 17, 14, 13, 15, 21, 20 and
                // 11, so its second parameter comes from column 22 and its last from column 11.
                // Column 19 is converted by ViewHelpers.parseValue.
                val threadRefBundle = ThreadRefBundle(
                    cursor.getLong(10),
                    cursor.getString(22),
                    if (cursor.isNull(18)) null else cursor.getString(18),
                    ViewHelpers.parseValue(if (cursor.isNull(19)) null else cursor.getString(19)),
                    cursor.getInt(16) != 0,
                    cursor.getInt(12) != 0,
                    cursor.getString(17),
                    if (cursor.isNull(14)) null else cursor.getString(14),
                    if (cursor.isNull(13)) null else cursor.getString(13),
                    cursor.getLong(15),
                    if (cursor.isNull(21)) null else cursor.getString(21),
                    if (cursor.isNull(20)) null else cursor.getString(20),
                    cursor.getInt(11)
                )
                // An embedded row is absent when all of its columns are null.
                val destinationBundle = if (
                    cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26) &&
                    cursor.isNull(27) && cursor.isNull(28) && cursor.isNull(29) && cursor.isNull(30) &&
                    cursor.isNull(31) && cursor.isNull(32) && cursor.isNull(33) && cursor.isNull(34) &&
                    cursor.isNull(35) && cursor.isNull(36) && cursor.isNull(37) && cursor.isNull(38) &&
                    cursor.isNull(39) && cursor.isNull(40) && cursor.isNull(41) && cursor.isNull(42) &&
                    cursor.isNull(43) && cursor.isNull(44) && cursor.isNull(45) && cursor.isNull(46) &&
                    cursor.isNull(47) && cursor.isNull(48) && cursor.isNull(49) && cursor.isNull(50) &&
                    cursor.isNull(51) && cursor.isNull(52) && cursor.isNull(53) && cursor.isNull(54) &&
                    cursor.isNull(55) && cursor.isNull(56) && cursor.isNull(57) && cursor.isNull(58) &&
                    cursor.isNull(59) && cursor.isNull(60) && cursor.isNull(61) && cursor.isNull(62) &&
                    cursor.isNull(63) && cursor.isNull(64) && cursor.isNull(65) && cursor.isNull(66) &&
                    cursor.isNull(67) && cursor.isNull(68) && cursor.isNull(69) && cursor.isNull(70) &&
                    cursor.isNull(71) && cursor.isNull(72) && cursor.isNull(73) && cursor.isNull(74) &&
                    cursor.isNull(75) && cursor.isNull(76) && cursor.isNull(77) && cursor.isNull(78) &&
                    cursor.isNull(79) && cursor.isNull(80) && cursor.isNull(81) && cursor.isNull(82) &&
                    cursor.isNull(83) && cursor.isNull(84) && cursor.isNull(85) && cursor.isNull(86) &&
                    cursor.isNull(87) && cursor.isNull(88) && cursor.isNull(89) && cursor.isNull(90) &&
                    cursor.isNull(91) && cursor.isNull(92) && cursor.isNull(93) && cursor.isNull(94) &&
                    cursor.isNull(95) && cursor.isNull(96) && cursor.isNull(97) && cursor.isNull(98) &&
                    cursor.isNull(99) && cursor.isNull(100) && cursor.isNull(101) && cursor.isNull(102) &&
                    cursor.isNull(103) && cursor.isNull(104) && cursor.isNull(105)
                ) {
                    // The bundle covers columns 23–105, 83 in all, including the nested
                    // comparison, so a value in any of them, even column 100 alone, builds the
                    // bundle and forces the required destination conversions to succeed.
                    null
                } else {
                    // Destination2 takes columns 23–69 in order, 47 values. Columns 42, 43, 61 and
                    // 63 must convert to non-null values and throw IllegalStateException
                    // otherwise; columns 51 and 55 pass through i_2.C.
                    DestinationBundle(
                        Destination2(
                            cursor.getString(23),
                            ThreadComposables.toUrlDestination(if (cursor.isNull(24)) null else cursor.getString(24)),
                            if (cursor.isNull(25)) null else cursor.getLong(25),
                            if (cursor.isNull(26)) null else cursor.getLong(26),
                            if (cursor.isNull(27)) null else cursor.getLong(27),
                            if (cursor.isNull(28)) null else cursor.getLong(28),
                            if (cursor.isNull(29)) null else cursor.getLong(29),
                            if (cursor.isNull(30)) null else cursor.getString(30),
                            if (cursor.isNull(31)) null else cursor.getLong(31),
                            if (cursor.isNull(32)) null else cursor.getString(32),
                            if (cursor.isNull(33)) null else cursor.getLong(33),
                            if (cursor.isNull(34)) null else cursor.getLong(34),
                            AppUtils.toTimestamp(if (cursor.isNull(35)) null else cursor.getLong(35)),
                            if (cursor.isNull(36)) null else cursor.getLong(36),
                            if (cursor.isNull(37)) null else cursor.getLong(37),
                            cursor.getInt(38) != 0,
                            cursor.getInt(39) != 0,
                            if (cursor.isNull(40)) null else cursor.getString(40),
                            if (cursor.isNull(41)) null else cursor.getString(41),
                            DestinationFieldNames.toDestinationFieldName(if (cursor.isNull(42)) null else cursor.getString(42))
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL."),
                            DestinationFieldTypes.toDestinationFieldType(if (cursor.isNull(43)) null else cursor.getString(43))
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL."),
                            if (cursor.isNull(44)) null else cursor.getString(44),
                            if (cursor.isNull(45)) null else cursor.getString(45),
                            if (cursor.isNull(46)) null else cursor.getString(46),
                            if (cursor.isNull(47)) null else cursor.getString(47),
                            if (cursor.isNull(48)) null else cursor.getString(48),
                            if (cursor.isNull(49)) null else cursor.getString(49),
                            if (cursor.isNull(50)) null else cursor.getString(50),
                            i_2.C(if (cursor.isNull(51)) null else cursor.getString(51)),
                            if (cursor.isNull(52)) null else cursor.getString(52),
                            if (cursor.isNull(53)) null else cursor.getString(53),
                            if (cursor.isNull(54)) null else cursor.getString(54),
                            i_2.C(if (cursor.isNull(55)) null else cursor.getString(55)),
                            if (cursor.isNull(56)) null else cursor.getString(56),
                            if (cursor.isNull(57)) null else cursor.getString(57),
                            if (cursor.isNull(58)) null else cursor.getString(58),
                            if (cursor.isNull(59)) null else cursor.getString(59),
                            if (cursor.isNull(60)) null else cursor.getString(60),
                            g_2.R(if (cursor.isNull(61)) null else cursor.getString(61))
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL."),
                            if (cursor.isNull(62)) null else cursor.getString(62),
                            m.N(if (cursor.isNull(63)) null else cursor.getString(63))
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL."),
                            if (cursor.isNull(64)) null else cursor.getString(64),
                            if (cursor.isNull(65)) null else cursor.getString(65),
                            if (cursor.isNull(66)) null else cursor.getString(66),
                            if (cursor.isNull(67)) null else cursor.getString(67),
                            if (cursor.isNull(68)) null else cursor.getString(68),
                            if (cursor.isNull(69)) null else cursor.getString(69)
                        ),
                        if (
                            cursor.isNull(70) && cursor.isNull(71) && cursor.isNull(72) && cursor.isNull(73) &&
                            cursor.isNull(74) && cursor.isNull(75) && cursor.isNull(76) && cursor.isNull(77) &&
                            cursor.isNull(78) && cursor.isNull(79) && cursor.isNull(80) && cursor.isNull(81) &&
                            cursor.isNull(82) && cursor.isNull(83) && cursor.isNull(84) && cursor.isNull(85) &&
                            cursor.isNull(86) && cursor.isNull(87) && cursor.isNull(88) && cursor.isNull(89) &&
                            cursor.isNull(90) && cursor.isNull(91) && cursor.isNull(92) && cursor.isNull(93) &&
                            cursor.isNull(94) && cursor.isNull(95) && cursor.isNull(96) && cursor.isNull(97) &&
                            cursor.isNull(98) && cursor.isNull(99) && cursor.isNull(100) && cursor.isNull(101) &&
                            cursor.isNull(102) && cursor.isNull(103) && cursor.isNull(104) && cursor.isNull(105)
                        ) {
                            // The comparison covers columns 70–105 and is null only when all 36
                            // are null.
                            null
                        } else {
                            // Pairs the criteria from 70–79 with the comparison item from 80–105;
                            // together those checks cover this whole range, so a non-null
                            // ComparisonDto has at least one part.
                            ComparisonDto(
                                if (
                                    cursor.isNull(70) && cursor.isNull(71) && cursor.isNull(72) && cursor.isNull(73) &&
                                    cursor.isNull(74) && cursor.isNull(75) && cursor.isNull(76) && cursor.isNull(77) &&
                                    cursor.isNull(78) && cursor.isNull(79)
                                ) {
                                    // Null when all ten columns 70–79 are null.
                                    null
                                } else {
                                    // Column 71 must convert through WhereaboutsConverter or the
                                    // read throws; columns 72 and 73 go through their converters
                                    // with no null check, and column 77 becomes a non-null flag.
                                    CriteriaEntity(
                                        cursor.getString(70),
                                        WhereaboutsConverter.toThreadListWhereabouts(if (cursor.isNull(71)) null else cursor.getString(71))
                                            ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL."),
                                        CursorQueries.toFilterType(if (cursor.isNull(72)) null else cursor.getString(72)),
                                        a_2.O(if (cursor.isNull(73)) null else cursor.getString(73)),
                                        cursor.getString(74),
                                        if (cursor.isNull(75)) null else cursor.getString(75),
                                        cursor.getString(76),
                                        cursor.getInt(77) != 0,
                                        if (cursor.isNull(78)) null else cursor.getString(78),
                                        if (cursor.isNull(79)) null else cursor.getLong(79)
                                    )
                                },
                                if (
                                    cursor.isNull(80) && cursor.isNull(81) && cursor.isNull(82) && cursor.isNull(83) &&
                                    cursor.isNull(84) && cursor.isNull(85) && cursor.isNull(86) && cursor.isNull(87) &&
                                    cursor.isNull(88) && cursor.isNull(89) && cursor.isNull(90) && cursor.isNull(91) &&
                                    cursor.isNull(92) && cursor.isNull(93) && cursor.isNull(94) && cursor.isNull(95) &&
                                    cursor.isNull(96) && cursor.isNull(97) && cursor.isNull(98) && cursor.isNull(99) &&
                                    cursor.isNull(100) && cursor.isNull(101) && cursor.isNull(102) && cursor.isNull(103) &&
                                    cursor.isNull(104) && cursor.isNull(105)
                                ) {
                                    // Null only when all 26 columns 80–105 are null.
                                    null
                                } else {
                                    // Combines an optional top display from 80–87 with an optional
                                    // comparison entry from 88–105.
                                    ComparisonItemDto(
                                        if (
                                            cursor.isNull(80) && cursor.isNull(81) && cursor.isNull(82) && cursor.isNull(83) &&
                                            cursor.isNull(84) && cursor.isNull(85) && cursor.isNull(86) && cursor.isNull(87)
                                        ) {
                                            // Null when the eight columns 80–87 are all null;
                                            // otherwise column 84 must parse to a template or the
                                            // read throws.
                                            null
                                        } else {
                                            TopDisplay2(
                                                cursor.getString(80),
                                                cursor.getString(81),
                                                if (cursor.isNull(82)) null else cursor.getString(82),
                                                UiUtils.parseUrl(if (cursor.isNull(83)) null else cursor.getString(83)),
                                                TopDisplayTemplateParser.parse(if (cursor.isNull(84)) null else cursor.getString(84))
                                                    ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL."),
                                                if (cursor.isNull(85)) null else cursor.getString(85),
                                                if (cursor.isNull(86)) null else cursor.getString(86),
                                                if (cursor.isNull(87)) null else cursor.getInt(87) != 0
                                            )
                                        },
                                        if (
                                            cursor.isNull(88) && cursor.isNull(89) && cursor.isNull(90) && cursor.isNull(91) &&
                                            cursor.isNull(92) && cursor.isNull(93) && cursor.isNull(94) && cursor.isNull(95) &&
                                            cursor.isNull(96) && cursor.isNull(97) && cursor.isNull(98) && cursor.isNull(99) &&
                                            cursor.isNull(100) && cursor.isNull(101) && cursor.isNull(102) && cursor.isNull(103) &&
                                            cursor.isNull(104) && cursor.isNull(105)
                                        ) {
                                            // Null only when all eighteen columns 88–105 are null.
                                            null
                                        } else {
                                            // Eighteen values from columns 88–105 in order. Column
                                            // 90 is parsed by ComparisonValues.parse, columns
                                            // 95–99 are three-state flags, and column 103's
                                            // whereabouts may be null here, unlike column 71
                                            // above.
                                            ComparisonEntry(
                                                cursor.getString(88),
                                                if (cursor.isNull(89)) null else cursor.getString(89),
                                                ComparisonValues.parse(if (cursor.isNull(90)) null else cursor.getString(90)),
                                                if (cursor.isNull(91)) null else cursor.getLong(91),
                                                if (cursor.isNull(92)) null else cursor.getLong(92),
                                                if (cursor.isNull(93)) null else cursor.getLong(93),
                                                if (cursor.isNull(94)) null else cursor.getLong(94),
                                                if (cursor.isNull(95)) null else cursor.getInt(95) != 0,
                                                if (cursor.isNull(96)) null else cursor.getInt(96) != 0,
                                                if (cursor.isNull(97)) null else cursor.getInt(97) != 0,
                                                if (cursor.isNull(98)) null else cursor.getInt(98) != 0,
                                                if (cursor.isNull(99)) null else cursor.getInt(99) != 0,
                                                if (cursor.isNull(100)) null else cursor.getString(100),
                                                if (cursor.isNull(101)) null else cursor.getInt(101),
                                                if (cursor.isNull(102)) null else cursor.getInt(102),
                                                WhereaboutsConverter.toThreadListWhereabouts(if (cursor.isNull(103)) null else cursor.getString(103)),
                                                if (cursor.isNull(104)) null else cursor.getString(104),
                                                if (cursor.isNull(105)) null else cursor.getString(105)
                                            )
                                        }
                                    )
                                }
                            )
                        }
                    )
                }
                // The row's three parts keep their nesting: the action and the thread reference
                // are always present, and the destination bundle may be null.
                items.add(UserActionEntityAndChildren(first, threadRefBundle, destinationBundle))
            }
            return items
        } finally {
            // Closes the cursor even when a required conversion throws partway through the rows.
            cursor.close()
        }
    }

    /**
     * Maps each row to a UserActivityWithDestination holding the activity, an optional destination
     * bundle and an optional badge. Columns are found by alias, so the SELECT may order them
     * freely, but every alias below must be present. The destination bundle nests an exploration
     * definition, a top display and criteria, each null when its own columns are all null.
     */
    private fun loadInboxItems(): ArrayList<UserActivityWithDestination> {
        // dao must be a UserActivityDao and _statement an SqlQuery; the query runs through
        // CursorQueries.queryCursor.
        val _cursor = CursorQueries.queryCursor(UserActivityDao.getDatabase(dao as UserActivityDao), _statement as SqlQuery, false)
        try {
            // Fourteen user_activities_ aliases feed the UserActivity; each is handed to m.v once,
            // and its result is reused as the column argument for every row.
            val _cursorIndexOfId = m.v(_cursor, "user_activities_id")
            val _cursorIndexOfBadgeId = m.v(_cursor, "user_activities_badge_id")
            val _cursorIndexOfThreadId = m.v(_cursor, "user_activities_thread_id")
            val _cursorIndexOfTypeId = m.v(_cursor, "user_activities_type_id")
            val _cursorIndexOfCreated = m.v(_cursor, "user_activities_created")
            val _cursorIndexOfDestinationHash = m.v(_cursor, "user_activities_destination_hash")
            val _cursorIndexOfDisplayType = m.v(_cursor, "user_activities_display_type")
            val _cursorIndexOfIcon = m.v(_cursor, "user_activities_icon")
            val _cursorIndexOfLine1 = m.v(_cursor, "user_activities_line1")
            val _cursorIndexOfLine2 = m.v(_cursor, "user_activities_line2")
            val _cursorIndexOfLine3 = m.v(_cursor, "user_activities_line3")
            val _cursorIndexOfRead = m.v(_cursor, "user_activities_read")
            val _cursorIndexOfThreadTrackingPixelUrl = m.v(_cursor, "user_activities_thread_tracking_pixel_url")
            val _cursorIndexOfSyncDate = m.v(_cursor, "user_activities_sync_date")
            // Nine badges_ aliases; the badge is absent only when all nine are null in a row.
            val _cursorIndexOfId_1 = m.v(_cursor, "badges_id")
            val _cursorIndexOfDescription = m.v(_cursor, "badges_description")
            val _cursorIndexOfDetail = m.v(_cursor, "badges_detail")
            val _cursorIndexOfImageGreyscaleUriLarge = m.v(_cursor, "badges_image_greyscale_uri_large")
            val _cursorIndexOfImageGreyscaleUriSmall = m.v(_cursor, "badges_image_greyscale_uri_small")
            val _cursorIndexOfLarge = m.v(_cursor, "badges_uri_large_large")
            val _cursorIndexOfSmall = m.v(_cursor, "badges_uri_large_small")
            val _cursorIndexOfLockedDescription = m.v(_cursor, "badges_locked_description")
            val _cursorIndexOfName = m.v(_cursor, "badges_name")
            // The 47 destinations_ aliases from here through the web view URL map one-to-one to
            // the 47 Destination2 arguments built further down.
            val _cursorIndexOfHash = m.v(_cursor, "destinations_hash")
            val _cursorIndexOfDestinationType = m.v(_cursor, "destinations_destination_type")
            val _cursorIndexOfThreadAdditionalInfoId = m.v(_cursor, "destinations_thread_additional_info_id")
            val _cursorIndexOfCommentChildrenId = m.v(_cursor, "destinations_comment_children_id")
            val _cursorIndexOfCommentId = m.v(_cursor, "destinations_comment_id")
            val _cursorIndexOfCommentParentId = m.v(_cursor, "destinations_comment_parent_id")
            val _cursorIndexOfEventId = m.v(_cursor, "destinations_event_id")
            val _cursorIndexOfExplorationDefinitionId = m.v(_cursor, "destinations_exploration_definition_id")
            val _cursorIndexOfGroupId = m.v(_cursor, "destinations_group_id")
            val _cursorIndexOfMascotcardCampaignId = m.v(_cursor, "destinations_mascotcard_campaign_id")
            val _cursorIndexOfMerchantId = m.v(_cursor, "destinations_merchant_id")
            val _cursorIndexOfThreadId_1 = m.v(_cursor, "destinations_thread_id")
            val _cursorIndexOfType = m.v(_cursor, "destinations_thread_type")
            val _cursorIndexOfUpdateId = m.v(_cursor, "destinations_thread_update_id")
            val _cursorIndexOfUserId = m.v(_cursor, "destinations_user_id")
            val _cursorIndexOfAppendDebugInfoToBody = m.v(_cursor, "destinations_append_debug_info_to_body")
            val _cursorIndexOfAskForHistoryItem = m.v(_cursor, "destinations_ask_for_history_item")
            val _cursorIndexOfBody = m.v(_cursor, "destinations_body")
            val _cursorIndexOfCanonicalUrl = m.v(_cursor, "destinations_canonical_url")
            val _cursorIndexOfFieldName = m.v(_cursor, "destinations_field_name")
            val _cursorIndexOfFieldType = m.v(_cursor, "destinations_field_type")
            val _cursorIndexOfGroupName = m.v(_cursor, "destinations_group_name")
            val _cursorIndexOfCode = m.v(_cursor, "destinations_hash_code")
            val _cursorIndexOfMascotcardCampaignUrl = m.v(_cursor, "destinations_mascotcard_campaign_url")
            val _cursorIndexOfCode_1 = m.v(_cursor, "destinations_pre_filled_fields_code")
            val _cursorIndexOfDescription_1 = m.v(_cursor, "destinations_pre_filled_fields_description")
            val _cursorIndexOfTitle = m.v(_cursor, "destinations_pre_filled_fields_title")
            val _cursorIndexOfPrice = m.v(_cursor, "destinations_pre_filled_fields_price")
            val _cursorIndexOfShippingCosts = m.v(_cursor, "destinations_pre_filled_fields_shipping_costs")
            val _cursorIndexOfUrl = m.v(_cursor, "destinations_pre_filled_fields_url")
            val _cursorIndexOfMerchantName = m.v(_cursor, "destinations_pre_filled_fields_merchant_name")
            val _cursorIndexOfMerchantImageUrl = m.v(_cursor, "destinations_pre_filled_fields_merchant_image_url")
            val _cursorIndexOfImageList = m.v(_cursor, "destinations_pre_filled_fields_image_list")
            val _cursorIndexOfPriceShownPixelUrl = m.v(_cursor, "destinations_pre_filled_fields_price_shown_pixel_url")
            val _cursorIndexOfShippingCostsShownPixelUrl = m.v(_cursor, "destinations_pre_filled_fields_shipping_costs_shown_pixel_url")
            val _cursorIndexOfShippingCostsClickPixelUrl = m.v(_cursor, "destinations_pre_filled_fields_shipping_costs_click_pixel_url")
            val _cursorIndexOfQuery = m.v(_cursor, "destinations_query")
            val _cursorIndexOfRecipient = m.v(_cursor, "destinations_recipient")
            val _cursorIndexOfSection = m.v(_cursor, "destinations_section")
            val _cursorIndexOfSubject = m.v(_cursor, "destinations_subject")
            val _cursorIndexOfTab = m.v(_cursor, "destinations_tab")
            val _cursorIndexOfDestinationsUrl = m.v(_cursor, "destinations_url")
            val _cursorIndexOfUsername = m.v(_cursor, "destinations_username")
            val _cursorIndexOfExtraTrackingInformation = m.v(_cursor, "destinations_extra_tracking_information")
            val _cursorIndexOfScreenName = m.v(_cursor, "destinations_web_view_screen_name")
            val _cursorIndexOfTitle_1 = m.v(_cursor, "destinations_web_view_title")
            val _cursorIndexOfWebViewUrl = m.v(_cursor, "destinations_web_view_url")
            // Ten exploration_definition_ aliases, then eight top_display_ and eighteen criteria_
            // aliases; with the 47 destination aliases these make the 83 columns that decide
            // whether the destination bundle exists.
            val _cursorIndexOfId_2 = m.v(_cursor, "exploration_definition_id")
            val _cursorIndexOfWhereabouts = m.v(_cursor, "exploration_definition_whereabouts")
            val _cursorIndexOfTabSetType = m.v(_cursor, "exploration_definition_tab_set_type")
            val _cursorIndexOfFilterSetType = m.v(_cursor, "exploration_definition_filter_set_type")
            val _cursorIndexOfScreenName_1 = m.v(_cursor, "exploration_definition_analytics_screen_name")
            val _cursorIndexOfTopDisplayId = m.v(_cursor, "exploration_definition_top_display_id")
            val _cursorIndexOfCriteriaHash = m.v(_cursor, "exploration_definition_criteria_hash")
            val _cursorIndexOfIsFeedForYou = m.v(_cursor, "exploration_definition_is_feed_for_you")
            val _cursorIndexOfScreenViewPixelUrl = m.v(_cursor, "exploration_definition_screen_view_pixel_url")
            val _cursorIndexOfGoToThreadId = m.v(_cursor, "exploration_definition_go_to_thread_id")
            val _cursorIndexOfId_3 = m.v(_cursor, "top_display_id")
            val _cursorIndexOfTitle_2 = m.v(_cursor, "top_display_title")
            val _cursorIndexOfImageUrl = m.v(_cursor, "top_display_image_url")
            val _cursorIndexOfImagePlaceholderType = m.v(_cursor, "top_display_image_placeholder_type")
            val _cursorIndexOfTemplate = m.v(_cursor, "top_display_template")
            val _cursorIndexOfBackgroundImageSmartphoneUrl = m.v(_cursor, "top_display_background_image_smartphone_url")
            val _cursorIndexOfBackgroundImageTabletUrl = m.v(_cursor, "top_display_background_image_tablet_url")
            val _cursorIndexOfDarkBackground = m.v(_cursor, "top_display_is_dark_background")
            val _cursorIndexOfHash_1 = m.v(_cursor, "criteria_hash")
            val _cursorIndexOfQuery_1 = m.v(_cursor, "criteria_query")
            val _cursorIndexOfTab_1 = m.v(_cursor, "criteria_tab")
            val _cursorIndexOfGroupId_1 = m.v(_cursor, "criteria_group_id")
            val _cursorIndexOfMerchantId_1 = m.v(_cursor, "criteria_merchant_id")
            val _cursorIndexOfEventId_1 = m.v(_cursor, "criteria_event_id")
            val _cursorIndexOfUserId_1 = m.v(_cursor, "criteria_user_id")
            val _cursorIndexOfOnlyDiscussions = m.v(_cursor, "criteria_only_discussions")
            val _cursorIndexOfOnlyFeedback = m.v(_cursor, "criteria_only_feedback")
            val _cursorIndexOfOnlyVouchers = m.v(_cursor, "criteria_only_vouchers")
            val _cursorIndexOfOnlyNonExpired = m.v(_cursor, "criteria_only_non_expired")
            val _cursorIndexOfOnlyOnline = m.v(_cursor, "criteria_only_online")
            val _cursorIndexOfLocationIds = m.v(_cursor, "criteria_location_ids")
            val _cursorIndexOfMinPrice = m.v(_cursor, "criteria_min_price")
            val _cursorIndexOfMaxPrice = m.v(_cursor, "criteria_max_price")
            val _cursorIndexOfWhereabouts_1 = m.v(_cursor, "criteria_whereabouts")
            val _cursorIndexOfUnknownFields = m.v(_cursor, "criteria_unknown_fields")
            val _cursorIndexOfSortingOrder = m.v(_cursor, "criteria_sorting_order")
            // Preset to the row count, so for example 12 rows give capacity 12 and no regrowth
            // while filling.
            val _result = ArrayList<UserActivityWithDestination>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: UserActivityWithDestination
                val _tmpId: Long
                // The id, badge id, thread id, type id and created values are read as non-null
                // longs, so a stored null would come back as whatever getLong returns, not as
                // null.
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpBadgeId: Long
                _tmpBadgeId = _cursor.getLong(_cursorIndexOfBadgeId)
                val _tmpThreadId: Long
                _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId)
                val _tmpType_1: Long
                _tmpType_1 = _cursor.getLong(_cursorIndexOfTypeId)
                val _tmpCreated: Long
                _tmpCreated = _cursor.getLong(_cursorIndexOfCreated)
                val _tmpDestinationHash: String?
                if (_cursor.isNull(_cursorIndexOfDestinationHash)) {
                    _tmpDestinationHash = null
                } else {
                    _tmpDestinationHash = _cursor.getString(_cursorIndexOfDestinationHash)
                }
                val _tmpDisplayType: String
                // Display type and icon are read as non-null strings, while the destination hash
                // and the three text lines map null to null.
                _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType)
                val _tmpIcon: String
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon)
                val _tmpLine1: String?
                if (_cursor.isNull(_cursorIndexOfLine1)) {
                    _tmpLine1 = null
                } else {
                    _tmpLine1 = _cursor.getString(_cursorIndexOfLine1)
                }
                val _tmpLine2: String?
                if (_cursor.isNull(_cursorIndexOfLine2)) {
                    _tmpLine2 = null
                } else {
                    _tmpLine2 = _cursor.getString(_cursorIndexOfLine2)
                }
                val _tmpLine3: String?
                if (_cursor.isNull(_cursorIndexOfLine3)) {
                    _tmpLine3 = null
                } else {
                    _tmpLine3 = _cursor.getString(_cursorIndexOfLine3)
                }
                val _tmpRead: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfRead)
                // Zero becomes false and any other stored integer becomes true.
                _tmpRead = _tmp != 0
                val _tmpThreadTrackingPixelUrl: String?
                if (_cursor.isNull(_cursorIndexOfThreadTrackingPixelUrl)) {
                    _tmpThreadTrackingPixelUrl = null
                } else {
                    _tmpThreadTrackingPixelUrl = _cursor.getString(_cursorIndexOfThreadTrackingPixelUrl)
                }
                val _tmpSyncDate: Long
                _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate)
                val _tmpUser_activity: UserActivity
                // Fourteen positional arguments in alias order; the activity is always built,
                // unlike the badge and destination that follow.
                _tmpUser_activity = UserActivity(_tmpId,_tmpBadgeId,_tmpThreadId,_tmpType_1,_tmpCreated,_tmpDestinationHash,_tmpDisplayType,_tmpIcon,_tmpLine1,_tmpLine2,_tmpLine3,_tmpRead,_tmpThreadTrackingPixelUrl,_tmpSyncDate)
                val _tmpBadge: Badge?
                if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDetail) && _cursor.isNull(_cursorIndexOfImageGreyscaleUriLarge) && _cursor.isNull(_cursorIndexOfImageGreyscaleUriSmall) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfSmall) && _cursor.isNull(_cursorIndexOfLockedDescription) && _cursor.isNull(_cursorIndexOfName))) {
                    // Set to null only when all nine badge columns are null; one non-null column
                    // is enough to build the badge.
                    _tmpBadge = null
                } else {
                    val _tmpId_1: Long
                    _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1)
                    val _tmpDescription: String
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                    val _tmpDetail: String
                    _tmpDetail = _cursor.getString(_cursorIndexOfDetail)
                    val _tmpImageGreyscaleUriLargeString: String
                    _tmpImageGreyscaleUriLargeString = _cursor.getString(_cursorIndexOfImageGreyscaleUriLarge)
                    val _tmpImageGreyscaleUriSmallString: String
                    _tmpImageGreyscaleUriSmallString = _cursor.getString(_cursorIndexOfImageGreyscaleUriSmall)
                    val _tmpUriLargeLargeString: String
                    _tmpUriLargeLargeString = _cursor.getString(_cursorIndexOfLarge)
                    val _tmpUriLargeSmallString: String
                    _tmpUriLargeSmallString = _cursor.getString(_cursorIndexOfSmall)
                    val _tmpLockedDescription: String?
                    if (_cursor.isNull(_cursorIndexOfLockedDescription)) {
                        _tmpLockedDescription = null
                    } else {
                        _tmpLockedDescription = _cursor.getString(_cursorIndexOfLockedDescription)
                    }
                    val _tmpName: String
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                    // Nine arguments; only the locked description is nullable, and the other eight
                    // are read directly.
                    _tmpBadge = Badge(_tmpId_1,_tmpDescription,_tmpDetail,_tmpImageGreyscaleUriLargeString,_tmpImageGreyscaleUriSmallString,_tmpUriLargeLargeString,_tmpUriLargeSmallString,_tmpLockedDescription,_tmpName)
                }
                val _tmpDestination: DestinationBundle?
                if ((_cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfDestinationType) && _cursor.isNull(_cursorIndexOfThreadAdditionalInfoId) && _cursor.isNull(_cursorIndexOfCommentChildrenId) && _cursor.isNull(_cursorIndexOfCommentId) && _cursor.isNull(_cursorIndexOfCommentParentId) && _cursor.isNull(_cursorIndexOfEventId) && _cursor.isNull(_cursorIndexOfExplorationDefinitionId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfMascotcardCampaignId) && _cursor.isNull(_cursorIndexOfMerchantId) && _cursor.isNull(_cursorIndexOfThreadId_1) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUpdateId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfAppendDebugInfoToBody) && _cursor.isNull(_cursorIndexOfAskForHistoryItem) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfCanonicalUrl) && _cursor.isNull(_cursorIndexOfFieldName) && _cursor.isNull(_cursorIndexOfFieldType) && _cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfMascotcardCampaignUrl) && _cursor.isNull(_cursorIndexOfCode_1) && _cursor.isNull(_cursorIndexOfDescription_1) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfShippingCosts) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfMerchantName) && _cursor.isNull(_cursorIndexOfMerchantImageUrl) && _cursor.isNull(_cursorIndexOfImageList) && _cursor.isNull(_cursorIndexOfPriceShownPixelUrl) && _cursor.isNull(_cursorIndexOfShippingCostsShownPixelUrl) && _cursor.isNull(_cursorIndexOfShippingCostsClickPixelUrl) && _cursor.isNull(_cursorIndexOfQuery) && _cursor.isNull(_cursorIndexOfRecipient) && _cursor.isNull(_cursorIndexOfSection) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfTab) && _cursor.isNull(_cursorIndexOfDestinationsUrl) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfExtraTrackingInformation) && _cursor.isNull(_cursorIndexOfScreenName) && _cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfWebViewUrl) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfWhereabouts) && _cursor.isNull(_cursorIndexOfTabSetType) && _cursor.isNull(_cursorIndexOfFilterSetType) && _cursor.isNull(_cursorIndexOfScreenName_1) && _cursor.isNull(_cursorIndexOfTopDisplayId) && _cursor.isNull(_cursorIndexOfCriteriaHash) && _cursor.isNull(_cursorIndexOfIsFeedForYou) && _cursor.isNull(_cursorIndexOfScreenViewPixelUrl) && _cursor.isNull(_cursorIndexOfGoToThreadId) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfTitle_2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImagePlaceholderType) && _cursor.isNull(_cursorIndexOfTemplate) && _cursor.isNull(_cursorIndexOfBackgroundImageSmartphoneUrl) && _cursor.isNull(_cursorIndexOfBackgroundImageTabletUrl) && _cursor.isNull(_cursorIndexOfDarkBackground) && _cursor.isNull(_cursorIndexOfHash_1) && _cursor.isNull(_cursorIndexOfQuery_1) && _cursor.isNull(_cursorIndexOfTab_1) && _cursor.isNull(_cursorIndexOfGroupId_1) && _cursor.isNull(_cursorIndexOfMerchantId_1) && _cursor.isNull(_cursorIndexOfEventId_1) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfOnlyDiscussions) && _cursor.isNull(_cursorIndexOfOnlyFeedback) && _cursor.isNull(_cursorIndexOfOnlyVouchers) && _cursor.isNull(_cursorIndexOfOnlyNonExpired) && _cursor.isNull(_cursorIndexOfOnlyOnline) && _cursor.isNull(_cursorIndexOfLocationIds) && _cursor.isNull(_cursorIndexOfMinPrice) && _cursor.isNull(_cursorIndexOfMaxPrice) && _cursor.isNull(_cursorIndexOfWhereabouts_1) && _cursor.isNull(_cursorIndexOfUnknownFields) && _cursor.isNull(_cursorIndexOfSortingOrder))) {
                    // All 83 destination, exploration, top display and criteria columns must be
                    // null for the bundle to be absent; a value in any nested column forces the
                    // destination to be built and its required fields to convert.
                    _tmpDestination = null
                } else {
                    val _tmpDestination_1: Destination2
                    val _tmpHash: String
                    // The hash is read without a null check even though it sits inside the absence
                    // test above.
                    _tmpHash = _cursor.getString(_cursorIndexOfHash)
                    val _tmpDestinationType: DestinationType?
                    val _tmpDestinationType_1: String?
                    if (_cursor.isNull(_cursorIndexOfDestinationType)) {
                        _tmpDestinationType_1 = null
                    } else {
                        _tmpDestinationType_1 = _cursor.getString(_cursorIndexOfDestinationType)
                    }
                    // A null or unknown destination type is allowed: the converter's result is
                    // stored without a check.
                    _tmpDestinationType = DestinationTypeConverters.__DestinationType_stringToEnum(_tmpDestinationType_1)
                    val _tmpThreadAdditionalInfoId: Long?
                    if (_cursor.isNull(_cursorIndexOfThreadAdditionalInfoId)) {
                        _tmpThreadAdditionalInfoId = null
                    } else {
                        _tmpThreadAdditionalInfoId = _cursor.getLong(_cursorIndexOfThreadAdditionalInfoId)
                    }
                    val _tmpCommentChildrenId: Long?
                    if (_cursor.isNull(_cursorIndexOfCommentChildrenId)) {
                        _tmpCommentChildrenId = null
                    } else {
                        _tmpCommentChildrenId = _cursor.getLong(_cursorIndexOfCommentChildrenId)
                    }
                    val _tmpCommentId: Long?
                    if (_cursor.isNull(_cursorIndexOfCommentId)) {
                        _tmpCommentId = null
                    } else {
                        _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId)
                    }
                    val _tmpCommentParentId: Long?
                    if (_cursor.isNull(_cursorIndexOfCommentParentId)) {
                        _tmpCommentParentId = null
                    } else {
                        _tmpCommentParentId = _cursor.getLong(_cursorIndexOfCommentParentId)
                    }
                    val _tmpEventId: Long?
                    if (_cursor.isNull(_cursorIndexOfEventId)) {
                        _tmpEventId = null
                    } else {
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId)
                    }
                    val _tmpExplorationDefinitionId: String?
                    if (_cursor.isNull(_cursorIndexOfExplorationDefinitionId)) {
                        _tmpExplorationDefinitionId = null
                    } else {
                        _tmpExplorationDefinitionId = _cursor.getString(_cursorIndexOfExplorationDefinitionId)
                    }
                    val _tmpGroupId: Long?
                    if (_cursor.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null
                    } else {
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId)
                    }
                    val _tmpMascotcardCampaignId: String?
                    if (_cursor.isNull(_cursorIndexOfMascotcardCampaignId)) {
                        _tmpMascotcardCampaignId = null
                    } else {
                        _tmpMascotcardCampaignId = _cursor.getString(_cursorIndexOfMascotcardCampaignId)
                    }
                    val _tmpMerchantId: Long?
                    if (_cursor.isNull(_cursorIndexOfMerchantId)) {
                        _tmpMerchantId = null
                    } else {
                        _tmpMerchantId = _cursor.getLong(_cursorIndexOfMerchantId)
                    }
                    val _tmpThreadId_1: Long?
                    if (_cursor.isNull(_cursorIndexOfThreadId_1)) {
                        _tmpThreadId_1 = null
                    } else {
                        _tmpThreadId_1 = _cursor.getLong(_cursorIndexOfThreadId_1)
                    }
                    val _tmpType_2: Type?
                    val _tmpType_3: Long?
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType_3 = null
                    } else {
                        _tmpType_3 = _cursor.getLong(_cursorIndexOfType)
                    }
                    // The thread type column is read as a nullable Long and converted to an enum
                    // by ThreadTypeConverters; a null result is accepted.
                    _tmpType_2 = ThreadTypeConverters.__Type_longToEnum(_tmpType_3)
                    val _tmpUpdateId: Long?
                    if (_cursor.isNull(_cursorIndexOfUpdateId)) {
                        _tmpUpdateId = null
                    } else {
                        _tmpUpdateId = _cursor.getLong(_cursorIndexOfUpdateId)
                    }
                    val _tmpUserId: Long?
                    if (_cursor.isNull(_cursorIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                    }
                    val _tmpAppendDebugInfoToBody: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _cursor.getInt(_cursorIndexOfAppendDebugInfoToBody)
                    // Non-null flags: a stored null reads as 0 through getInt and becomes false.
                    _tmpAppendDebugInfoToBody = _tmp_1 != 0
                    val _tmpAskForHistoryItem: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _cursor.getInt(_cursorIndexOfAskForHistoryItem)
                    _tmpAskForHistoryItem = _tmp_2 != 0
                    val _tmpBody: String?
                    if (_cursor.isNull(_cursorIndexOfBody)) {
                        _tmpBody = null
                    } else {
                        _tmpBody = _cursor.getString(_cursorIndexOfBody)
                    }
                    val _tmpCanonicalUrl: String?
                    if (_cursor.isNull(_cursorIndexOfCanonicalUrl)) {
                        _tmpCanonicalUrl = null
                    } else {
                        _tmpCanonicalUrl = _cursor.getString(_cursorIndexOfCanonicalUrl)
                    }
                    val _tmpFieldName: DestinationFieldName?
                    val _tmpFieldName_1: String?
                    if (_cursor.isNull(_cursorIndexOfFieldName)) {
                        _tmpFieldName_1 = null
                    } else {
                        _tmpFieldName_1 = _cursor.getString(_cursorIndexOfFieldName)
                    }
                    _tmpFieldName = FieldNameConverters.__DestinationFieldName_stringToEnum(_tmpFieldName_1)
                    // A missing field name is fatal for the whole read; the exception leaves
                    // through the finally block, which closes the cursor.
                    if (_tmpFieldName == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL.")
                    }
                    val _tmpFieldType: DestinationFieldType?
                    val _tmpFieldType_1: String?
                    if (_cursor.isNull(_cursorIndexOfFieldType)) {
                        _tmpFieldType_1 = null
                    } else {
                        _tmpFieldType_1 = _cursor.getString(_cursorIndexOfFieldType)
                    }
                    _tmpFieldType = FieldTypeConverters.__DestinationFieldType_stringToEnum(_tmpFieldType_1)
                    // The field type is required in the same way as the field name.
                    if (_tmpFieldType == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL.")
                    }
                    val _tmpGroupName: String?
                    if (_cursor.isNull(_cursorIndexOfGroupName)) {
                        _tmpGroupName = null
                    } else {
                        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName)
                    }
                    val _tmpHashCode: String?
                    if (_cursor.isNull(_cursorIndexOfCode)) {
                        _tmpHashCode = null
                    } else {
                        _tmpHashCode = _cursor.getString(_cursorIndexOfCode)
                    }
                    val _tmpMascotcardCampaignUrl: String?
                    if (_cursor.isNull(_cursorIndexOfMascotcardCampaignUrl)) {
                        _tmpMascotcardCampaignUrl = null
                    } else {
                        _tmpMascotcardCampaignUrl = _cursor.getString(_cursorIndexOfMascotcardCampaignUrl)
                    }
                    val _tmpCode: String?
                    if (_cursor.isNull(_cursorIndexOfCode_1)) {
                        _tmpCode = null
                    } else {
                        _tmpCode = _cursor.getString(_cursorIndexOfCode_1)
                    }
                    val _tmpDescription_1: String?
                    if (_cursor.isNull(_cursorIndexOfDescription_1)) {
                        _tmpDescription_1 = null
                    } else {
                        _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription_1)
                    }
                    val _tmpTitle: String?
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                    }
                    val _tmpPrice: String?
                    if (_cursor.isNull(_cursorIndexOfPrice)) {
                        _tmpPrice = null
                    } else {
                        _tmpPrice = _cursor.getString(_cursorIndexOfPrice)
                    }
                    val _tmpShippingCosts: List<String>?
                    val _tmp_3: String?
                    if (_cursor.isNull(_cursorIndexOfShippingCosts)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfShippingCosts)
                    }
                    // The shipping costs text, or null, goes through i_2.C and is stored in a
                    // List<String>? slot with no further check.
                    _tmpShippingCosts = i_2.C(_tmp_3)
                    val _tmpUrl: String?
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                    }
                    val _tmpMerchantName: String?
                    if (_cursor.isNull(_cursorIndexOfMerchantName)) {
                        _tmpMerchantName = null
                    } else {
                        _tmpMerchantName = _cursor.getString(_cursorIndexOfMerchantName)
                    }
                    val _tmpMerchantImageUrl: String?
                    if (_cursor.isNull(_cursorIndexOfMerchantImageUrl)) {
                        _tmpMerchantImageUrl = null
                    } else {
                        _tmpMerchantImageUrl = _cursor.getString(_cursorIndexOfMerchantImageUrl)
                    }
                    val _tmpImageList: List<String>?
                    val _tmp_4: String?
                    if (_cursor.isNull(_cursorIndexOfImageList)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfImageList)
                    }
                    // The image list goes through the same i_2.C step as the shipping costs.
                    _tmpImageList = i_2.C(_tmp_4)
                    val _tmpPriceShownPixelUrl: String?
                    if (_cursor.isNull(_cursorIndexOfPriceShownPixelUrl)) {
                        _tmpPriceShownPixelUrl = null
                    } else {
                        _tmpPriceShownPixelUrl = _cursor.getString(_cursorIndexOfPriceShownPixelUrl)
                    }
                    val _tmpShippingCostsShownPixelUrl: String?
                    if (_cursor.isNull(_cursorIndexOfShippingCostsShownPixelUrl)) {
                        _tmpShippingCostsShownPixelUrl = null
                    } else {
                        _tmpShippingCostsShownPixelUrl = _cursor.getString(_cursorIndexOfShippingCostsShownPixelUrl)
                    }
                    val _tmpShippingCostsClickPixelUrl: String?
                    if (_cursor.isNull(_cursorIndexOfShippingCostsClickPixelUrl)) {
                        _tmpShippingCostsClickPixelUrl = null
                    } else {
                        _tmpShippingCostsClickPixelUrl = _cursor.getString(_cursorIndexOfShippingCostsClickPixelUrl)
                    }
                    val _tmpQuery: String?
                    if (_cursor.isNull(_cursorIndexOfQuery)) {
                        _tmpQuery = null
                    } else {
                        _tmpQuery = _cursor.getString(_cursorIndexOfQuery)
                    }
                    val _tmpRecipient: String?
                    if (_cursor.isNull(_cursorIndexOfRecipient)) {
                        _tmpRecipient = null
                    } else {
                        _tmpRecipient = _cursor.getString(_cursorIndexOfRecipient)
                    }
                    val _tmpSection: DestinationSection?
                    val _tmpSection_1: String?
                    if (_cursor.isNull(_cursorIndexOfSection)) {
                        _tmpSection_1 = null
                    } else {
                        _tmpSection_1 = _cursor.getString(_cursorIndexOfSection)
                    }
                    _tmpSection = g_2.R(_tmpSection_1)
                    // The section is required; a null from g_2.R, whether from a null column or an
                    // unrecognised value, throws.
                    if (_tmpSection == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL.")
                    }
                    val _tmpSubject: String?
                    if (_cursor.isNull(_cursorIndexOfSubject)) {
                        _tmpSubject = null
                    } else {
                        _tmpSubject = _cursor.getString(_cursorIndexOfSubject)
                    }
                    val _tmpTab_1: DestinationTab?
                    val _tmpTab_2: String?
                    if (_cursor.isNull(_cursorIndexOfTab)) {
                        _tmpTab_2 = null
                    } else {
                        _tmpTab_2 = _cursor.getString(_cursorIndexOfTab)
                    }
                    _tmpTab_1 = m.N(_tmpTab_2)
                    // The tab from m.N is required in the same way as the section.
                    if (_tmpTab_1 == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL.")
                    }
                    val _tmpUrl_1: String?
                    if (_cursor.isNull(_cursorIndexOfDestinationsUrl)) {
                        _tmpUrl_1 = null
                    } else {
                        _tmpUrl_1 = _cursor.getString(_cursorIndexOfDestinationsUrl)
                    }
                    val _tmpUsername: String?
                    if (_cursor.isNull(_cursorIndexOfUsername)) {
                        _tmpUsername = null
                    } else {
                        _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
                    }
                    val _tmpExtraTrackingInformation: String?
                    if (_cursor.isNull(_cursorIndexOfExtraTrackingInformation)) {
                        _tmpExtraTrackingInformation = null
                    } else {
                        _tmpExtraTrackingInformation = _cursor.getString(_cursorIndexOfExtraTrackingInformation)
                    }
                    val _tmpScreenName: String?
                    if (_cursor.isNull(_cursorIndexOfScreenName)) {
                        _tmpScreenName = null
                    } else {
                        _tmpScreenName = _cursor.getString(_cursorIndexOfScreenName)
                    }
                    val _tmpTitle_1: String?
                    if (_cursor.isNull(_cursorIndexOfTitle_1)) {
                        _tmpTitle_1 = null
                    } else {
                        _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1)
                    }
                    val _tmpWebViewUrl: String?
                    if (_cursor.isNull(_cursorIndexOfWebViewUrl)) {
                        _tmpWebViewUrl = null
                    } else {
                        _tmpWebViewUrl = _cursor.getString(_cursorIndexOfWebViewUrl)
                    }
                    // Forty-seven positional arguments in the same order as the destinations_
                    // aliases above, matching the Destination2 constructor.
                    _tmpDestination_1 = Destination2(_tmpHash,_tmpDestinationType,_tmpThreadAdditionalInfoId,_tmpCommentChildrenId,_tmpCommentId,_tmpCommentParentId,_tmpEventId,_tmpExplorationDefinitionId,_tmpGroupId,_tmpMascotcardCampaignId,_tmpMerchantId,_tmpThreadId_1,_tmpType_2,_tmpUpdateId,_tmpUserId,_tmpAppendDebugInfoToBody,_tmpAskForHistoryItem,_tmpBody,_tmpCanonicalUrl,_tmpFieldName,_tmpFieldType,_tmpGroupName,_tmpHashCode,_tmpMascotcardCampaignUrl,_tmpCode,_tmpDescription_1,_tmpTitle,_tmpPrice,_tmpShippingCosts,_tmpUrl,_tmpMerchantName,_tmpMerchantImageUrl,_tmpImageList,_tmpPriceShownPixelUrl,_tmpShippingCostsShownPixelUrl,_tmpShippingCostsClickPixelUrl,_tmpQuery,_tmpRecipient,_tmpSection,_tmpSubject,_tmpTab_1,_tmpUrl_1,_tmpUsername,_tmpExtraTrackingInformation,_tmpScreenName,_tmpTitle_1,_tmpWebViewUrl)
                    val _tmpComparison: ComparisonDto?
                    _tmpComparison = if ((_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfWhereabouts) && _cursor.isNull(_cursorIndexOfTabSetType) && _cursor.isNull(_cursorIndexOfFilterSetType) && _cursor.isNull(_cursorIndexOfScreenName_1) && _cursor.isNull(_cursorIndexOfTopDisplayId) && _cursor.isNull(_cursorIndexOfCriteriaHash) && _cursor.isNull(_cursorIndexOfIsFeedForYou) && _cursor.isNull(_cursorIndexOfScreenViewPixelUrl) && _cursor.isNull(_cursorIndexOfGoToThreadId) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfTitle_2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImagePlaceholderType) && _cursor.isNull(_cursorIndexOfTemplate) && _cursor.isNull(_cursorIndexOfBackgroundImageSmartphoneUrl) && _cursor.isNull(_cursorIndexOfBackgroundImageTabletUrl) && _cursor.isNull(_cursorIndexOfDarkBackground) && _cursor.isNull(_cursorIndexOfHash_1) && _cursor.isNull(_cursorIndexOfQuery_1) && _cursor.isNull(_cursorIndexOfTab_1) && _cursor.isNull(_cursorIndexOfGroupId_1) && _cursor.isNull(_cursorIndexOfMerchantId_1) && _cursor.isNull(_cursorIndexOfEventId_1) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfOnlyDiscussions) && _cursor.isNull(_cursorIndexOfOnlyFeedback) && _cursor.isNull(_cursorIndexOfOnlyVouchers) && _cursor.isNull(_cursorIndexOfOnlyNonExpired) && _cursor.isNull(_cursorIndexOfOnlyOnline) && _cursor.isNull(_cursorIndexOfLocationIds) && _cursor.isNull(_cursorIndexOfMinPrice) && _cursor.isNull(_cursorIndexOfMaxPrice) && _cursor.isNull(_cursorIndexOfWhereabouts_1) && _cursor.isNull(_cursorIndexOfUnknownFields) && _cursor.isNull(_cursorIndexOfSortingOrder))) {
                        // The comparison is null only when all 36 exploration, top display and
                        // criteria columns are null.
                        null
                    } else {
                        val _tmpExploration_definition: ExplorationDefinition2?
                        if ((_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfWhereabouts) && _cursor.isNull(_cursorIndexOfTabSetType) && _cursor.isNull(_cursorIndexOfFilterSetType) && _cursor.isNull(_cursorIndexOfScreenName_1) && _cursor.isNull(_cursorIndexOfTopDisplayId) && _cursor.isNull(_cursorIndexOfCriteriaHash) && _cursor.isNull(_cursorIndexOfIsFeedForYou) && _cursor.isNull(_cursorIndexOfScreenViewPixelUrl) && _cursor.isNull(_cursorIndexOfGoToThreadId))) {
                            // The exploration definition is null when its ten columns are all
                            // null, even if top display or criteria columns carry values.
                            _tmpExploration_definition = null
                        } else {
                            val _tmpId_2: String
                            _tmpId_2 = _cursor.getString(_cursorIndexOfId_2)
                            val _tmpWhereabouts: ExplorationSource?
                            val _tmpWhereabouts_1: String?
                            if (_cursor.isNull(_cursorIndexOfWhereabouts)) {
                                _tmpWhereabouts_1 = null
                            } else {
                                _tmpWhereabouts_1 = _cursor.getString(_cursorIndexOfWhereabouts)
                            }
                            _tmpWhereabouts = ThreadDetailPresentation.toUrlDestination(_tmpWhereabouts_1)
                            // Whereabouts are required on the exploration definition and throw
                            // IllegalStateException when missing, while the same kind of value on
                            // criteria below may be null.
                            if (_tmpWhereabouts == null) {
                                throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL.")
                            }
                            val _tmpTabSetType: LocaleValue?
                            val _tmpTabSetType_1: String?
                            if (_cursor.isNull(_cursorIndexOfTabSetType)) {
                                _tmpTabSetType_1 = null
                            } else {
                                _tmpTabSetType_1 = _cursor.getString(_cursorIndexOfTabSetType)
                            }
                            // The tab set type string goes through
                            // CursorQueries.toDestinationFieldName into a LocaleValue? slot, and a
                            // null result is kept.
                            _tmpTabSetType = CursorQueries.toDestinationFieldName(_tmpTabSetType_1)
                            val _tmpFilterSetType: DisplayValue?
                            val _tmpFilterSetType_1: String?
                            if (_cursor.isNull(_cursorIndexOfFilterSetType)) {
                                _tmpFilterSetType_1 = null
                            } else {
                                _tmpFilterSetType_1 = _cursor.getString(_cursorIndexOfFilterSetType)
                            }
                            // The filter set type goes through a_2.O into a DisplayValue? slot,
                            // with no null check on the result.
                            _tmpFilterSetType = a_2.O(_tmpFilterSetType_1)
                            val _tmpAnalyticsScreenName: String
                            // The analytics screen name and, below, the criteria hash are read as
                            // non-null strings.
                            _tmpAnalyticsScreenName = _cursor.getString(_cursorIndexOfScreenName_1)
                            val _tmpTopDisplayId: String?
                            if (_cursor.isNull(_cursorIndexOfTopDisplayId)) {
                                _tmpTopDisplayId = null
                            } else {
                                _tmpTopDisplayId = _cursor.getString(_cursorIndexOfTopDisplayId)
                            }
                            val _tmpCriteriaHash: String
                            _tmpCriteriaHash = _cursor.getString(_cursorIndexOfCriteriaHash)
                            val _tmpIsFeedForYou: Boolean
                            val _tmp_5: Int
                            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFeedForYou)
                            _tmpIsFeedForYou = _tmp_5 != 0
                            val _tmpScreenViewPixelUrl: String?
                            if (_cursor.isNull(_cursorIndexOfScreenViewPixelUrl)) {
                                _tmpScreenViewPixelUrl = null
                            } else {
                                _tmpScreenViewPixelUrl = _cursor.getString(_cursorIndexOfScreenViewPixelUrl)
                            }
                            val _tmpGoToThreadId: Long?
                            if (_cursor.isNull(_cursorIndexOfGoToThreadId)) {
                                _tmpGoToThreadId = null
                            } else {
                                _tmpGoToThreadId = _cursor.getLong(_cursorIndexOfGoToThreadId)
                            }
                            // Ten positional arguments in alias order.
                            _tmpExploration_definition = ExplorationDefinition2(_tmpId_2,_tmpWhereabouts,_tmpTabSetType,_tmpFilterSetType,_tmpAnalyticsScreenName,_tmpTopDisplayId,_tmpCriteriaHash,_tmpIsFeedForYou,_tmpScreenViewPixelUrl,_tmpGoToThreadId)
                        }
                        val _tmpComparison_item: ComparisonItemDto?
                        _tmpComparison_item = if ((_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfTitle_2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImagePlaceholderType) && _cursor.isNull(_cursorIndexOfTemplate) && _cursor.isNull(_cursorIndexOfBackgroundImageSmartphoneUrl) && _cursor.isNull(_cursorIndexOfBackgroundImageTabletUrl) && _cursor.isNull(_cursorIndexOfDarkBackground) && _cursor.isNull(_cursorIndexOfHash_1) && _cursor.isNull(_cursorIndexOfQuery_1) && _cursor.isNull(_cursorIndexOfTab_1) && _cursor.isNull(_cursorIndexOfGroupId_1) && _cursor.isNull(_cursorIndexOfMerchantId_1) && _cursor.isNull(_cursorIndexOfEventId_1) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfOnlyDiscussions) && _cursor.isNull(_cursorIndexOfOnlyFeedback) && _cursor.isNull(_cursorIndexOfOnlyVouchers) && _cursor.isNull(_cursorIndexOfOnlyNonExpired) && _cursor.isNull(_cursorIndexOfOnlyOnline) && _cursor.isNull(_cursorIndexOfLocationIds) && _cursor.isNull(_cursorIndexOfMinPrice) && _cursor.isNull(_cursorIndexOfMaxPrice) && _cursor.isNull(_cursorIndexOfWhereabouts_1) && _cursor.isNull(_cursorIndexOfUnknownFields) && _cursor.isNull(_cursorIndexOfSortingOrder))) {
                            // The comparison item is null only when all 26 top display and
                            // criteria columns are null.
                            null
                        } else {
                            val _tmpTop_display: TopDisplay2?
                            _tmpTop_display = if ((_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfTitle_2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImagePlaceholderType) && _cursor.isNull(_cursorIndexOfTemplate) && _cursor.isNull(_cursorIndexOfBackgroundImageSmartphoneUrl) && _cursor.isNull(_cursorIndexOfBackgroundImageTabletUrl) && _cursor.isNull(_cursorIndexOfDarkBackground))) {
                                // The top display is null when its eight columns are all null.
                                null
                            } else {
                                val _tmpId_3: String
                                _tmpId_3 = _cursor.getString(_cursorIndexOfId_3)
                                val _tmpTitle_2: String
                                _tmpTitle_2 = _cursor.getString(_cursorIndexOfTitle_2)
                                val _tmpImageUrl: String?
                                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                                    _tmpImageUrl = null
                                } else {
                                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                                }
                                val _tmpImagePlaceholderType: TopDisplayBackground?
                                val _tmpImagePlaceholderType_1: String?
                                if (_cursor.isNull(_cursorIndexOfImagePlaceholderType)) {
                                    _tmpImagePlaceholderType_1 = null
                                } else {
                                    _tmpImagePlaceholderType_1 = _cursor.getString(_cursorIndexOfImagePlaceholderType)
                                }
                                // The placeholder type may stay null, whereas the template below
                                // is required.
                                _tmpImagePlaceholderType = TopDisplayBackgroundConverters.__TopDisplayBackground_stringToEnum(_tmpImagePlaceholderType_1)
                                val _tmpTemplate: TopDisplayTemplate?
                                val _tmpTemplate_1: String?
                                if (_cursor.isNull(_cursorIndexOfTemplate)) {
                                    _tmpTemplate_1 = null
                                } else {
                                    _tmpTemplate_1 = _cursor.getString(_cursorIndexOfTemplate)
                                }
                                _tmpTemplate = TopDisplayDao_Impl.__converters_fromStringToTemplate(_tmpTemplate_1)
                                // A null template, from a null column or from the converter,
                                // throws and ends the read.
                                if (_tmpTemplate == null) {
                                    throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL.")
                                }
                                val _tmpBackgroundImageSmartphoneUrl: String?
                                if (_cursor.isNull(_cursorIndexOfBackgroundImageSmartphoneUrl)) {
                                    _tmpBackgroundImageSmartphoneUrl = null
                                } else {
                                    _tmpBackgroundImageSmartphoneUrl = _cursor.getString(_cursorIndexOfBackgroundImageSmartphoneUrl)
                                }
                                val _tmpBackgroundImageTabletUrl: String?
                                if (_cursor.isNull(_cursorIndexOfBackgroundImageTabletUrl)) {
                                    _tmpBackgroundImageTabletUrl = null
                                } else {
                                    _tmpBackgroundImageTabletUrl = _cursor.getString(_cursorIndexOfBackgroundImageTabletUrl)
                                }
                                val _tmpDarkBackground: Boolean?
                                val _tmp_6: Int?
                                if (_cursor.isNull(_cursorIndexOfDarkBackground)) {
                                    _tmp_6 = null
                                } else {
                                    _tmp_6 = _cursor.getInt(_cursorIndexOfDarkBackground)
                                }
                                // A three-state flag: null stays null, 0 is false, any other
                                // integer is true.
                                _tmpDarkBackground = if (_tmp_6 == null) null else _tmp_6 != 0
                                TopDisplay2(_tmpId_3,_tmpTitle_2,_tmpImageUrl,_tmpImagePlaceholderType,_tmpTemplate,_tmpBackgroundImageSmartphoneUrl,_tmpBackgroundImageTabletUrl,_tmpDarkBackground)
                            }
                            val _tmpCriteria: CriteriaEntity?
                            _tmpCriteria = if ((_cursor.isNull(_cursorIndexOfHash_1) && _cursor.isNull(_cursorIndexOfQuery_1) && _cursor.isNull(_cursorIndexOfTab_1) && _cursor.isNull(_cursorIndexOfGroupId_1) && _cursor.isNull(_cursorIndexOfMerchantId_1) && _cursor.isNull(_cursorIndexOfEventId_1) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfOnlyDiscussions) && _cursor.isNull(_cursorIndexOfOnlyFeedback) && _cursor.isNull(_cursorIndexOfOnlyVouchers) && _cursor.isNull(_cursorIndexOfOnlyNonExpired) && _cursor.isNull(_cursorIndexOfOnlyOnline) && _cursor.isNull(_cursorIndexOfLocationIds) && _cursor.isNull(_cursorIndexOfMinPrice) && _cursor.isNull(_cursorIndexOfMaxPrice) && _cursor.isNull(_cursorIndexOfWhereabouts_1) && _cursor.isNull(_cursorIndexOfUnknownFields) && _cursor.isNull(_cursorIndexOfSortingOrder))) {
                                // Criteria are null only when all eighteen criteria columns are
                                // null.
                                null
                            } else {
                                val _tmpHash_1: String
                                _tmpHash_1 = _cursor.getString(_cursorIndexOfHash_1)
                                val _tmpQuery_1: String?
                                if (_cursor.isNull(_cursorIndexOfQuery_1)) {
                                    _tmpQuery_1 = null
                                } else {
                                    _tmpQuery_1 = _cursor.getString(_cursorIndexOfQuery_1)
                                }
                                val _tmpTab_3: CriteriaTab?
                                val _tmpTab_4: String?
                                if (_cursor.isNull(_cursorIndexOfTab_1)) {
                                    _tmpTab_4 = null
                                } else {
                                    _tmpTab_4 = _cursor.getString(_cursorIndexOfTab_1)
                                }
                                // The criteria tab comes from CriteriaTabParser and may be null.
                                _tmpTab_3 = CriteriaTabParser.toCriteriaTab(_tmpTab_4)
                                val _tmpGroupId_1: Long?
                                if (_cursor.isNull(_cursorIndexOfGroupId_1)) {
                                    _tmpGroupId_1 = null
                                } else {
                                    _tmpGroupId_1 = _cursor.getLong(_cursorIndexOfGroupId_1)
                                }
                                val _tmpMerchantId_1: Long?
                                if (_cursor.isNull(_cursorIndexOfMerchantId_1)) {
                                    _tmpMerchantId_1 = null
                                } else {
                                    _tmpMerchantId_1 = _cursor.getLong(_cursorIndexOfMerchantId_1)
                                }
                                val _tmpEventId_1: Long?
                                if (_cursor.isNull(_cursorIndexOfEventId_1)) {
                                    _tmpEventId_1 = null
                                } else {
                                    _tmpEventId_1 = _cursor.getLong(_cursorIndexOfEventId_1)
                                }
                                val _tmpUserId_2: Long?
                                if (_cursor.isNull(_cursorIndexOfUserId_1)) {
                                    _tmpUserId_2 = null
                                } else {
                                    _tmpUserId_2 = _cursor.getLong(_cursorIndexOfUserId_1)
                                }
                                val _tmpOnlyDiscussions: Boolean?
                                val _tmp_7: Int?
                                if (_cursor.isNull(_cursorIndexOfOnlyDiscussions)) {
                                    _tmp_7 = null
                                } else {
                                    _tmp_7 = _cursor.getInt(_cursorIndexOfOnlyDiscussions)
                                }
                                // The five only_ filters use the same three-state mapping, so an
                                // unset filter stays null rather than becoming false.
                                _tmpOnlyDiscussions = if (_tmp_7 == null) null else _tmp_7 != 0
                                val _tmpOnlyFeedback: Boolean?
                                val _tmp_8: Int?
                                if (_cursor.isNull(_cursorIndexOfOnlyFeedback)) {
                                    _tmp_8 = null
                                } else {
                                    _tmp_8 = _cursor.getInt(_cursorIndexOfOnlyFeedback)
                                }
                                _tmpOnlyFeedback = if (_tmp_8 == null) null else _tmp_8 != 0
                                val _tmpOnlyVouchers: Boolean?
                                val _tmp_9: Int?
                                if (_cursor.isNull(_cursorIndexOfOnlyVouchers)) {
                                    _tmp_9 = null
                                } else {
                                    _tmp_9 = _cursor.getInt(_cursorIndexOfOnlyVouchers)
                                }
                                _tmpOnlyVouchers = if (_tmp_9 == null) null else _tmp_9 != 0
                                val _tmpOnlyNonExpired: Boolean?
                                val _tmp_10: Int?
                                if (_cursor.isNull(_cursorIndexOfOnlyNonExpired)) {
                                    _tmp_10 = null
                                } else {
                                    _tmp_10 = _cursor.getInt(_cursorIndexOfOnlyNonExpired)
                                }
                                _tmpOnlyNonExpired = if (_tmp_10 == null) null else _tmp_10 != 0
                                val _tmpOnlyOnline: Boolean?
                                val _tmp_11: Int?
                                if (_cursor.isNull(_cursorIndexOfOnlyOnline)) {
                                    _tmp_11 = null
                                } else {
                                    _tmp_11 = _cursor.getInt(_cursorIndexOfOnlyOnline)
                                }
                                _tmpOnlyOnline = if (_tmp_11 == null) null else _tmp_11 != 0
                                val _tmpLocationIds: String?
                                if (_cursor.isNull(_cursorIndexOfLocationIds)) {
                                    _tmpLocationIds = null
                                } else {
                                    _tmpLocationIds = _cursor.getString(_cursorIndexOfLocationIds)
                                }
                                val _tmpMinPrice: Int?
                                if (_cursor.isNull(_cursorIndexOfMinPrice)) {
                                    _tmpMinPrice = null
                                } else {
                                    _tmpMinPrice = _cursor.getInt(_cursorIndexOfMinPrice)
                                }
                                val _tmpMaxPrice: Int?
                                if (_cursor.isNull(_cursorIndexOfMaxPrice)) {
                                    _tmpMaxPrice = null
                                } else {
                                    _tmpMaxPrice = _cursor.getInt(_cursorIndexOfMaxPrice)
                                }
                                val _tmpWhereabouts_2: ExplorationSource?
                                val _tmpWhereabouts_3: String?
                                if (_cursor.isNull(_cursorIndexOfWhereabouts_1)) {
                                    _tmpWhereabouts_3 = null
                                } else {
                                    _tmpWhereabouts_3 = _cursor.getString(_cursorIndexOfWhereabouts_1)
                                }
                                // Whereabouts on criteria are optional: a null from the converter
                                // is stored without throwing.
                                _tmpWhereabouts_2 = ThreadDetailPresentation.toUrlDestination(_tmpWhereabouts_3)
                                val _tmpUnknownFields: String?
                                if (_cursor.isNull(_cursorIndexOfUnknownFields)) {
                                    _tmpUnknownFields = null
                                } else {
                                    _tmpUnknownFields = _cursor.getString(_cursorIndexOfUnknownFields)
                                }
                                val _tmpSortingOrder: String?
                                if (_cursor.isNull(_cursorIndexOfSortingOrder)) {
                                    _tmpSortingOrder = null
                                } else {
                                    _tmpSortingOrder = _cursor.getString(_cursorIndexOfSortingOrder)
                                }
                                // Eighteen positional arguments in alias order.
                                CriteriaEntity(_tmpHash_1,_tmpQuery_1,_tmpTab_3,_tmpGroupId_1,_tmpMerchantId_1,_tmpEventId_1,_tmpUserId_2,_tmpOnlyDiscussions,_tmpOnlyFeedback,_tmpOnlyVouchers,_tmpOnlyNonExpired,_tmpOnlyOnline,_tmpLocationIds,_tmpMinPrice,_tmpMaxPrice,_tmpWhereabouts_2,_tmpUnknownFields,_tmpSortingOrder)
                            }
                            ComparisonItemDto(_tmpTop_display,_tmpCriteria)
                        }
                        // Holds whichever of the exploration definition and the comparison item
                        // exist; at least one is non-null, since the absence test above covered
                        // both ranges.
                        ComparisonDto(_tmpExploration_definition,_tmpComparison_item)
                    }
                    // Pairs the always-built destination with the comparison, which may be null.
                    _tmpDestination = DestinationBundle(_tmpDestination_1,_tmpComparison)
                }
                // Constructor order is activity, destination, badge, although the badge was read
                // before the destination.
                _item = UserActivityWithDestination(_tmpUser_activity,_tmpDestination,_tmpBadge)
                _result.add(_item)
            }
            return _result
        } finally {
            // Closes the cursor on every exit; _statement is not released here.
            _cursor.close()
        }
    }

    /**
     * Declared as Any, but the value is always an ArrayList of UserBadgeEntity built from six
     * aliased columns; unlike the inbox read, it releases its SqlQuery after closing the cursor.
     */
    private fun loadUserBadges(): Any {
        // dao must be a UserBadgeDao and _statement an SqlQuery; both casts run before the cursor
        // opens.
        val database = (dao as UserBadgeDao).database
        val statement = _statement as SqlQuery
        val _cursor = CursorQueries.queryCursor(database, statement, false)
        try {
            // Six users_badges_ aliases; all six values are read without null checks.
            val _cursorIndexOfBadgeId = m.v(_cursor, "users_badges_badge_id")
            val _cursorIndexOfUserId = m.v(_cursor, "users_badges_user_id")
            val _cursorIndexOfCurrentProgress = m.v(_cursor, "users_badges_current_progress")
            val _cursorIndexOfEarned = m.v(_cursor, "users_badges_earned")
            val _cursorIndexOfNeededProgress = m.v(_cursor, "users_badges_needed_progress")
            val _cursorIndexOfPosition = m.v(_cursor, "users_badges_position")
            val _result = ArrayList<UserBadgeEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: UserBadgeEntity
                val _tmpBadgeId: Long
                _tmpBadgeId = _cursor.getLong(_cursorIndexOfBadgeId)
                val _tmpUserId: Long
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                val _tmpCurrentProgress: Int
                _tmpCurrentProgress = _cursor.getInt(_cursorIndexOfCurrentProgress)
                val _tmpEarned: Long
                // The earned value is read as a Long and the progress values as Ints.
                _tmpEarned = _cursor.getLong(_cursorIndexOfEarned)
                val _tmpNeededProgress: Int
                _tmpNeededProgress = _cursor.getInt(_cursorIndexOfNeededProgress)
                val _tmpPosition: Int
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
                // Six positional arguments in alias order.
                _item = UserBadgeEntity(_tmpBadgeId,_tmpUserId,_tmpCurrentProgress,_tmpEarned,_tmpNeededProgress,_tmpPosition)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            // Runs after the cursor is closed, both on return and when an exception escapes.
            statement.release()
        }
    }


    /**
     * Builds one UserListEntry per row: the list entry, then a UserBundle holding the user, an
     * optional badge, optional statistics and an optional user type banner. The banner nests a
     * destination, an exploration definition, a top display and criteria, each null when its own
     * columns are all null. Columns are found by alias.
     */
    private fun loadUserLists(): ArrayList<UserListEntry> {
        // roomDatabase must be a UserListDao and queryObject an SqlQuery; the query runs through
        // DbUtil.query.
        val database = UserListDao.getDatabase(roomDatabase as UserListDao)
        val query = queryObject as SqlQuery
        val cursor = DbUtil.query(database, query, false)
        try {
            // The fully qualified com.facebook.appevents.m.v is the same m imported at the top;
            // each alias is resolved once here and reused for every row.
            val listIdCol = com.facebook.appevents.m.v(cursor, "user_lists_list_id")
            val listUserIdCol = com.facebook.appevents.m.v(cursor, "user_lists_user_id")
            val listOrderCol = com.facebook.appevents.m.v(cursor, "user_lists_order")
            val listQueryCol = com.facebook.appevents.m.v(cursor, "user_lists_query")
            val userIdCol = com.facebook.appevents.m.v(cursor, "users_id")
            val userBestBadgeCol = com.facebook.appevents.m.v(cursor, "users_best_badge")
            val userActiveThreadCountCol = com.facebook.appevents.m.v(cursor, "users_active_thread_count")
            val userCanIgnoreCol = com.facebook.appevents.m.v(cursor, "users_can_ignore")
            val userCommentCountCol = com.facebook.appevents.m.v(cursor, "users_comment_count")
            val userCommentsPerDayCol = com.facebook.appevents.m.v(cursor, "users_comments_per_day")
            val userDescriptionCol = com.facebook.appevents.m.v(cursor, "users_description")
            val userFlagsCol = com.facebook.appevents.m.v(cursor, "users_flags")
            val userFollowableCol = com.facebook.appevents.m.v(cursor, "users_followable")
            val userFollowedCol = com.facebook.appevents.m.v(cursor, "users_followed")
            val userHasProfileBannerCol = com.facebook.appevents.m.v(cursor, "users_has_profile_user_type_banner")
            val userHasThreadBannerCol = com.facebook.appevents.m.v(cursor, "users_has_thread_user_type_banner")
            val userIconDetailUrlCol = com.facebook.appevents.m.v(cursor, "users_icon_detail_url")
            val userIconListUrlCol = com.facebook.appevents.m.v(cursor, "users_icon_list_url")
            val userIgnoredCol = com.facebook.appevents.m.v(cursor, "users_ignored")
            val userJoinedCol = com.facebook.appevents.m.v(cursor, "users_joined")
            val userLikesReceivedCol = com.facebook.appevents.m.v(cursor, "users_likes_received")
            val userMessageableCol = com.facebook.appevents.m.v(cursor, "users_messageable")
            val userSiteUrlCol = com.facebook.appevents.m.v(cursor, "users_pepper_url")
            val userShowTitleCol = com.facebook.appevents.m.v(cursor, "users_should_display_title_in_thread_list")
            val userStatusCol = com.facebook.appevents.m.v(cursor, "users_status")
            val userThreadCountCol = com.facebook.appevents.m.v(cursor, "users_thread_count")
            val userTitleCol = com.facebook.appevents.m.v(cursor, "users_title")
            val userTitleStyleCol = com.facebook.appevents.m.v(cursor, "users_title_style")
            val userTypeExpiredIconCol = com.facebook.appevents.m.v(cursor, "users_user_type_expired_icon_url")
            val userTypeIconCol = com.facebook.appevents.m.v(cursor, "users_user_type_icon_url")
            val userUsernameCol = com.facebook.appevents.m.v(cursor, "users_username")
            val badgeIdCol = com.facebook.appevents.m.v(cursor, "badges_id")
            val badgeDescriptionCol = com.facebook.appevents.m.v(cursor, "badges_description")
            val badgeDetailCol = com.facebook.appevents.m.v(cursor, "badges_detail")
            val badgeGreyLargeCol = com.facebook.appevents.m.v(cursor, "badges_image_greyscale_uri_large")
            val badgeGreySmallCol = com.facebook.appevents.m.v(cursor, "badges_image_greyscale_uri_small")
            val badgeLargeLargeCol = com.facebook.appevents.m.v(cursor, "badges_uri_large_large")
            val badgeLargeSmallCol = com.facebook.appevents.m.v(cursor, "badges_uri_large_small")
            val badgeLockedDescriptionCol = com.facebook.appevents.m.v(cursor, "badges_locked_description")
            val badgeNameCol = com.facebook.appevents.m.v(cursor, "badges_name")
            val statsIdCol = com.facebook.appevents.m.v(cursor, "user_statistics_id")
            val statsAvgTempCol = com.facebook.appevents.m.v(cursor, "user_statistics_average_deal_temp")
            val statsCommentCountCol = com.facebook.appevents.m.v(cursor, "user_statistics_comment_count")
            val statsDealCommentCountCol = com.facebook.appevents.m.v(cursor, "user_statistics_deal_comment_count")
            val statsDealCountCol = com.facebook.appevents.m.v(cursor, "user_statistics_deal_count")
            val statsDiscussionCommentCountCol = com.facebook.appevents.m.v(cursor, "user_statistics_discussion_comment_count")
            val statsDiscussionCountCol = com.facebook.appevents.m.v(cursor, "user_statistics_discussion_count")
            val statsFollowerCountCol = com.facebook.appevents.m.v(cursor, "user_statistics_follower_count")
            val statsHottestTempCol = com.facebook.appevents.m.v(cursor, "user_statistics_hottest_deal_temp")
            val statsLikeCountCol = com.facebook.appevents.m.v(cursor, "user_statistics_like_count")
            val statsHotPercentCol = com.facebook.appevents.m.v(cursor, "user_statistics_percentage_of_hot_deals")
            val bannerUserIdCol = com.facebook.appevents.m.v(cursor, "user_type_banners_user_id")
            val bannerBackgroundCol = com.facebook.appevents.m.v(cursor, "user_type_banners_background_style")
            val bannerDisplayTypeCol = com.facebook.appevents.m.v(cursor, "user_type_banners_banner_display_type")
            val bannerTypeCol = com.facebook.appevents.m.v(cursor, "user_type_banners_banner_type")
            val bannerButton1Col = com.facebook.appevents.m.v(cursor, "user_type_banners_button_1_text")
            val bannerButton2Col = com.facebook.appevents.m.v(cursor, "user_type_banners_button_2_text")
            val bannerCaptionCol = com.facebook.appevents.m.v(cursor, "user_type_banners_caption")
            val bannerDescriptionCol = com.facebook.appevents.m.v(cursor, "user_type_banners_description")
            val bannerDestination1Col = com.facebook.appevents.m.v(cursor, "user_type_banners_destination_1")
            val bannerDestination2Col = com.facebook.appevents.m.v(cursor, "user_type_banners_destination_2")
            val bannerExpandedCol = com.facebook.appevents.m.v(cursor, "user_type_banners_expanded_by_default")
            val bannerIconUrlCol = com.facebook.appevents.m.v(cursor, "user_type_banners_icon_url")
            val bannerTagCol = com.facebook.appevents.m.v(cursor, "user_type_banners_tag")
            val bannerTitleCol = com.facebook.appevents.m.v(cursor, "user_type_banners_title")
            val bannerTitleStyleCol = com.facebook.appevents.m.v(cursor, "user_type_banners_title_style")
            val destHashCol = com.facebook.appevents.m.v(cursor, "destinations_hash")
            val destTypeCol = com.facebook.appevents.m.v(cursor, "destinations_destination_type")
            val destThreadInfoIdCol = com.facebook.appevents.m.v(cursor, "destinations_thread_additional_info_id")
            val destCommentChildrenIdCol = com.facebook.appevents.m.v(cursor, "destinations_comment_children_id")
            val destCommentIdCol = com.facebook.appevents.m.v(cursor, "destinations_comment_id")
            val destCommentParentIdCol = com.facebook.appevents.m.v(cursor, "destinations_comment_parent_id")
            val destEventIdCol = com.facebook.appevents.m.v(cursor, "destinations_event_id")
            val destExplorationIdCol = com.facebook.appevents.m.v(cursor, "destinations_exploration_definition_id")
            val destGroupIdCol = com.facebook.appevents.m.v(cursor, "destinations_group_id")
            val destMascotIdCol = com.facebook.appevents.m.v(cursor, "destinations_mascotcard_campaign_id")
            val destMerchantIdCol = com.facebook.appevents.m.v(cursor, "destinations_merchant_id")
            val destThreadIdCol = com.facebook.appevents.m.v(cursor, "destinations_thread_id")
            val destThreadTypeCol = com.facebook.appevents.m.v(cursor, "destinations_thread_type")
            val destThreadUpdateIdCol = com.facebook.appevents.m.v(cursor, "destinations_thread_update_id")
            val destUserIdCol = com.facebook.appevents.m.v(cursor, "destinations_user_id")
            val destAppendDebugCol = com.facebook.appevents.m.v(cursor, "destinations_append_debug_info_to_body")
            val destAskHistoryCol = com.facebook.appevents.m.v(cursor, "destinations_ask_for_history_item")
            val destBodyCol = com.facebook.appevents.m.v(cursor, "destinations_body")
            val destCanonicalUrlCol = com.facebook.appevents.m.v(cursor, "destinations_canonical_url")
            val destFieldNameCol = com.facebook.appevents.m.v(cursor, "destinations_field_name")
            val destFieldTypeCol = com.facebook.appevents.m.v(cursor, "destinations_field_type")
            val destGroupNameCol = com.facebook.appevents.m.v(cursor, "destinations_group_name")
            val destHashCodeCol = com.facebook.appevents.m.v(cursor, "destinations_hash_code")
            val destMascotUrlCol = com.facebook.appevents.m.v(cursor, "destinations_mascotcard_campaign_url")
            val destPrefillCodeCol = com.facebook.appevents.m.v(cursor, "destinations_pre_filled_fields_code")
            val destPrefillDescriptionCol = com.facebook.appevents.m.v(cursor, "destinations_pre_filled_fields_description")
            val destPrefillTitleCol = com.facebook.appevents.m.v(cursor, "destinations_pre_filled_fields_title")
            val destPrefillPriceCol = com.facebook.appevents.m.v(cursor, "destinations_pre_filled_fields_price")
            val destPrefillShippingCol = com.facebook.appevents.m.v(cursor, "destinations_pre_filled_fields_shipping_costs")
            val destPrefillUrlCol = com.facebook.appevents.m.v(cursor, "destinations_pre_filled_fields_url")
            val destPrefillMerchantNameCol = com.facebook.appevents.m.v(cursor, "destinations_pre_filled_fields_merchant_name")
            val destPrefillMerchantImageCol = com.facebook.appevents.m.v(cursor, "destinations_pre_filled_fields_merchant_image_url")
            val destPrefillImagesCol = com.facebook.appevents.m.v(cursor, "destinations_pre_filled_fields_image_list")
            val destPrefillPricePixelCol = com.facebook.appevents.m.v(cursor, "destinations_pre_filled_fields_price_shown_pixel_url")
            val destPrefillShippingShownPixelCol = com.facebook.appevents.m.v(cursor,
                    "destinations_pre_filled_fields_shipping_costs_shown_pixel_url")
            val destPrefillShippingClickPixelCol = com.facebook.appevents.m.v(cursor,
                    "destinations_pre_filled_fields_shipping_costs_click_pixel_url")
            val destQueryCol = com.facebook.appevents.m.v(cursor, "destinations_query")
            val destRecipientCol = com.facebook.appevents.m.v(cursor, "destinations_recipient")
            val destSectionCol = com.facebook.appevents.m.v(cursor, "destinations_section")
            val destSubjectCol = com.facebook.appevents.m.v(cursor, "destinations_subject")
            val destTabCol = com.facebook.appevents.m.v(cursor, "destinations_tab")
            val destUrlCol = com.facebook.appevents.m.v(cursor, "destinations_url")
            val destUsernameCol = com.facebook.appevents.m.v(cursor, "destinations_username")
            val destTrackingCol = com.facebook.appevents.m.v(cursor, "destinations_extra_tracking_information")
            val destWebScreenCol = com.facebook.appevents.m.v(cursor, "destinations_web_view_screen_name")
            val destWebTitleCol = com.facebook.appevents.m.v(cursor, "destinations_web_view_title")
            val destWebUrlCol = com.facebook.appevents.m.v(cursor, "destinations_web_view_url")
            val explIdCol = com.facebook.appevents.m.v(cursor, "exploration_definition_id")
            val explWhereaboutsCol = com.facebook.appevents.m.v(cursor, "exploration_definition_whereabouts")
            val explTabSetCol = com.facebook.appevents.m.v(cursor, "exploration_definition_tab_set_type")
            val explFilterSetCol = com.facebook.appevents.m.v(cursor, "exploration_definition_filter_set_type")
            val explScreenNameCol = com.facebook.appevents.m.v(cursor, "exploration_definition_analytics_screen_name")
            val explTopDisplayIdCol = com.facebook.appevents.m.v(cursor, "exploration_definition_top_display_id")
            val explCriteriaHashCol = com.facebook.appevents.m.v(cursor, "exploration_definition_criteria_hash")
            val explFeedForYouCol = com.facebook.appevents.m.v(cursor, "exploration_definition_is_feed_for_you")
            val explPixelCol = com.facebook.appevents.m.v(cursor, "exploration_definition_screen_view_pixel_url")
            val explGoToThreadCol = com.facebook.appevents.m.v(cursor, "exploration_definition_go_to_thread_id")
            val topIdCol = com.facebook.appevents.m.v(cursor, "top_display_id")
            val topTitleCol = com.facebook.appevents.m.v(cursor, "top_display_title")
            val topImageCol = com.facebook.appevents.m.v(cursor, "top_display_image_url")
            val topPlaceholderCol = com.facebook.appevents.m.v(cursor, "top_display_image_placeholder_type")
            val topTemplateCol = com.facebook.appevents.m.v(cursor, "top_display_template")
            val topPhoneBackgroundCol = com.facebook.appevents.m.v(cursor, "top_display_background_image_smartphone_url")
            val topTabletBackgroundCol = com.facebook.appevents.m.v(cursor, "top_display_background_image_tablet_url")
            val topDarkCol = com.facebook.appevents.m.v(cursor, "top_display_is_dark_background")
            val critHashCol = com.facebook.appevents.m.v(cursor, "criteria_hash")
            val critQueryCol = com.facebook.appevents.m.v(cursor, "criteria_query")
            val critTabCol = com.facebook.appevents.m.v(cursor, "criteria_tab")
            val critGroupIdCol = com.facebook.appevents.m.v(cursor, "criteria_group_id")
            val critMerchantIdCol = com.facebook.appevents.m.v(cursor, "criteria_merchant_id")
            val critEventIdCol = com.facebook.appevents.m.v(cursor, "criteria_event_id")
            val critUserIdCol = com.facebook.appevents.m.v(cursor, "criteria_user_id")
            val critDiscussionsCol = com.facebook.appevents.m.v(cursor, "criteria_only_discussions")
            val critFeedbackCol = com.facebook.appevents.m.v(cursor, "criteria_only_feedback")
            val critVouchersCol = com.facebook.appevents.m.v(cursor, "criteria_only_vouchers")
            val critNonExpiredCol = com.facebook.appevents.m.v(cursor, "criteria_only_non_expired")
            val critOnlineCol = com.facebook.appevents.m.v(cursor, "criteria_only_online")
            val critLocationIdsCol = com.facebook.appevents.m.v(cursor, "criteria_location_ids")
            val critMinPriceCol = com.facebook.appevents.m.v(cursor, "criteria_min_price")
            val critMaxPriceCol = com.facebook.appevents.m.v(cursor, "criteria_max_price")
            val critWhereaboutsCol = com.facebook.appevents.m.v(cursor, "criteria_whereabouts")
            val critUnknownFieldsCol = com.facebook.appevents.m.v(cursor, "criteria_unknown_fields")
            val critSortingCol = com.facebook.appevents.m.v(cursor, "criteria_sorting_order")

            // Groups the column results per embedded object so allNull can test a whole object, or
            // a chain of nested objects, in one call: 9 badge, 11 statistics, 15 banner, 47
            // destination, 10 exploration, 8 top display and 18 criteria columns.
            val badgeColumns = intArrayOf(badgeIdCol, badgeDescriptionCol, badgeDetailCol, badgeGreyLargeCol,
                    badgeGreySmallCol, badgeLargeLargeCol, badgeLargeSmallCol, badgeLockedDescriptionCol, badgeNameCol)
            val statisticsColumns = intArrayOf(statsIdCol, statsAvgTempCol, statsCommentCountCol,
                    statsDealCommentCountCol, statsDealCountCol, statsDiscussionCommentCountCol, statsDiscussionCountCol,
                    statsFollowerCountCol, statsHottestTempCol, statsLikeCountCol, statsHotPercentCol)
            val bannerColumns = intArrayOf(bannerUserIdCol, bannerBackgroundCol, bannerDisplayTypeCol, bannerTypeCol,
                    bannerButton1Col, bannerButton2Col, bannerCaptionCol, bannerDescriptionCol, bannerDestination1Col,
                    bannerDestination2Col, bannerExpandedCol, bannerIconUrlCol, bannerTagCol, bannerTitleCol,
                    bannerTitleStyleCol)
            val destinationColumns = intArrayOf(destHashCol, destTypeCol, destThreadInfoIdCol, destCommentChildrenIdCol,
                    destCommentIdCol, destCommentParentIdCol, destEventIdCol, destExplorationIdCol, destGroupIdCol,
                    destMascotIdCol, destMerchantIdCol, destThreadIdCol, destThreadTypeCol, destThreadUpdateIdCol,
                    destUserIdCol, destAppendDebugCol, destAskHistoryCol, destBodyCol, destCanonicalUrlCol,
                    destFieldNameCol, destFieldTypeCol, destGroupNameCol, destHashCodeCol, destMascotUrlCol,
                    destPrefillCodeCol, destPrefillDescriptionCol, destPrefillTitleCol, destPrefillPriceCol,
                    destPrefillShippingCol, destPrefillUrlCol, destPrefillMerchantNameCol, destPrefillMerchantImageCol,
                    destPrefillImagesCol, destPrefillPricePixelCol, destPrefillShippingShownPixelCol,
                    destPrefillShippingClickPixelCol, destQueryCol, destRecipientCol, destSectionCol, destSubjectCol,
                    destTabCol, destUrlCol, destUsernameCol, destTrackingCol, destWebScreenCol, destWebTitleCol,
                    destWebUrlCol)
            val explorationColumns = intArrayOf(explIdCol, explWhereaboutsCol, explTabSetCol, explFilterSetCol,
                    explScreenNameCol, explTopDisplayIdCol, explCriteriaHashCol, explFeedForYouCol, explPixelCol,
                    explGoToThreadCol)
            val topDisplayColumns = intArrayOf(topIdCol, topTitleCol, topImageCol, topPlaceholderCol, topTemplateCol,
                    topPhoneBackgroundCol, topTabletBackgroundCol, topDarkCol)
            val criteriaColumns = intArrayOf(critHashCol, critQueryCol, critTabCol, critGroupIdCol, critMerchantIdCol,
                    critEventIdCol, critUserIdCol, critDiscussionsCol, critFeedbackCol, critVouchersCol,
                    critNonExpiredCol, critOnlineCol, critLocationIdsCol, critMinPriceCol, critMaxPriceCol,
                    critWhereaboutsCol, critUnknownFieldsCol, critSortingCol)

            // An embedded object is absent when all of its columns, and those of the relations nested in it, are null.
            fun allNull(vararg groups: IntArray) = groups.all { group -> group.all { cursor.isNull(it) } }

            // Capacity preset to the row count; an empty cursor returns an empty list.
            val result = ArrayList<UserListEntry>(cursor.count)
            while (cursor.moveToNext()) {
                // The four user_lists_ values are required and read without null checks.
                val userListId = cursor.getString(listIdCol)
                val userListUserId = cursor.getLong(listUserIdCol)
                val userListOrder = cursor.getInt(listOrderCol)
                val userListQuery = cursor.getString(listQueryCol)
                // The user id, flags, followable, joined, thread-list title flag, status and
                // username are read directly; every other user column maps null to null.
                val userId = cursor.getLong(userIdCol)
                val userBestBadge = if (cursor.isNull(userBestBadgeCol)) null else cursor.getLong(userBestBadgeCol)
                val userIsActiveThreadCount = if (cursor.isNull(userActiveThreadCountCol)) null else cursor.getInt(userActiveThreadCountCol)
                val userCanIgnore = if (cursor.isNull(userCanIgnoreCol)) null else cursor.getInt(userCanIgnoreCol) != 0
                val userCommentCount = if (cursor.isNull(userCommentCountCol)) null else cursor.getInt(userCommentCountCol)
                val userCommentsPerDay = if (cursor.isNull(userCommentsPerDayCol)) null else cursor.getDouble(userCommentsPerDayCol)
                val userDescription = if (cursor.isNull(userDescriptionCol)) null else cursor.getString(userDescriptionCol)
                val userFlags = cursor.getInt(userFlagsCol)
                val userIsFollowable = cursor.getInt(userFollowableCol) != 0
                val userIsFollowed = if (cursor.isNull(userFollowedCol)) null else cursor.getInt(userFollowedCol) != 0
                val userHasProfileUserTypeBanner = if (cursor.isNull(userHasProfileBannerCol)) null else cursor.getInt(userHasProfileBannerCol) != 0
                val userHasThreadUserTypeBanner = if (cursor.isNull(userHasThreadBannerCol)) null else cursor.getInt(userHasThreadBannerCol) != 0
                val userIconDetailURL = if (cursor.isNull(userIconDetailUrlCol)) null else cursor.getString(userIconDetailUrlCol)
                val userIconListURL = if (cursor.isNull(userIconListUrlCol)) null else cursor.getString(userIconListUrlCol)
                val userIsIgnored = if (cursor.isNull(userIgnoredCol)) null else cursor.getInt(userIgnoredCol) != 0
                val userJoined = cursor.getLong(userJoinedCol)
                val userLikesReceived = if (cursor.isNull(userLikesReceivedCol)) null else cursor.getInt(userLikesReceivedCol)
                val userIsMessageable = if (cursor.isNull(userMessageableCol)) null else cursor.getInt(userMessageableCol) != 0
                val userSiteURL = if (cursor.isNull(userSiteUrlCol)) null else cursor.getString(userSiteUrlCol)
                val userShouldDisplayTitleInThreadList = cursor.getInt(userShowTitleCol) != 0
                val userStatus = cursor.getString(userStatusCol)
                val userThreadCount = if (cursor.isNull(userThreadCountCol)) null else cursor.getInt(userThreadCountCol)
                val userTitle = if (cursor.isNull(userTitleCol)) null else cursor.getString(userTitleCol)
                // The title style stays a raw nullable string here and is converted by
                // TitleStyleConverter only when the User is constructed.
                val userTitleStyle = if (cursor.isNull(userTitleStyleCol)) null else cursor.getString(userTitleStyleCol)
                val userUserTypeExpiredIconURL = if (cursor.isNull(userTypeExpiredIconCol)) null else cursor.getString(userTypeExpiredIconCol)
                val userUserTypeIconURL = if (cursor.isNull(userTypeIconCol)) null else cursor.getString(userTypeIconCol)
                val userUsername = cursor.getString(userUsernameCol)
                // Built unless all nine badge columns are null; only the locked description is
                // read as nullable.
                val userBadge = if (allNull(badgeColumns)) null else Badge(
                    cursor.getLong(badgeIdCol),
                    cursor.getString(badgeDescriptionCol),
                    cursor.getString(badgeDetailCol),
                    cursor.getString(badgeGreyLargeCol),
                    cursor.getString(badgeGreySmallCol),
                    cursor.getString(badgeLargeLargeCol),
                    cursor.getString(badgeLargeSmallCol),
                    if (cursor.isNull(badgeLockedDescriptionCol)) null else cursor.getString(badgeLockedDescriptionCol),
                    cursor.getString(badgeNameCol)
                )
                // Built unless all eleven statistics columns are null, and then every field is
                // read without null checks.
                val userStatistics = if (allNull(statisticsColumns)) null else UserStatisticsEntity(
                    cursor.getLong(statsIdCol),
                    cursor.getDouble(statsAvgTempCol),
                    cursor.getInt(statsCommentCountCol),
                    cursor.getInt(statsDealCommentCountCol),
                    cursor.getInt(statsDealCountCol),
                    cursor.getInt(statsDiscussionCommentCountCol),
                    cursor.getInt(statsDiscussionCountCol),
                    cursor.getInt(statsFollowerCountCol),
                    cursor.getInt(statsHottestTempCol),
                    cursor.getInt(statsLikeCountCol),
                    cursor.getDouble(statsHotPercentCol)
                )
                // The banner exists unless all 98 columns, its own 15 plus the 83 of the
                // destination chain nested in it, are null; a row with only criteria_hash set
                // still builds a banner and reads its required columns.
                val userTypeBanner = if (allNull(bannerColumns, destinationColumns, explorationColumns, topDisplayColumns, criteriaColumns)) null else {
                    // Fifteen positional arguments in alias order; the user id, display type,
                    // banner type, caption, description, expanded flag, icon URL and title are
                    // read without null checks.
                    val banner = UserTypeBanner(
                        cursor.getLong(bannerUserIdCol),
                        if (cursor.isNull(bannerBackgroundCol)) null else cursor.getString(bannerBackgroundCol),
                        cursor.getString(bannerDisplayTypeCol),
                        cursor.getLong(bannerTypeCol),
                        if (cursor.isNull(bannerButton1Col)) null else cursor.getString(bannerButton1Col),
                        if (cursor.isNull(bannerButton2Col)) null else cursor.getString(bannerButton2Col),
                        cursor.getString(bannerCaptionCol),
                        cursor.getString(bannerDescriptionCol),
                        if (cursor.isNull(bannerDestination1Col)) null else cursor.getString(bannerDestination1Col),
                        if (cursor.isNull(bannerDestination2Col)) null else cursor.getString(bannerDestination2Col),
                        cursor.getInt(bannerExpandedCol) != 0,
                        cursor.getString(bannerIconUrlCol),
                        if (cursor.isNull(bannerTagCol)) null else cursor.getString(bannerTagCol),
                        cursor.getString(bannerTitleCol),
                        if (cursor.isNull(bannerTitleStyleCol)) null else cursor.getString(bannerTitleStyleCol)
                    )
                    // The banner's destination is null when the 83 destination, exploration, top
                    // display and criteria columns are all null.
                    val bannerDestination = if (allNull(destinationColumns, explorationColumns, topDisplayColumns, criteriaColumns)) null else {
                        // Destination type and thread type may stay null after conversion; field
                        // name, field type, section and tab below are required.
                        val destinationType = DestinationTypeConverter.toDestinationType(if (cursor.isNull(destTypeCol)) null else cursor.getString(destTypeCol))
                        val threadType = ThreadTypeConverter.toThreadType(if (cursor.isNull(destThreadTypeCol)) null else cursor.getLong(destThreadTypeCol))
                        // A missing field name or field type throws IllegalStateException and
                        // abandons the whole list, not only this row.
                        val fieldName = DestinationFieldNameConverter.toDestinationFieldName(if (cursor.isNull(destFieldNameCol)) null else cursor.getString(destFieldNameCol))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL.")
                        val fieldType = DestinationFieldTypeConverter.toDestinationFieldType(if (cursor.isNull(destFieldTypeCol)) null else cursor.getString(destFieldTypeCol))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL.")
                        // The shipping costs and image list texts, or null, pass through i_2.C
                        // before being handed to Destination.
                        val shippingCosts = com.facebook.appevents.i_2.C(if (cursor.isNull(destPrefillShippingCol)) null else cursor.getString(destPrefillShippingCol))
                        val imageList = com.facebook.appevents.i_2.C(if (cursor.isNull(destPrefillImagesCol)) null else cursor.getString(destPrefillImagesCol))
                        // Section and tab are required: a null from g_2.R or m.N throws.
                        val section = com.facebook.appevents.g_2.R(if (cursor.isNull(destSectionCol)) null else cursor.getString(destSectionCol))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL.")
                        val tab = com.facebook.appevents.m.N(if (cursor.isNull(destTabCol)) null else cursor.getString(destTabCol))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL.")
                        // Forty-seven positional arguments in the same order as the destination
                        // aliases, with the converted values dropped into their slots.
                        val destination = Destination(
                            cursor.getString(destHashCol),
                            destinationType,
                            if (cursor.isNull(destThreadInfoIdCol)) null else cursor.getLong(destThreadInfoIdCol),
                            if (cursor.isNull(destCommentChildrenIdCol)) null else cursor.getLong(destCommentChildrenIdCol),
                            if (cursor.isNull(destCommentIdCol)) null else cursor.getLong(destCommentIdCol),
                            if (cursor.isNull(destCommentParentIdCol)) null else cursor.getLong(destCommentParentIdCol),
                            if (cursor.isNull(destEventIdCol)) null else cursor.getLong(destEventIdCol),
                            if (cursor.isNull(destExplorationIdCol)) null else cursor.getString(destExplorationIdCol),
                            if (cursor.isNull(destGroupIdCol)) null else cursor.getLong(destGroupIdCol),
                            if (cursor.isNull(destMascotIdCol)) null else cursor.getString(destMascotIdCol),
                            if (cursor.isNull(destMerchantIdCol)) null else cursor.getLong(destMerchantIdCol),
                            if (cursor.isNull(destThreadIdCol)) null else cursor.getLong(destThreadIdCol),
                            threadType,
                            if (cursor.isNull(destThreadUpdateIdCol)) null else cursor.getLong(destThreadUpdateIdCol),
                            if (cursor.isNull(destUserIdCol)) null else cursor.getLong(destUserIdCol),
                            cursor.getInt(destAppendDebugCol) != 0,
                            cursor.getInt(destAskHistoryCol) != 0,
                            if (cursor.isNull(destBodyCol)) null else cursor.getString(destBodyCol),
                            if (cursor.isNull(destCanonicalUrlCol)) null else cursor.getString(destCanonicalUrlCol),
                            fieldName,
                            fieldType,
                            if (cursor.isNull(destGroupNameCol)) null else cursor.getString(destGroupNameCol),
                            if (cursor.isNull(destHashCodeCol)) null else cursor.getString(destHashCodeCol),
                            if (cursor.isNull(destMascotUrlCol)) null else cursor.getString(destMascotUrlCol),
                            if (cursor.isNull(destPrefillCodeCol)) null else cursor.getString(destPrefillCodeCol),
                            if (cursor.isNull(destPrefillDescriptionCol)) null else cursor.getString(destPrefillDescriptionCol),
                            if (cursor.isNull(destPrefillTitleCol)) null else cursor.getString(destPrefillTitleCol),
                            if (cursor.isNull(destPrefillPriceCol)) null else cursor.getString(destPrefillPriceCol),
                            shippingCosts,
                            if (cursor.isNull(destPrefillUrlCol)) null else cursor.getString(destPrefillUrlCol),
                            if (cursor.isNull(destPrefillMerchantNameCol)) null else cursor.getString(destPrefillMerchantNameCol),
                            if (cursor.isNull(destPrefillMerchantImageCol)) null else cursor.getString(destPrefillMerchantImageCol),
                            imageList,
                            if (cursor.isNull(destPrefillPricePixelCol)) null else cursor.getString(destPrefillPricePixelCol),
                            if (cursor.isNull(destPrefillShippingShownPixelCol)) null else cursor.getString(destPrefillShippingShownPixelCol),
                            if (cursor.isNull(destPrefillShippingClickPixelCol)) null else cursor.getString(destPrefillShippingClickPixelCol),
                            if (cursor.isNull(destQueryCol)) null else cursor.getString(destQueryCol),
                            if (cursor.isNull(destRecipientCol)) null else cursor.getString(destRecipientCol),
                            section,
                            if (cursor.isNull(destSubjectCol)) null else cursor.getString(destSubjectCol),
                            tab,
                            if (cursor.isNull(destUrlCol)) null else cursor.getString(destUrlCol),
                            if (cursor.isNull(destUsernameCol)) null else cursor.getString(destUsernameCol),
                            if (cursor.isNull(destTrackingCol)) null else cursor.getString(destTrackingCol),
                            if (cursor.isNull(destWebScreenCol)) null else cursor.getString(destWebScreenCol),
                            if (cursor.isNull(destWebTitleCol)) null else cursor.getString(destWebTitleCol),
                            if (cursor.isNull(destWebUrlCol)) null else cursor.getString(destWebUrlCol)
                        )
                        // Null when all 36 exploration, top display and criteria columns are null.
                        val destinationExploration = if (allNull(explorationColumns, topDisplayColumns, criteriaColumns)) null else {
                            // Null when the ten exploration columns are all null, even if a top
                            // display or criteria follows.
                            val explorationDefinition = if (allNull(explorationColumns)) null else {
                                // Whereabouts are required on the exploration definition; a null
                                // conversion throws.
                                val whereabouts = WhereaboutsConverter.toThreadListWhereabouts(if (cursor.isNull(explWhereaboutsCol)) null else cursor.getString(explWhereaboutsCol))
                                    ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL.")
                                // The tab set type is converted by DbUtil.toTabSetType and the
                                // filter set type by a_2.O, with no null check on either result;
                                // the screen name and criteria hash are read as non-null strings.
                                ExplorationDefinition(
                                    cursor.getString(explIdCol),
                                    whereabouts,
                                    DbUtil.toTabSetType(if (cursor.isNull(explTabSetCol)) null else cursor.getString(explTabSetCol)),
                                    android.support.v4.media.session.a_2.O(if (cursor.isNull(explFilterSetCol)) null else cursor.getString(explFilterSetCol)),
                                    cursor.getString(explScreenNameCol),
                                    if (cursor.isNull(explTopDisplayIdCol)) null else cursor.getString(explTopDisplayIdCol),
                                    cursor.getString(explCriteriaHashCol),
                                    cursor.getInt(explFeedForYouCol) != 0,
                                    if (cursor.isNull(explPixelCol)) null else cursor.getString(explPixelCol),
                                    if (cursor.isNull(explGoToThreadCol)) null else cursor.getLong(explGoToThreadCol)
                                )
                            }
                            // Null when all 26 top display and criteria columns are null.
                            val displayWithCriteria = if (allNull(topDisplayColumns, criteriaColumns)) null else {
                                // Null when the eight top display columns are all null; otherwise
                                // the template must convert or the read throws.
                                val topDisplay = if (allNull(topDisplayColumns)) null else {
                                    val placeholderType = ImagePlaceholderConverter.toImagePlaceholderType(if (cursor.isNull(topPlaceholderCol)) null else cursor.getString(topPlaceholderCol))
                                    val template = TopDisplayTemplateConverter.toTopDisplayTemplate(if (cursor.isNull(topTemplateCol)) null else cursor.getString(topTemplateCol))
                                        ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL.")
                                    TopDisplay(
                                        cursor.getString(topIdCol),
                                        cursor.getString(topTitleCol),
                                        if (cursor.isNull(topImageCol)) null else cursor.getString(topImageCol),
                                        placeholderType,
                                        template,
                                        if (cursor.isNull(topPhoneBackgroundCol)) null else cursor.getString(topPhoneBackgroundCol),
                                        if (cursor.isNull(topTabletBackgroundCol)) null else cursor.getString(topTabletBackgroundCol),
                                        if (cursor.isNull(topDarkCol)) null else cursor.getInt(topDarkCol) != 0
                                    )
                                }
                                // Null when all eighteen criteria columns are null; the hash is
                                // then read directly, and the remaining values, including
                                // whereabouts, may each be null.
                                val criteria = if (allNull(criteriaColumns)) null else Criteria(
                                    cursor.getString(critHashCol),
                                    if (cursor.isNull(critQueryCol)) null else cursor.getString(critQueryCol),
                                    ThreadListTabConverter.toThreadListTab(if (cursor.isNull(critTabCol)) null else cursor.getString(critTabCol)),
                                    if (cursor.isNull(critGroupIdCol)) null else cursor.getLong(critGroupIdCol),
                                    if (cursor.isNull(critMerchantIdCol)) null else cursor.getLong(critMerchantIdCol),
                                    if (cursor.isNull(critEventIdCol)) null else cursor.getLong(critEventIdCol),
                                    if (cursor.isNull(critUserIdCol)) null else cursor.getLong(critUserIdCol),
                                    if (cursor.isNull(critDiscussionsCol)) null else cursor.getInt(critDiscussionsCol) != 0,
                                    if (cursor.isNull(critFeedbackCol)) null else cursor.getInt(critFeedbackCol) != 0,
                                    if (cursor.isNull(critVouchersCol)) null else cursor.getInt(critVouchersCol) != 0,
                                    if (cursor.isNull(critNonExpiredCol)) null else cursor.getInt(critNonExpiredCol) != 0,
                                    if (cursor.isNull(critOnlineCol)) null else cursor.getInt(critOnlineCol) != 0,
                                    if (cursor.isNull(critLocationIdsCol)) null else cursor.getString(critLocationIdsCol),
                                    if (cursor.isNull(critMinPriceCol)) null else cursor.getInt(critMinPriceCol),
                                    if (cursor.isNull(critMaxPriceCol)) null else cursor.getInt(critMaxPriceCol),
                                    WhereaboutsConverter.toThreadListWhereabouts(if (cursor.isNull(critWhereaboutsCol)) null else cursor.getString(critWhereaboutsCol)),
                                    if (cursor.isNull(critUnknownFieldsCol)) null else cursor.getString(critUnknownFieldsCol),
                                    if (cursor.isNull(critSortingCol)) null else cursor.getString(critSortingCol)
                                )
                                // At least one of the top display and the criteria is non-null
                                // here, because the absence test covered both ranges.
                                TopDisplayWithCriteria(topDisplay, criteria)
                            }
                            // At least one part is non-null, for the same reason as the pair
                            // above.
                            ExplorationDefinitionWithDetails(explorationDefinition, displayWithCriteria)
                        }
                        // The destination is always present inside this pair; only its exploration
                        // details may be null.
                        DestinationWithExploration(destination, destinationExploration)
                    }
                    // The banner is always built at this point; its destination may be null.
                    UserTypeBannerWithDestination(banner, bannerDestination)
                }

                // Twenty-seven positional User arguments in alias order, with the title style
                // string converted in place; the UserBundle then adds the optional badge,
                // statistics and banner, and the UserList takes the four list columns.
                result.add(
                    UserListEntry(
                        UserList(userListId, userListUserId, userListOrder, userListQuery),
                        UserBundle(
                            User(
                                userId,
                                userBestBadge,
                                userIsActiveThreadCount,
                                userCanIgnore,
                                userCommentCount,
                                userCommentsPerDay,
                                userDescription,
                                userFlags,
                                userIsFollowable,
                                userIsFollowed,
                                userHasProfileUserTypeBanner,
                                userHasThreadUserTypeBanner,
                                userIconDetailURL,
                                userIconListURL,
                                userIsIgnored,
                                userJoined,
                                userLikesReceived,
                                userIsMessageable,
                                userSiteURL,
                                userShouldDisplayTitleInThreadList,
                                userStatus,
                                userThreadCount,
                                userTitle,
                                TitleStyleConverter.toTitleStyle(userTitleStyle),
                                userUserTypeExpiredIconURL,
                                userUserTypeIconURL,
                                userUsername
                            ),
                            userBadge,
                            userStatistics,
                            userTypeBanner
                        )
                    )
                )
            }
            // Returns the filled list; the finally block still runs before control leaves.
            return result
        } finally {
            // Closes the cursor and then releases the SqlQuery, both on return and when a
            // conversion throws.
            cursor.close()
            query.release()
        }
    }
}
