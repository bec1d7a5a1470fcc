/*
 * Writes one entity into one of many SQLite tables through Room, using a single adapter whose
 * table is fixed by tableIndex at construction. createQuery returns the INSERT text for that
 * index, and bind fills that statement's "?" placeholders from the entity's fields in the same
 * column order. Room compiles the query once and then calls bind for each entity before running
 * the insert, so the two `when` blocks must stay in step index by index. Values not in 0 to 28
 * fall through to the comment_lists branch in both methods. Most larger branches are written
 * inline, while cases 22, 25, 26 and 28 are delegated to private helpers.
 */
package app.database2

import app.whereabouts.WhereaboutsConverter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.db.Badge
import app.data.db.CommentEntity
import app.data.db.CommentListEntity
import app.data.db.CriteriaEntity
import app.data.db.DestinationUrl
import app.data.db.ExplorationDefinition2
import app.data.db.Group2
import app.data.db.GroupList
import app.data.db.ItemSummaryRecord
import app.data.db.ListBannersMetadataEntity
import app.data.db.LocationEntity
import app.data.db.Merchant
import app.data.db.NotificationPayloadEntity
import app.data.db.PinnedThreadMetadataEntity
import app.data.db.SmileyEntity
import app.data.db.SubscribedDraraLixEntity
import app.data.db.ThreadGroupEntity
import app.data.db.LorveVexEntity
import app.data.db.TopDisplay2
import app.data.db.User
import app.data.db.UserBadgeEntity
import app.data.db.UserList
import app.data.db.UserStatisticsEntity
import app.data.db.UserTopBadgeEntity
import app.data.db.UserTypeBanner2
import app.data.db.VoucherLabel

