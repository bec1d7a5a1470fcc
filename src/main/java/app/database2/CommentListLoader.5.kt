package app.database2

import dbutil.DbUtil
import app.data.db.Badge
import com.pelnono.presentation.model.Criteria
import entities.Destination
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.TopDisplay
import app.data.db.User
import app.data.db.UserList
import app.data.db.UserStatisticsEntity
import com.pelnono.presentation.widget.UserTypeBanner
import fieldnames.DestinationFieldNameConverter
import fieldtypes.DestinationFieldTypeConverter
import java.util.concurrent.Callable
import storage.SqlQuery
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
import app.whereabouts.WhereaboutsConverter

/**
 * Turns one query's rows into user list entries, each with its user and the optional badge,
 * statistics and user type banner tree. It is a Callable, so the load can be handed to an executor
 * and run off the calling thread.
 */
class CommentListLoader(
    @JvmField val roomDatabase: Any,
    @JvmField val queryObject: Any
) : Callable<Any?> {

    /**
     * The declared return type is Any? only to match Callable<Any?>; the value is always the
     * ArrayList built by loadUserLists.
     */
    override fun call(): Any? = loadUserLists()

    /**
     * Both casts run before the cursor is opened. A wrong argument type throws ClassCastException
     * while there is still no cursor to close and the query is not released.
     */
    private fun loadUserLists(): ArrayList<UserListEntry> {
        val database = UserListDao.getDatabase(roomDatabase as UserListDao)
        val query = queryObject as SqlQuery
        val cursor = DbUtil.query(database, query, false)
        try {
            // All column positions are resolved once here, before the row loop, so each row is
            // read by position only. Every name must match a column alias that the query produces.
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

            // These arrays exist only for the all-null checks below, so their order does not
            // matter, but their membership does. A column added to an entity but left out of its
            // array can be non-null while the check still reports the object as absent, and the
            // object is then dropped.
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

            // The list is sized to the row count up front, because the loop adds exactly one entry
            // per row.
            val result = ArrayList<UserListEntry>(cursor.count)
            // The cursor starts before the first row, so an empty result skips the loop and
            // returns an empty list. Rows are never merged: two rows with the same list id become
            // two separate entries.
            while (cursor.moveToNext()) {
                // List and user columns are read without a null check. These fields are treated as
                // always present in the joined row.
                val userListId = cursor.getString(listIdCol)
                val userListUserId = cursor.getLong(listUserIdCol)
                val userListOrder = cursor.getInt(listOrderCol)
                val userListQuery = cursor.getString(listQueryCol)
                val userId = cursor.getLong(userIdCol)
                // Nullable columns are guarded with isNull, because a typed getter on a NULL cell
                // returns a primitive rather than null. Without the guard, a missing value would
                // silently turn into a 0 or false.
                val userBestBadge = if (cursor.isNull(userBestBadgeCol)) null else cursor.getLong(userBestBadgeCol)
                val userIsActiveThreadCount = if (cursor.isNull(userActiveThreadCountCol)) null else cursor.getInt(userActiveThreadCountCol)
                // Booleans are stored as integers, and any non-zero value reads as true. For
                // nullable flags like this one, a NULL cell stays null instead of collapsing to
                // false.
                val userCanIgnore = if (cursor.isNull(userCanIgnoreCol)) null else cursor.getInt(userCanIgnoreCol) != 0
                val userCommentCount = if (cursor.isNull(userCommentCountCol)) null else cursor.getInt(userCommentCountCol)
                val userCommentsPerDay = if (cursor.isNull(userCommentsPerDayCol)) null else cursor.getDouble(userCommentsPerDayCol)
                val userDescription = if (cursor.isNull(userDescriptionCol)) null else cursor.getString(userDescriptionCol)
                // Flags, followable, joined, show-title, status and username are read unguarded.
                // The User constructor takes them as non-null, so a NULL here would arrive as a
                // default such as 0 or false, not as null.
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
                val userTitleStyle = if (cursor.isNull(userTitleStyleCol)) null else cursor.getString(userTitleStyleCol)
                val userUserTypeExpiredIconURL = if (cursor.isNull(userTypeExpiredIconCol)) null else cursor.getString(userTypeExpiredIconCol)
                val userUserTypeIconURL = if (cursor.isNull(userTypeIconCol)) null else cursor.getString(userTypeIconCol)
                val userUsername = cursor.getString(userUsernameCol)
                // A badge exists only if at least one badge column is non-null. When it does
                // exist, every field except the locked description is read as non-null.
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
                // Statistics follow the same rule: the object is null only when all eleven
                // statistics columns are null. Average temperature and hot percentage are read as
                // doubles, and the rest as ints.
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
                // The banner check covers the banner columns and every relation nested under it. A
                // row whose banner columns are all NULL but whose destination, exploration, top
                // display or criteria columns are not still builds a UserTypeBanner, so the nested
                // data is kept rather than lost.
                val userTypeBanner = if (allNull(bannerColumns, destinationColumns, explorationColumns, topDisplayColumns, criteriaColumns)) null else {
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
                    // The destination is present if any destination column, or any column of the
                    // exploration, top display or criteria under it, is non-null. For example, a
                    // row where only criteria_hash is set still goes down through banner,
                    // destination and exploration, and none of those levels is dropped.
                    val bannerDestination = if (allNull(destinationColumns, explorationColumns, topDisplayColumns, criteriaColumns)) null else {
                        // Destination type and thread type go through their converters as nullable
                        // values, and the converter results are passed on without a null check.
                        val destinationType = DestinationTypeConverter.toDestinationType(if (cursor.isNull(destTypeCol)) null else cursor.getString(destTypeCol))
                        val threadType = ThreadTypeConverter.toThreadType(if (cursor.isNull(destThreadTypeCol)) null else cursor.getLong(destThreadTypeCol))
                        // Field name, field type, section and tab are required. If any converter
                        // returns null, the whole load throws IllegalStateException and no entries
                        // are returned. The finally block still closes the cursor and releases the
                        // query.
                        val fieldName = DestinationFieldNameConverter.toDestinationFieldName(if (cursor.isNull(destFieldNameCol)) null else cursor.getString(destFieldNameCol))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL.")
                        val fieldType = DestinationFieldTypeConverter.toDestinationFieldType(if (cursor.isNull(destFieldTypeCol)) null else cursor.getString(destFieldTypeCol))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL.")
                        val shippingCosts = com.facebook.appevents.i_2.C(if (cursor.isNull(destPrefillShippingCol)) null else cursor.getString(destPrefillShippingCol))
                        val imageList = com.facebook.appevents.i_2.C(if (cursor.isNull(destPrefillImagesCol)) null else cursor.getString(destPrefillImagesCol))
                        val section = com.facebook.appevents.g_2.R(if (cursor.isNull(destSectionCol)) null else cursor.getString(destSectionCol))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL.")
                        val tab = com.facebook.appevents.m.N(if (cursor.isNull(destTabCol)) null else cursor.getString(destTabCol))
                            ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL.")
                        // Arguments are positional, so this order must follow the Destination
                        // constructor exactly. Swapping two neighbouring String columns compiles
                        // without error but puts the values in the wrong fields.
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
                        // The exploration wrapper exists when any exploration, top display or
                        // criteria column is non-null. Inside it, the definition can still be null
                        // while the display and criteria part is filled.
                        val destinationExploration = if (allNull(explorationColumns, topDisplayColumns, criteriaColumns)) null else {
                            // The definition itself is built only when one of its own columns is
                            // non-null. Its whereabouts value is required and throws if the
                            // converter returns null.
                            val explorationDefinition = if (allNull(explorationColumns)) null else {
                                val whereabouts = WhereaboutsConverter.toThreadListWhereabouts(if (cursor.isNull(explWhereaboutsCol)) null else cursor.getString(explWhereaboutsCol))
                                    ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL.")
                                // Id, screen name and criteria hash are read as non-null. The tab
                                // set and filter set converters receive null when their columns
                                // are NULL.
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
                            // This pair exists if either the top display or the criteria is
                            // present. Either side may then be null on its own.
                            val displayWithCriteria = if (allNull(topDisplayColumns, criteriaColumns)) null else {
                                val topDisplay = if (allNull(topDisplayColumns)) null else {
                                    // The placeholder type may stay null, but the template is
                                    // required. A NULL or unconvertible template fails the whole
                                    // load.
                                    val placeholderType = ImagePlaceholderConverter.toImagePlaceholderType(if (cursor.isNull(topPlaceholderCol)) null else cursor.getString(topPlaceholderCol))
                                    val template = TopDisplayTemplateConverter.toTopDisplayTemplate(if (cursor.isNull(topTemplateCol)) null else cursor.getString(topTemplateCol))
                                        ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL.")
                                    // The dark-background flag is tri-state: NULL stays null, and
                                    // only a stored integer becomes true or false.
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
                                // Criteria whereabouts are passed through even when the converter
                                // returns null. In the exploration definition above, the same
                                // converter's null result is an error instead.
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
                                // Each wrapper level below is created whenever its own all-null
                                // check failed, even if the inner objects it holds turned out
                                // null.
                                TopDisplayWithCriteria(topDisplay, criteria)
                            }
                            ExplorationDefinitionWithDetails(explorationDefinition, displayWithCriteria)
                        }
                        DestinationWithExploration(destination, destinationExploration)
                    }
                    UserTypeBannerWithDestination(banner, bannerDestination)
                }

                // Each row produces exactly one entry. The title style is converted here from the
                // raw string, which may be null.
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
            // The finally block runs after the return value is computed, so the cursor is closed
            // whether the loop finishes or throws.
            return result
        } finally {
            // The cursor is closed before the query is released. Both happen on every path out of
            // the try block, including exceptions thrown by converters or constructors.
            cursor.close()
            query.release()
        }
    }
}