// Single insertion adapter that dispatches to the SQL and bindings of one table, chosen by tableIndex.
class MultiTableInsertAdapter(
    database: RoomDatabase,
    val tableIndex: Int,
) : EntityInsertionAdapter<Any>(database) {
    /**
     * Picks the SQL for this adapter's tableIndex; Room compiles it once and reuses the statement.
     * Every branch but 13 uses INSERT OR REPLACE, so a row that conflicts on a unique key is
     * deleted and rewritten with the new values. Any index other than 0 to 28, negative ones
     * included, reaches the else branch and targets comment_lists. Each column list here fixes the
     * 1-based positions that the matching branch of bind must fill, so adding, removing or
     * reordering a column means changing both places.
     */
    public override fun createQuery(): String = when (tableIndex) {
        // exploration_definition has ten columns; bind case 0 fills positions 1 to 10 in this
        // order, for example position 7 with criteriaHash and position 10 with goToThreadId.
        0 -> "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_id`,`exploration_definition_whereabouts`,`exploration_definition_tab_set_type`,`exploration_definition_filter_set_type`,`exploration_definition_analytics_screen_name`,`exploration_definition_top_display_id`,`exploration_definition_criteria_hash`,`exploration_definition_is_feed_for_you`,`exploration_definition_screen_view_pixel_url`,`exploration_definition_go_to_thread_id`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `top_display` (`top_display_id`,`top_display_title`,`top_display_image_url`,`top_display_image_placeholder_type`,`top_display_template`,`top_display_background_image_smartphone_url`,`top_display_background_image_tablet_url`,`top_display_is_dark_background`) VALUES (?,?,?,?,?,?,?,?)"
        2 -> "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`,`criteria_only_discussions`,`criteria_only_feedback`,`criteria_only_vouchers`,`criteria_only_non_expired`,`criteria_only_online`,`criteria_location_ids`,`criteria_min_price`,`criteria_max_price`,`criteria_whereabouts`,`criteria_unknown_fields`,`criteria_sorting_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_url`,`destination_urls_sync_date`) VALUES (?,?,?)"
        // Same text as case 0, and bind case 4 repeats case 0's bindings, so indices 0 and 4
        // produce the same rows.
        4 -> "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_id`,`exploration_definition_whereabouts`,`exploration_definition_tab_set_type`,`exploration_definition_filter_set_type`,`exploration_definition_analytics_screen_name`,`exploration_definition_top_display_id`,`exploration_definition_criteria_hash`,`exploration_definition_is_feed_for_you`,`exploration_definition_screen_view_pixel_url`,`exploration_definition_go_to_thread_id`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        5 -> "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groups_icon_detail_url`,`groups_icon_list_url`,`groups_default`,`groups_assigned_by_system`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`,`groups_thread_type_referral_offer`,`groups_shown_pixel_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `group_lists` (`group_lists_group_id`,`group_lists_list_id`,`group_lists_order`) VALUES (?,?,?)"
        7 -> "INSERT OR REPLACE INTO `list_banners_metadata` (`list_banners_metadata_id`,`list_banners_metadata_hidden`,`list_banners_metadata_insert_date`) VALUES (?,?,?)"
        8 -> "INSERT OR REPLACE INTO `locations` (`locations_id`,`locations_parent_id`,`locations_children_count`,`locations_depth`,`locations_name`,`locations_order`) VALUES (?,?,?,?,?,?)"
        9 -> "INSERT OR REPLACE INTO `merchants` (`merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        10 -> "INSERT OR REPLACE INTO `messages` (`messages_id`,`messages_buffer_id`,`messages_conversation_id`,`messages_can_reply`,`messages_conversation_name`,`messages_error`,`messages_flag`,`messages_infraction`,`messages_read`,`messages_recipient`,`messages_sender`,`messages_sender_connected_user`,`messages_sent`,`messages_sync_date`,`messages_message_content`,`messages_message_tags_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        11 -> "INSERT OR REPLACE INTO `notification_payload` (`notification_payload_notification_payload_id`,`notification_payload_notification_payload`,`notification_payload_should_delete_notification_payload`,`notification_payload_stack_with`) VALUES (?,?,?,?)"
        // The widest statement here, with 61 columns; bind case 12 fills positions 1 through 61,
        // ending with voucherLabelId at 61.
        12 -> "INSERT OR REPLACE INTO `threads` (`threads_id`,`threads_main_group_id`,`threads_merchant_id`,`threads_type`,`threads_user_id`,`threads_is_shipping_free`,`threads_can_vote`,`threads_code`,`threads_comment_count`,`threads_thread_url`,`threads_discount`,`threads_display_price_as_free`,`threads_display_update_pending`,`threads_editable`,`threads_event_count`,`threads_expiration_date`,`threads_expired`,`threads_featured`,`threads_feed_item_date`,`threads_group_count`,`threads_group_display_summary`,`threads_hot_date`,`threads_icon_detail_url`,`threads_icon_list_url`,`threads_is_free_shipping_voucher`,`threads_is_hot`,`threads_is_nsfw`,`threads_is_super_hot`,`threads_is_trending`,`threads_product_url`,`threads_local`,`threads_next_best_price`,`threads_next_best_price_display`,`threads_origin`,`threads_percentage_off`,`threads_percentage_off_display`,`threads_previous_vote`,`threads_price`,`threads_price_display`,`threads_price_discount`,`threads_price_discount_display`,`threads_price_off`,`threads_price_off_display`,`threads_saved`,`threads_saved_at`,`threads_shareable_url`,`threads_shipping_price`,`threads_shipping_price_display`,`threads_show_bumped_status`,`threads_start_date`,`threads_status`,`threads_submitted`,`threads_sync_date`,`threads_temperature_level`,`threads_temperature_rating`,`threads_title`,`threads_title_prefix_tag`,`threads_updated`,`threads_affiliated_product_url`,`threads_is_verified`,`threads_voucher_label_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // The only OR IGNORE insert: on a constraint conflict SQLite skips the row and keeps the
        // one already stored. This statement fills 13 users columns, while case 22 fills 27, so a
        // fuller row already written through case 22 is not replaced by this smaller one. Columns
        // left out of this list get whatever default the table defines.
        13 -> "INSERT OR IGNORE INTO `users` (`users_id`,`users_username`,`users_title`,`users_title_style`,`users_should_display_title_in_thread_list`,`users_followable`,`users_status`,`users_icon_list_url`,`users_icon_detail_url`,`users_joined`,`users_user_type_icon_url`,`users_user_type_expired_icon_url`,`users_flags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        14 -> "INSERT OR REPLACE INTO `pinned_threads_metadata` (`pinned_threads_metadata_thread_id`,`pinned_threads_metadata_hidden`) VALUES (?,?)"
        15 -> "INSERT OR REPLACE INTO `referral_campaign_additional_info` (`referral_campaign_additional_info_thread_id`,`referral_campaign_additional_info_number_of_refresh`,`referral_campaign_additional_info_date`,`referral_campaign_additional_info_latest_code`,`referral_campaign_additional_info_latest_link`,`referral_campaign_additional_info_number_of_posters`,`referral_campaign_additional_info_is_end_of_campaign`,`referral_campaign_additional_info_offer_type`) VALUES (?,?,?,?,?,?,?,?)"
        16 -> "INSERT OR REPLACE INTO `smileys` (`smileys_name`,`smileys_available_in_editor`,`smileys_file`,`smileys_last_updated_at`,`smileys_order`,`smileys_resources_identifier`,`smileys_text`) VALUES (?,?,?,?,?,?,?)"
        17 -> "INSERT OR REPLACE INTO `subscribed_keyword_alerts` (`subscribed_keyword_alerts_id`,`subscribed_keyword_alerts_hash`,`subscribed_keyword_alerts_label`,`subscribed_keyword_alerts_temperature`,`subscribed_keyword_alerts_image_url`,`subscribed_keyword_alerts_instant_email`,`subscribed_keyword_alerts_analytics_source`,`subscribed_keyword_alerts_analytics_subscription_type`) VALUES (?,?,?,?,?,?,?,?)"
        18 -> "INSERT OR REPLACE INTO `thread_groups` (`thread_groups_group_id`,`thread_groups_thread_id`) VALUES (?,?)"
        19 -> "INSERT OR REPLACE INTO `thread_reminders` (`thread_reminders_thread_id`,`thread_reminders_date`,`thread_reminders_thread_title`,`thread_reminders_thread_type`,`thread_reminders_thread_merchant_name`,`thread_reminders_thread_image_url`,`thread_reminders_thread_price`,`thread_reminders_alarm_id`) VALUES (?,?,?,?,?,?,?,?)"
        // Same text as case 1; bind case 20 repeats case 1, so indices 1 and 20 write top_display
        // identically.
        20 -> "INSERT OR REPLACE INTO `top_display` (`top_display_id`,`top_display_title`,`top_display_image_url`,`top_display_image_placeholder_type`,`top_display_template`,`top_display_background_image_smartphone_url`,`top_display_background_image_tablet_url`,`top_display_is_dark_background`) VALUES (?,?,?,?,?,?,?,?)"
        21 -> "INSERT OR REPLACE INTO `users_badges` (`users_badges_badge_id`,`users_badges_user_id`,`users_badges_current_progress`,`users_badges_earned`,`users_badges_needed_progress`,`users_badges_position`) VALUES (?,?,?,?,?,?)"
        // The full users row with 27 columns, filled by bindUser. Unlike case 13, it replaces any
        // row it conflicts with, so every column is rewritten from the User entity.
        22 -> "INSERT OR REPLACE INTO `users` (`users_id`,`users_best_badge`,`users_active_thread_count`,`users_can_ignore`,`users_comment_count`,`users_comments_per_day`,`users_description`,`users_flags`,`users_followable`,`users_followed`,`users_has_profile_user_type_banner`,`users_has_thread_user_type_banner`,`users_icon_detail_url`,`users_icon_list_url`,`users_ignored`,`users_joined`,`users_likes_received`,`users_messageable`,`users_pepper_url`,`users_should_display_title_in_thread_list`,`users_status`,`users_thread_count`,`users_title`,`users_title_style`,`users_user_type_expired_icon_url`,`users_user_type_icon_url`,`users_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        23 -> "INSERT OR REPLACE INTO `user_lists` (`user_lists_list_id`,`user_lists_user_id`,`user_lists_order`,`user_lists_query`) VALUES (?,?,?,?)"
        24 -> "INSERT OR REPLACE INTO `user_statistics` (`user_statistics_id`,`user_statistics_average_deal_temp`,`user_statistics_comment_count`,`user_statistics_deal_comment_count`,`user_statistics_deal_count`,`user_statistics_discussion_comment_count`,`user_statistics_discussion_count`,`user_statistics_follower_count`,`user_statistics_hottest_deal_temp`,`user_statistics_like_count`,`user_statistics_percentage_of_hot_deals`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        25 -> "INSERT OR REPLACE INTO `users_top_badges` (`users_top_badges_badge_id`,`users_top_badges_user_id`,`users_top_badges_order`) VALUES (?,?,?)"
        26 -> "INSERT OR REPLACE INTO `user_type_banners` (`user_type_banners_user_id`,`user_type_banners_background_style`,`user_type_banners_banner_display_type`,`user_type_banners_banner_type`,`user_type_banners_button_1_text`,`user_type_banners_button_2_text`,`user_type_banners_caption`,`user_type_banners_description`,`user_type_banners_destination_1`,`user_type_banners_destination_2`,`user_type_banners_expanded_by_default`,`user_type_banners_icon_url`,`user_type_banners_tag`,`user_type_banners_title`,`user_type_banners_title_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        27 -> "INSERT OR REPLACE INTO `voucher_label` (`voucher_label_id`,`voucher_label_label`) VALUES (?,?)"
        // badges has nine columns, filled by bindBadge, where only the eighth (locked description)
        // can be NULL.
        28 -> "INSERT OR REPLACE INTO `badges` (`badges_id`,`badges_description`,`badges_detail`,`badges_image_greyscale_uri_large`,`badges_image_greyscale_uri_small`,`badges_uri_large_large`,`badges_uri_large_small`,`badges_locked_description`,`badges_name`) VALUES (?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `comment_lists` (`comment_lists_list_id_hash`,`comment_lists_comment_id`,`comment_lists_sort_value`,`comment_lists_thread_id`) VALUES (?,?,?,?)"
    }

    /**
     * Fills the 27 users placeholders from case 22 by casting to User, which throws
     * ClassCastException for any other type. Every nullable field goes through the same pattern:
     * read it once into a local, then bind NULL or the value at its fixed position. Non-null
     * fields are bound directly. For example, with activeThreadCount = 5 position 3 gets 5L, and
     * with null it gets NULL.
     */
    private fun bindUser(statement: SupportSQLiteStatement, entity: Any) {
        val e = entity as User
        statement.bindLong(1, e.id)
        // bestBadge is bound with bindLong without conversion, so it is a Long? rather than an
        // Int?.
        val _tmp = e.bestBadge
        if (_tmp == null) statement.bindNull(2) else statement.bindLong(2, _tmp)
        val _tmp_1 = e.activeThreadCount
        if (_tmp_1 == null) statement.bindNull(3) else statement.bindLong(3, _tmp_1.toLong())
        // Nullable Booleans are stored tri-state: null gives NULL, true gives 1 and false gives 0.
        // For example, canIgnore = false gives _tmp_2 = 0, and position 4 receives 0L.
        val _tmp_2 = e.canIgnore?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) statement.bindNull(4) else statement.bindLong(4, _tmp_2.toLong())
        val _tmp_3 = e.commentCount
        if (_tmp_3 == null) statement.bindNull(5) else statement.bindLong(5, _tmp_3.toLong())
        val _tmp_4 = e.commentsPerDay
        // commentsPerDay is the only REAL value in this row and is bound with bindDouble.
        if (_tmp_4 == null) statement.bindNull(6) else statement.bindDouble(6, _tmp_4)
        val _tmp_5 = e.description
        if (_tmp_5 == null) statement.bindNull(7) else statement.bindString(7, _tmp_5)
        // flags is non-null and widened from Int to Long; it always writes a number, never NULL.
        statement.bindLong(8, e.flags.toLong())
        statement.bindLong(9, if (e.followable) 1L else 0L)
        val _tmp_6 = e.followed?.let { if (it) 1 else 0 }
        if (_tmp_6 == null) statement.bindNull(10) else statement.bindLong(10, _tmp_6.toLong())
        val _tmp_7 = e.hasProfileUserTypeBanner?.let { if (it) 1 else 0 }
        if (_tmp_7 == null) statement.bindNull(11) else statement.bindLong(11, _tmp_7.toLong())
        val _tmp_8 = e.hasThreadUserTypeBanner?.let { if (it) 1 else 0 }
        if (_tmp_8 == null) statement.bindNull(12) else statement.bindLong(12, _tmp_8.toLong())
        val _tmp_9 = e.iconDetailUrl
        if (_tmp_9 == null) statement.bindNull(13) else statement.bindString(13, _tmp_9)
        val _tmp_10 = e.iconListUrl
        if (_tmp_10 == null) statement.bindNull(14) else statement.bindString(14, _tmp_10)
        val _tmp_11 = e.ignored?.let { if (it) 1 else 0 }
        if (_tmp_11 == null) statement.bindNull(15) else statement.bindLong(15, _tmp_11.toLong())
        // joined is a non-null Long and goes straight to position 16 (users_joined).
        statement.bindLong(16, e.joined)
        val _tmp_12 = e.likesReceived
        if (_tmp_12 == null) statement.bindNull(17) else statement.bindLong(17, _tmp_12.toLong())
        val _tmp_13 = e.messageable?.let { if (it) 1 else 0 }
        if (_tmp_13 == null) statement.bindNull(18) else statement.bindLong(18, _tmp_13.toLong())
        // Position 19 is the users_pepper_url column, and it is filled from siteUrl.
        val _tmp_14 = e.siteUrl
        if (_tmp_14 == null) statement.bindNull(19) else statement.bindString(19, _tmp_14)
        statement.bindLong(20, if (e.shouldDisplayTitleInThreadList) 1L else 0L)
        // status is non-null, so position 21 always receives a string.
        statement.bindString(21, e.status)
        val _tmp_15 = e.threadCount
        if (_tmp_15 == null) statement.bindNull(22) else statement.bindLong(22, _tmp_15.toLong())
        val _tmp_16 = e.title
        if (_tmp_16 == null) statement.bindNull(23) else statement.bindString(23, _tmp_16)
        // titleStyle is stored as its value. A null style stores NULL.
        val _tmp_17 = e.titleStyle?.value
        if (_tmp_17 == null) statement.bindNull(24) else statement.bindString(24, _tmp_17)
        val _tmp_18 = e.userTypeExpiredIconUrl
        if (_tmp_18 == null) statement.bindNull(25) else statement.bindString(25, _tmp_18)
        val _tmp_19 = e.userTypeIconUrl
        if (_tmp_19 == null) statement.bindNull(26) else statement.bindString(26, _tmp_19)
        // username is the last column in the query, so it takes position 27. It is non-null and
        // bound without a check.
        statement.bindString(27, e.username)
    }

    /**
     * Case 25: three positions in query order (badge id, user id, order). order is widened from
     * Int and bound as a number.
     */
    private fun bindUserTopBadge(statement: SupportSQLiteStatement, entity: Any) {
        val e = entity as UserTopBadgeEntity
        statement.bindLong(1, e.badgeId)
        statement.bindLong(2, e.userId)
        statement.bindLong(3, e.order.toLong())
    }

    /**
     * Case 26: fills 15 user_type_banners columns from UserTypeBanner2. bannerDisplayType,
     * caption, description, iconUrl and title are non-null strings bound directly.
     * backgroundStyle, the two button texts, the two destinations, tag and titleStyle may be NULL.
     */
    private fun bindUserTypeBanner(statement: SupportSQLiteStatement, entity: Any) {
        val e = entity as UserTypeBanner2
        statement.bindLong(1, e.userId)
        val _tmp = e.backgroundStyle
        if (_tmp == null) statement.bindNull(2) else statement.bindString(2, _tmp)
        statement.bindString(3, e.bannerDisplayType)
        // bannerType is numeric and widened to Long, while bannerDisplayType just above is stored
        // as text.
        statement.bindLong(4, e.bannerType.toLong())
        val _tmp_1 = e.button1Text
        if (_tmp_1 == null) statement.bindNull(5) else statement.bindString(5, _tmp_1)
        val _tmp_2 = e.button2Text
        if (_tmp_2 == null) statement.bindNull(6) else statement.bindString(6, _tmp_2)
        statement.bindString(7, e.caption)
        statement.bindString(8, e.description)
        val _tmp_3 = e.destination1
        if (_tmp_3 == null) statement.bindNull(9) else statement.bindString(9, _tmp_3)
        val _tmp_4 = e.destination2
        if (_tmp_4 == null) statement.bindNull(10) else statement.bindString(10, _tmp_4)
        // expandedByDefault is a plain Boolean, so the column always holds 1 or 0, never NULL.
        statement.bindLong(11, if (e.expandedByDefault) 1L else 0L)
        statement.bindString(12, e.iconUrl)
        val _tmp_5 = e.tag
        if (_tmp_5 == null) statement.bindNull(13) else statement.bindString(13, _tmp_5)
        statement.bindString(14, e.title)
        val _tmp_6 = e.titleStyle
        if (_tmp_6 == null) statement.bindNull(15) else statement.bindString(15, _tmp_6)
    }

    /**
     * Case 28: binds nine badge columns. Position 8 (lockedDescription) is the only nullable one;
     * the others are bound with bindString directly.
     */
    private fun bindBadge(statement: SupportSQLiteStatement, entity: Any) {
        val e = entity as Badge
        statement.bindLong(1, e.id)
        statement.bindString(2, e.description)
        statement.bindString(3, e.detail)
        statement.bindString(4, e.imageGreyscaleUriLarge)
        statement.bindString(5, e.imageGreyscaleUriSmall)
        statement.bindString(6, e.uriLargeLarge)
        statement.bindString(7, e.uriLargeSmall)
        val _tmp = e.lockedDescription
        if (_tmp == null) statement.bindNull(8) else statement.bindString(8, _tmp)
        statement.bindString(9, e.name)
    }

    /**
     * Called by Room for each entity after the statement from createQuery is acquired. It branches
     * on the same tableIndex, so the entity must be of the type that branch casts to, or the cast
     * throws ClassCastException. Each branch binds every position from 1 up to its query's
     * placeholder count. Because the compiled statement is reused, this leaves no value from the
     * previous entity on a placeholder.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (tableIndex) {
            // ExplorationDefinition2 into the ten exploration_definition columns.
            0 -> {
                val e = entity as ExplorationDefinition2
                statement.bindString(1, e.id)
                // whereabouts is stored by its name. A null one stores NULL.
                val _tmp = WhereaboutsConverter.fromThreadListWhereabouts(e.whereabouts)
                if (_tmp == null) statement.bindNull(2) else statement.bindString(2, _tmp)
                // tabSetType and filterSetType are stored as their value strings. A null type
                // gives NULL at positions 3 and 4.
                val _tmp_1 = e.tabSetType?.value
                if (_tmp_1 == null) statement.bindNull(3) else statement.bindString(3, _tmp_1)
                val _tmp_2 = e.filterSetType?.value
                if (_tmp_2 == null) statement.bindNull(4) else statement.bindString(4, _tmp_2)
                statement.bindString(5, e.analyticsScreenName)
                val _tmp_3 = e.topDisplayId
                if (_tmp_3 == null) statement.bindNull(6) else statement.bindString(6, _tmp_3)
                statement.bindString(7, e.criteriaHash)
                // isFeedForYou is a non-null Boolean written as 1 or 0.
                statement.bindLong(8, if (e.isFeedForYou) 1L else 0L)
                val _tmp_4 = e.screenViewPixelUrl
                if (_tmp_4 == null) statement.bindNull(9) else statement.bindString(9, _tmp_4)
                // goToThreadId is a nullable Long. NULL means no thread; otherwise the id is
                // stored at position 10.
                val _tmp_5 = e.goToThreadId
                if (_tmp_5 == null) statement.bindNull(10) else statement.bindLong(10, _tmp_5)
            }
            // TopDisplay2 into the eight top_display columns. id and title are required; the rest
            // may be NULL.
            1 -> {
                val e = entity as TopDisplay2
                statement.bindString(1, e.id)
                statement.bindString(2, e.title)
                val _tmp = e.imageUrl
                if (_tmp == null) statement.bindNull(3) else statement.bindString(3, _tmp)
                // imagePlaceholderType is stored as its value. A null one stores NULL.
                val _tmp_1 = e.imagePlaceholderType?.value
                if (_tmp_1 == null) statement.bindNull(4) else statement.bindString(4, _tmp_1)
                // template, like the placeholder type above, is stored through its value property.
                val _tmp_2 = e.template?.value
                if (_tmp_2 == null) statement.bindNull(5) else statement.bindString(5, _tmp_2)
                val _tmp_3 = e.backgroundImageSmartphoneUrl
                if (_tmp_3 == null) statement.bindNull(6) else statement.bindString(6, _tmp_3)
                val _tmp_4 = e.backgroundImageTabletUrl
                if (_tmp_4 == null) statement.bindNull(7) else statement.bindString(7, _tmp_4)
                // isDarkBackground is tri-state: null gives NULL, true gives 1, false gives 0 at
                // position 8.
                val _tmp_5 = e.isDarkBackground?.let { if (it) 1 else 0 }
                if (_tmp_5 == null) statement.bindNull(8) else statement.bindLong(8, _tmp_5.toLong())
            }
            // CriteriaEntity into 18 criteria columns. Only hash at position 1 is required; every
            // filter field after it may be NULL.
            2 -> {
                val e = entity as CriteriaEntity
                statement.bindString(1, e.hash)
                val _tmp = e.query
                if (_tmp == null) statement.bindNull(2) else statement.bindString(2, _tmp)
                // tab is stored as its value string at position 3, or NULL when no tab is set.
                val _tmp_1 = e.tab?.value
                if (_tmp_1 == null) statement.bindNull(3) else statement.bindString(3, _tmp_1)
                val _tmp_2 = e.groupId
                // groupId, merchantId, eventId and userId (positions 4 to 7) are nullable Longs
                // bound without conversion.
                if (_tmp_2 == null) statement.bindNull(4) else statement.bindLong(4, _tmp_2)
                val _tmp_3 = e.merchantId
                if (_tmp_3 == null) statement.bindNull(5) else statement.bindLong(5, _tmp_3)
                val _tmp_4 = e.eventId
                if (_tmp_4 == null) statement.bindNull(6) else statement.bindLong(6, _tmp_4)
                val _tmp_5 = e.userId
                if (_tmp_5 == null) statement.bindNull(7) else statement.bindLong(7, _tmp_5)
                // The five only* filters use the tri-state Boolean encoding. For example,
                // onlyVouchers = true binds 1 at position 10, and null binds NULL.
                val _tmp_6 = e.onlyDiscussions?.let { if (it) 1 else 0 }
                if (_tmp_6 == null) statement.bindNull(8) else statement.bindLong(8, _tmp_6.toLong())
                val _tmp_7 = e.onlyFeedback?.let { if (it) 1 else 0 }
                if (_tmp_7 == null) statement.bindNull(9) else statement.bindLong(9, _tmp_7.toLong())
                val _tmp_8 = e.onlyVouchers?.let { if (it) 1 else 0 }
                if (_tmp_8 == null) statement.bindNull(10) else statement.bindLong(10, _tmp_8.toLong())
                val _tmp_9 = e.onlyNonExpired?.let { if (it) 1 else 0 }
                if (_tmp_9 == null) statement.bindNull(11) else statement.bindLong(11, _tmp_9.toLong())
                val _tmp_10 = e.onlyOnline?.let { if (it) 1 else 0 }
                if (_tmp_10 == null) statement.bindNull(12) else statement.bindLong(12, _tmp_10.toLong())
                // locationIds is held as a single string and stored as given at position 13.
                val _tmp_11 = e.locationIds
                if (_tmp_11 == null) statement.bindNull(13) else statement.bindString(13, _tmp_11)
                val _tmp_12 = e.minPrice
                // minPrice and maxPrice are widened with toLong before binding. For example,
                // minPrice = 20 is stored as 20L at position 14.
                if (_tmp_12 == null) statement.bindNull(14) else statement.bindLong(14, _tmp_12.toLong())
                val _tmp_13 = e.maxPrice
                if (_tmp_13 == null) statement.bindNull(15) else statement.bindLong(15, _tmp_13.toLong())
                // Same whereabouts conversion as case 0, but written to position 16
                // (criteria_whereabouts).
                val _tmp_14 = WhereaboutsConverter.fromThreadListWhereabouts(e.whereabouts)
                if (_tmp_14 == null) statement.bindNull(16) else statement.bindString(16, _tmp_14)
                val _tmp_15 = e.unknownFields
                if (_tmp_15 == null) statement.bindNull(17) else statement.bindString(17, _tmp_15)
                val _tmp_16 = e.sortingOrder
                if (_tmp_16 == null) statement.bindNull(18) else statement.bindString(18, _tmp_16)
            }
            // DestinationUrl has three required values: hash, url and syncDate as a Long.
            3 -> {
                val e = entity as DestinationUrl
                statement.bindString(1, e.hash)
                statement.bindString(2, e.url)
                statement.bindLong(3, e.syncDate)
            }
            // Same bindings as case 0, for the same statement text at index 4.
            4 -> {
                val e = entity as ExplorationDefinition2
                statement.bindString(1, e.id)
                val _tmp = WhereaboutsConverter.fromThreadListWhereabouts(e.whereabouts)
                if (_tmp == null) statement.bindNull(2) else statement.bindString(2, _tmp)
                val _tmp_1 = e.tabSetType?.value
                if (_tmp_1 == null) statement.bindNull(3) else statement.bindString(3, _tmp_1)
                val _tmp_2 = e.filterSetType?.value
                if (_tmp_2 == null) statement.bindNull(4) else statement.bindString(4, _tmp_2)
                statement.bindString(5, e.analyticsScreenName)
                val _tmp_3 = e.topDisplayId
                if (_tmp_3 == null) statement.bindNull(6) else statement.bindString(6, _tmp_3)
                statement.bindString(7, e.criteriaHash)
                statement.bindLong(8, if (e.isFeedForYou) 1L else 0L)
                val _tmp_4 = e.screenViewPixelUrl
                if (_tmp_4 == null) statement.bindNull(9) else statement.bindString(9, _tmp_4)
                val _tmp_5 = e.goToThreadId
                if (_tmp_5 == null) statement.bindNull(10) else statement.bindLong(10, _tmp_5)
            }
            // Group2 into 26 groups columns. Counts and display order are Ints widened to Long;
            // all Boolean fields are non-null and stored as 1 or 0.
            5 -> {
                val e = entity as Group2
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.activeDealCount.toLong())
                statement.bindLong(3, e.activeVoucherCount.toLong())
                statement.bindLong(4, e.commentCount.toLong())
                val _tmp = e.description
                if (_tmp == null) statement.bindNull(5) else statement.bindString(5, _tmp)
                val _tmp_1 = e.descriptionWithoutLineBreaks
                if (_tmp_1 == null) statement.bindNull(6) else statement.bindString(6, _tmp_1)
                // displayOrder and flag go to positions 7 and 8 as numbers.
                statement.bindLong(7, e.displayOrder.toLong())
                statement.bindLong(8, e.flag.toLong())
                val _tmp_2 = e.heroBannerSmartphoneUrl
                if (_tmp_2 == null) statement.bindNull(9) else statement.bindString(9, _tmp_2)
                val _tmp_3 = e.heroBannerTabletUrl
                if (_tmp_3 == null) statement.bindNull(10) else statement.bindString(10, _tmp_3)
                val _tmp_4 = e.iconDetailUrl
                if (_tmp_4 == null) statement.bindNull(11) else statement.bindString(11, _tmp_4)
                val _tmp_5 = e.iconListUrl
                if (_tmp_5 == null) statement.bindNull(12) else statement.bindString(12, _tmp_5)
                statement.bindLong(13, if (e.isDefault) 1L else 0L)
                statement.bindLong(14, if (e.isAssignedBySystem) 1L else 0L)
                statement.bindString(15, e.title)
                // Position 16 is groups_pepper_url, from pepperUrl.
                val _tmp_6 = e.pepperUrl
                if (_tmp_6 == null) statement.bindNull(16) else statement.bindString(16, _tmp_6)
                statement.bindLong(17, if (e.sectionDeals) 1L else 0L)
                statement.bindLong(18, if (e.sectionDiscussions) 1L else 0L)
                // syncDate is a non-null Long and goes in unchanged at position 19.
                statement.bindLong(19, e.syncDate)
                statement.bindLong(20, e.threadCount.toLong())
                statement.bindLong(21, if (e.threadTypeDeal) 1L else 0L)
                statement.bindLong(22, if (e.threadTypeDealVoucher) 1L else 0L)
                // Position 23 is the groups_thread_type_discussion_feedback column, filled from
                // threadTypeDortaTec.
                statement.bindLong(23, if (e.threadTypeDortaTec) 1L else 0L)
                statement.bindLong(24, if (e.threadTypeVoucher) 1L else 0L)
                statement.bindLong(25, if (e.threadTypeReferralOffer) 1L else 0L)
                val _tmp_7 = e.shownPixelUrl
                // shownPixelUrl is the last column, 26, and may be NULL.
                if (_tmp_7 == null) statement.bindNull(26) else statement.bindString(26, _tmp_7)
            }
            // GroupList is a three-column link row: groupId (Long), listId (String), and order
            // widened from Int.
            6 -> {
                val e = entity as GroupList
                statement.bindLong(1, e.groupId)
                statement.bindString(2, e.listId)
                statement.bindLong(3, e.order.toLong())
            }
            // ListBannersMetadataEntity: id at 1 and insertDate at 3. Position 2 is a constant, so
            // nothing in the entity sets it.
            7 -> {
                val e = entity as ListBannersMetadataEntity
                statement.bindString(1, e.id)
                // hidden is always stored as true
                statement.bindLong(2, 1L)
                // insertDate is a non-null Long.
                statement.bindLong(3, e.insertDate)
            }
            // LocationEntity into six locations columns. parentId is non-null and is always bound
            // as a number; only name at position 5 can be NULL.
            8 -> {
                val e = entity as LocationEntity
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.parentId)
                statement.bindLong(3, e.childrenCount.toLong())
                statement.bindLong(4, e.depth.toLong())
                val _tmp = e.name
                if (_tmp == null) statement.bindNull(5) else statement.bindString(5, _tmp)
                statement.bindLong(6, e.order.toLong())
            }
            // Merchant into eleven merchants columns. description, descriptionWithoutLineBreaks,
            // name and urlName are bound directly as non-null strings; the URL and icon fields may
            // be NULL.
            9 -> {
                val e = entity as Merchant
                statement.bindLong(1, e.id)
                statement.bindString(2, e.description)
                statement.bindString(3, e.descriptionWithoutLineBreaks)
                val _tmp = e.externalUrl
                if (_tmp == null) statement.bindNull(4) else statement.bindString(4, _tmp)
                val _tmp_1 = e.heroBannerSmartphoneUrl
                if (_tmp_1 == null) statement.bindNull(5) else statement.bindString(5, _tmp_1)
                val _tmp_2 = e.heroBannerTabletUrl
                if (_tmp_2 == null) statement.bindNull(6) else statement.bindString(6, _tmp_2)
                val _tmp_3 = e.iconDetailUri
                if (_tmp_3 == null) statement.bindNull(7) else statement.bindString(7, _tmp_3)
                val _tmp_4 = e.iconListUri
                if (_tmp_4 == null) statement.bindNull(8) else statement.bindString(8, _tmp_4)
                statement.bindString(9, e.name)
                val _tmp_5 = e.pepperUrl
                if (_tmp_5 == null) statement.bindNull(10) else statement.bindString(10, _tmp_5)
                statement.bindString(11, e.urlName)
            }
            // Binds a CommentEntity into the 16 positions of the messages statement. The position
            // numbers, not the field names, decide which column each value lands in.
            10 -> {
                val e = entity as CommentEntity
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.threadId)
                statement.bindLong(3, e.userId)
                // isDeleted, isEdited, isPinned and isReported are non-null Booleans, stored as 1
                // or 0 at positions 4, 8, 9 and 12.
                statement.bindLong(4, if (e.isDeleted) 1L else 0L)
                val _tmp = e.deletedReason
                if (_tmp == null) statement.bindNull(5) else statement.bindString(5, _tmp)
                // the error column is always stored empty
                statement.bindNull(6)
                statement.bindLong(7, e.flag.toLong())
                statement.bindLong(8, if (e.isEdited) 1L else 0L)
                statement.bindLong(9, if (e.isPinned) 1L else 0L)
                statement.bindLong(10, e.likeCount.toLong())
                statement.bindLong(11, e.replyCount.toLong())
                statement.bindLong(12, if (e.isReported) 1L else 0L)
                // timestamp goes in as a Long at 13, and position at 14 is widened from Int.
                statement.bindLong(13, e.timestamp)
                statement.bindLong(14, e.position.toLong())
                // content is non-null. Its content and tagsInfo fields fill the last two positions,
                // 15 and 16.
                val _tmp_1 = e.content
                statement.bindString(15, _tmp_1.content)
                statement.bindString(16, _tmp_1.tagsInfo)
            }
            // NotificationPayloadEntity: payloadId and payload are required strings, and stackWith
            // at 4 may be NULL.
            11 -> {
                val e = entity as NotificationPayloadEntity
                statement.bindString(1, e.payloadId)
                statement.bindString(2, e.payload)
                // shouldDeletePayload is stored as 1 or 0.
                statement.bindLong(3, if (e.shouldDeletePayload) 1L else 0L)
                val _tmp = e.stackWith
                if (_tmp == null) statement.bindNull(4) else statement.bindString(4, _tmp)
            }
            // The entity type is written with its full package name because Kotlin on the JVM
            // imports java.lang.* by default, where a bare Thread would mean java.lang.Thread.
            12 -> {
                val e = entity as app.data.db.Thread
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.mainGroupId)
                statement.bindLong(3, e.merchantId)
                // type, commentCount, eventCount, featured, groupCount, previousVote and
                // temperatureRating are widened to Long. Dates such as expirationDate and
                // feedItemDate are already Longs.
                statement.bindLong(4, e.type.toLong())
                statement.bindLong(5, e.userId)
                statement.bindLong(6, if (e.isShippingFree) 1L else 0L)
                statement.bindLong(7, if (e.canVote) 1L else 0L)
                val _tmp = e.code
                if (_tmp == null) statement.bindNull(8) else statement.bindString(8, _tmp)
                statement.bindLong(9, e.commentCount.toLong())
                // threadUrl is non-null; shareableUrl at 46, status at 51 and title at 56 are the
                // other strings bound without a null check.
                statement.bindString(10, e.threadUrl)
                val _tmp_1 = e.discount
                if (_tmp_1 == null) statement.bindNull(11) else statement.bindString(11, _tmp_1)
                statement.bindLong(12, if (e.displayPriceAsFree) 1L else 0L)
                statement.bindLong(13, if (e.displayUpdatePending) 1L else 0L)
                statement.bindLong(14, if (e.editable) 1L else 0L)
                statement.bindLong(15, e.eventCount.toLong())
                statement.bindLong(16, e.expirationDate)
                statement.bindLong(17, if (e.expired) 1L else 0L)
                statement.bindLong(18, e.featured.toLong())
                statement.bindLong(19, e.feedItemDate)
                statement.bindLong(20, e.groupCount.toLong())
                val _tmp_2 = e.groupDisplaySummary
                if (_tmp_2 == null) statement.bindNull(21) else statement.bindString(21, _tmp_2)
                statement.bindLong(22, e.hotDate)
                val _tmp_3 = e.iconDetailUrl
                if (_tmp_3 == null) statement.bindNull(23) else statement.bindString(23, _tmp_3)
                val _tmp_4 = e.iconListUrl
                if (_tmp_4 == null) statement.bindNull(24) else statement.bindString(24, _tmp_4)
                statement.bindLong(25, if (e.isFreeShippingVoucher) 1L else 0L)
                statement.bindLong(26, if (e.isHot) 1L else 0L)
                statement.bindLong(27, if (e.isNsfw) 1L else 0L)
                statement.bindLong(28, if (e.isSuperHot) 1L else 0L)
                statement.bindLong(29, if (e.isTrending) 1L else 0L)
                val _tmp_5 = e.productUrl
                if (_tmp_5 == null) statement.bindNull(30) else statement.bindString(30, _tmp_5)
                statement.bindLong(31, if (e.local) 1L else 0L)
                val _tmp_6 = e.nextBestPrice
                if (_tmp_6 == null) statement.bindNull(32) else statement.bindString(32, _tmp_6)
                val _tmp_7 = e.nextBestPriceDisplay
                if (_tmp_7 == null) statement.bindNull(33) else statement.bindString(33, _tmp_7)
                // The price-related fields (origin through priceOffDisplay) are nullable strings,
                // not numbers, so each is stored as text or NULL.
                val _tmp_17 = e.origin
                if (_tmp_17 == null) statement.bindNull(34) else statement.bindString(34, _tmp_17)
                val _tmp_18 = e.percentageOff
                if (_tmp_18 == null) statement.bindNull(35) else statement.bindString(35, _tmp_18)
                val _tmp_8 = e.percentageOffDisplay
                if (_tmp_8 == null) statement.bindNull(36) else statement.bindString(36, _tmp_8)
                statement.bindLong(37, e.previousVote.toLong())
                val _tmp_19 = e.price
                if (_tmp_19 == null) statement.bindNull(38) else statement.bindString(38, _tmp_19)
                val _tmp_9 = e.priceDisplay
                if (_tmp_9 == null) statement.bindNull(39) else statement.bindString(39, _tmp_9)
                val _tmp_20 = e.priceDiscount
                if (_tmp_20 == null) statement.bindNull(40) else statement.bindString(40, _tmp_20)
                val _tmp_21 = e.priceDiscountDisplay
                if (_tmp_21 == null) statement.bindNull(41) else statement.bindString(41, _tmp_21)
                val _tmp_22 = e.priceOff
                if (_tmp_22 == null) statement.bindNull(42) else statement.bindString(42, _tmp_22)
                val _tmp_10 = e.priceOffDisplay
                if (_tmp_10 == null) statement.bindNull(43) else statement.bindString(43, _tmp_10)
                statement.bindLong(44, if (e.saved) 1L else 0L)
                // savedAt is a non-null Long even when saved is false, so position 45 always holds
                // a number.
                statement.bindLong(45, e.savedAt)
                statement.bindString(46, e.shareableUrl)
                val _tmp_11 = e.shippingPrice
                if (_tmp_11 == null) statement.bindNull(47) else statement.bindString(47, _tmp_11)
                val _tmp_12 = e.shippingPriceDisplay
                if (_tmp_12 == null) statement.bindNull(48) else statement.bindString(48, _tmp_12)
                statement.bindLong(49, if (e.showBumpedStatus) 1L else 0L)
                statement.bindLong(50, e.startDate)
                statement.bindString(51, e.status)
                // submitted, syncDate and updated are non-null Longs, at positions 52, 53 and 58.
                statement.bindLong(52, e.submitted)
                statement.bindLong(53, e.syncDate)
                val _tmp_13 = e.temperatureLevel
                if (_tmp_13 == null) statement.bindNull(54) else statement.bindString(54, _tmp_13)
                statement.bindLong(55, e.temperatureRating.toLong())
                statement.bindString(56, e.title)
                val _tmp_14 = e.titlePrefixTag
                if (_tmp_14 == null) statement.bindNull(57) else statement.bindString(57, _tmp_14)
                statement.bindLong(58, e.updated)
                val _tmp_15 = e.affiliatedProductUrl
                if (_tmp_15 == null) statement.bindNull(59) else statement.bindString(59, _tmp_15)
                statement.bindLong(60, if (e.isVerified) 1L else 0L)
                // voucherLabelId is a nullable string at the last position, 61.
                val _tmp_16 = e.voucherLabelId
                if (_tmp_16 == null) statement.bindNull(61) else statement.bindString(61, _tmp_16)
            }
            // Fills the 13 OR IGNORE users columns from ThreadRefBundle. This order differs from
            // bindUser; for example, username is at position 2 here but at 27 there, because each
            // follows its own query's column list.
            13 -> {
                val e = entity as app.thread2.ThreadRefBundle
                statement.bindLong(1, e.id)
                statement.bindString(2, e.username)
                val _tmp = e.title
                if (_tmp == null) statement.bindNull(3) else statement.bindString(3, _tmp)
                val _tmp_1 = e.titleStyle
                if (_tmp_1 == null) statement.bindNull(4) else statement.bindString(4, _tmp_1)
                statement.bindLong(5, if (e.shouldDisplayTitleInThreadList) 1L else 0L)
                statement.bindLong(6, if (e.followable) 1L else 0L)
                statement.bindString(7, e.status)
                val _tmp_2 = e.iconListUrl
                if (_tmp_2 == null) statement.bindNull(8) else statement.bindString(8, _tmp_2)
                val _tmp_3 = e.iconDetailUrl
                if (_tmp_3 == null) statement.bindNull(9) else statement.bindString(9, _tmp_3)
                statement.bindLong(10, e.joined)
                val _tmp_4 = e.userTypeIconUrl
                if (_tmp_4 == null) statement.bindNull(11) else statement.bindString(11, _tmp_4)
                val _tmp_5 = e.userTypeExpiredIconUrl
                if (_tmp_5 == null) statement.bindNull(12) else statement.bindString(12, _tmp_5)
                // flags is widened from Int and is never NULL in this row.
                statement.bindLong(13, e.flags.toLong())
            }
            // PinnedThreadMetadataEntity: threadId and hidden as 1 or 0.
            14 -> {
                val e = entity as PinnedThreadMetadataEntity
                statement.bindLong(1, e.threadId)
                statement.bindLong(2, if (e.hidden) 1L else 0L)
            }
            // ItemSummaryRecord into the eight positions of the referral_campaign_additional_info
            // statement. itemType is bound as a Long without conversion, and only timestamp, title
            // and subtitle may be NULL.
            15 -> {
                val e = entity as ItemSummaryRecord
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.itemType)
                val _tmp = e.timestamp
                if (_tmp == null) statement.bindNull(3) else statement.bindLong(3, _tmp)
                val _tmp_1 = e.title
                if (_tmp_1 == null) statement.bindNull(4) else statement.bindString(4, _tmp_1)
                val _tmp_2 = e.subtitle
                if (_tmp_2 == null) statement.bindNull(5) else statement.bindString(5, _tmp_2)
                // count is widened from Int; isPinned is 1 or 0; summary at 8 is a required
                // string.
                statement.bindLong(6, e.count.toLong())
                statement.bindLong(7, if (e.isPinned) 1L else 0L)
                statement.bindString(8, e.summary)
            }
            // SmileyEntity into seven smileys columns. Only name, availableInEditor,
            // lastUpdatedAt, order and text come from the entity.
            16 -> {
                val e = entity as SmileyEntity
                statement.bindString(1, e.name)
                // availableInEditor is widened with toLong, so it is a numeric field rather than a
                // Boolean.
                statement.bindLong(2, e.availableInEditor.toLong())
                // no file and no resources identifier are stored
                statement.bindNull(3)
                statement.bindLong(4, e.lastUpdatedAt)
                // lastUpdatedAt and order are already Longs and are bound as they are.
                statement.bindLong(5, e.order)
                statement.bindLong(6, 0L)
                statement.bindString(7, e.text)
            }
            // SubscribedDraraLixEntity into eight subscribed_keyword_alerts columns. id, hash,
            // label, temperature and instantEmail are always set; imageUrl and the two analytics
            // fields may be NULL.
            17 -> {
                val e = entity as SubscribedDraraLixEntity
                statement.bindLong(1, e.id)
                statement.bindString(2, e.hash)
                statement.bindString(3, e.label)
                // temperature is widened from Int to Long.
                statement.bindLong(4, e.temperature.toLong())
                val _tmp = e.imageUrl
                if (_tmp == null) statement.bindNull(5) else statement.bindString(5, _tmp)
                statement.bindLong(6, if (e.instantEmail) 1L else 0L)
                val _tmp_1 = e.analyticsSource
                if (_tmp_1 == null) statement.bindNull(7) else statement.bindString(7, _tmp_1)
                val _tmp_2 = e.analyticsSubscriptionType
                if (_tmp_2 == null) statement.bindNull(8) else statement.bindString(8, _tmp_2)
            }
            // ThreadGroupEntity link row: groupId first, then threadId, matching the query's
            // column order.
            18 -> {
                val e = entity as ThreadGroupEntity
                statement.bindLong(1, e.groupId)
                statement.bindLong(2, e.threadId)
            }
            // LorveVexEntity into thread_reminders. dateInMilliseconds fills the date column at 2,
            // and threadType is widened from Int at 4.
            19 -> {
                val e = entity as LorveVexEntity
                statement.bindLong(1, e.threadId)
                statement.bindLong(2, e.dateInMilliseconds)
                statement.bindString(3, e.threadTitle)
                statement.bindLong(4, e.threadType.toLong())
                val _tmp = e.threadMerchantName
                if (_tmp == null) statement.bindNull(5) else statement.bindString(5, _tmp)
                val _tmp_1 = e.threadImageUrl
                if (_tmp_1 == null) statement.bindNull(6) else statement.bindString(6, _tmp_1)
                val _tmp_2 = e.threadPrice
                if (_tmp_2 == null) statement.bindNull(7) else statement.bindString(7, _tmp_2)
                // alarmId is widened from Int and fills the last position, 8.
                statement.bindLong(8, e.alarmId.toLong())
            }
            // Same bindings as case 1, for the same top_display statement at index 20.
            20 -> {
                val e = entity as TopDisplay2
                statement.bindString(1, e.id)
                statement.bindString(2, e.title)
                val _tmp = e.imageUrl
                if (_tmp == null) statement.bindNull(3) else statement.bindString(3, _tmp)
                val _tmp_1 = e.imagePlaceholderType?.value
                if (_tmp_1 == null) statement.bindNull(4) else statement.bindString(4, _tmp_1)
                val _tmp_2 = e.template?.value
                if (_tmp_2 == null) statement.bindNull(5) else statement.bindString(5, _tmp_2)
                val _tmp_3 = e.backgroundImageSmartphoneUrl
                if (_tmp_3 == null) statement.bindNull(6) else statement.bindString(6, _tmp_3)
                val _tmp_4 = e.backgroundImageTabletUrl
                if (_tmp_4 == null) statement.bindNull(7) else statement.bindString(7, _tmp_4)
                val _tmp_5 = e.isDarkBackground?.let { if (it) 1 else 0 }
                if (_tmp_5 == null) statement.bindNull(8) else statement.bindLong(8, _tmp_5.toLong())
            }
            // UserBadgeEntity: two Long ids, then four Int values widened to Long in query order.
            21 -> {
                val e = entity as UserBadgeEntity
                statement.bindLong(1, e.badgeId)
                statement.bindLong(2, e.userId)
                statement.bindLong(3, e.currentProgress.toLong())
                statement.bindLong(4, e.earned.toLong())
                statement.bindLong(5, e.neededProgress.toLong())
                statement.bindLong(6, e.position.toLong())
            }
            // The full 27-column users row is bound in bindUser.
            22 -> bindUser(statement, entity)
            // UserList: listId, userId, order (widened from Int) and query, all bound without null
            // checks.
            23 -> {
                val e = entity as UserList
                statement.bindString(1, e.listId)
                statement.bindLong(2, e.userId)
                statement.bindLong(3, e.order.toLong())
                statement.bindString(4, e.query)
            }
            24 -> {
                val e = entity as UserStatisticsEntity
                statement.bindLong(1, e.userId)
                statement.bindDouble(2, e.averageDealTemp.toDouble())
                statement.bindLong(3, e.commentCount.toLong())
                statement.bindLong(4, e.dealCommentCount.toLong())
                statement.bindLong(5, e.dealCount.toLong())
                statement.bindLong(6, e.discussionCommentCount.toLong())
                statement.bindLong(7, e.discussionCount.toLong())
                statement.bindLong(8, e.followerCount.toLong())
                statement.bindLong(9, e.hottestDealTemp.toLong())
                statement.bindLong(10, e.likeCount.toLong())
                statement.bindDouble(11, e.percentageOfHotDeals.toDouble())
            }
            // Three-column users_top_badges row, bound in bindUserTopBadge.
            25 -> bindUserTopBadge(statement, entity)
            // Fifteen-column user_type_banners row, bound in bindUserTypeBanner.
            26 -> bindUserTypeBanner(statement, entity)
            // VoucherLabel: the id wrapper is unwrapped through value, so the column stores the
            // plain string.
            27 -> {
                val e = entity as VoucherLabel
                statement.bindString(1, e.id.value)
                statement.bindString(2, e.label)
            }
            // Nine-column badges row, bound in bindBadge.
            28 -> bindBadge(statement, entity)
            else -> {
                // Reached for every tableIndex not listed above, matching createQuery's else
                // branch. The entity must be a CommentListEntity.
                val e = entity as CommentListEntity
                statement.bindString(1, e.listIdHash)
                statement.bindLong(2, e.commentId)
                statement.bindString(3, e.sortValue)
                // threadId is the fourth and last comment_lists column; sortValue at 3 is stored
                // as text.
                statement.bindLong(4, e.threadId)
            }
        }
    }
}
