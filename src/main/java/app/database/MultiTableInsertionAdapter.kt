/*
 * Writes rows of many unrelated entity types into their SQLite tables through one Room
 * EntityInsertionAdapter, whose behavior is fixed by the tableId given at construction. Room asks
 * createQuery for the SQL text of the statement, then calls bind once per entity handed to an
 * insert. Both methods switch on the same tableId, so a statement's column list and the values
 * bound into it always come from the same table. Each branch of bind casts the untyped entity to
 * one concrete class and passes it to a private helper that fills the ? placeholders by 1-based
 * position. Ids 0 to 28 each pick a table, and any other id falls through to destination_urls.
 */
package app.database

import app.whereabouts.WhereaboutsConverter
import androidx.room.EntityInsertionAdapter

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.model.AnalyticsEvent
import app.analytics.AnalyticsEventRecord
import app.analytics.AnalyticsTag
import app.data.db.Badge
import app.data.db.Banner
import app.data.db.BannerInfo
import app.data.db.CountryEntity
import app.data.db.CountryListEntity
import app.data.db.ConversationEntity
import app.data.db.ConversationListEntity
import app.data.db.CriteriaEntity
import app.data.db.CriteriaHeader
import app.data.db.CriteriaThreadList
import app.data.db.LorlazaMessageEntity
import app.data.db.Destination2
import app.data.db.DestinationUrl
import app.data.db.Group2
import app.data.db.LiveDataSlot
import app.data.db.Merchant
import app.data.db.NotificationRecord
import app.data.db.PriceComparisonTitle
import app.data.db.ThreadGroupEntity
import app.data.db.ThreadSuggestionEntity
import app.data.db.Thread
import app.data.db.VoucherLabel
import app.userdata.ConfigEntry
import app.userdata.ConfigKeyEntry
import app.userdata.UserActivityRecord
import app.userdata.UserPrivacyChoice

// One insertion adapter shared by many tables; tableId selects the query and the binding.
class MultiTableInsertionAdapter(
    database: RoomDatabase,
    val tableId: Int
) : EntityInsertionAdapter<Any>(database) {

    /**
     * Returns the SQL for this adapter's single table. Each string lists its columns in an order
     * that the matching bind helper follows exactly, because binding is by position: the Nth
     * listed column receives whatever the helper binds at index N. Adding, removing or reordering
     * a column here means shifting every later index in that helper. With OR REPLACE, a row that
     * collides with an existing primary or unique key replaces that row instead of failing the
     * insert. Every tableId outside 0 to 28, including negative ones, reaches the else branch.
     */
    override fun createQuery(): String = when (tableId) {
        // Eight columns, paired with the inline block for id 0 in bind, which fills indices 1
        // through 8 in this order.
        0 -> "INSERT OR REPLACE INTO `analytics_event` (`analytics_event_hash`,`analytics_event_date_in_milliseconds`,`analytics_event_sending_failed_counter`,`analytics_event_is_sent`,`analytics_event_sending_strategy`,`analytics_event_url`,`analytics_event_session_uuid`,`analytics_event_session_counter`) VALUES (?,?,?,?,?,?,?,?)"
        // Four columns, filled by bindSessionEntity with id, uuid, last activity time and event
        // counter.
        1 -> "INSERT OR REPLACE INTO `session` (`session_id`,`session_uuid`,`session_last_activity_in_milliseconds`,`session_event_counter`) VALUES (?,?,?,?)"
        // Ids 2 to 6 each write a two-column key and value row into a different table, with a
        // different helper deciding which of the two may be NULL.
        2 -> "INSERT OR REPLACE INTO `configuration` (`configuration_key`,`configuration_value`) VALUES (?,?)"
        3 -> "INSERT OR REPLACE INTO `anonymous_user_data` (`anonymous_user_data_key`,`anonymous_user_data_value`) VALUES (?,?)"
        4 -> "INSERT OR REPLACE INTO `authenticated_user` (`authenticated_user_key`,`authenticated_user_value`) VALUES (?,?)"
        5 -> "INSERT OR REPLACE INTO `user_activity_counter` (`user_activity_counter_name`,`user_activity_counter_counter`) VALUES (?,?)"
        6 -> "INSERT OR REPLACE INTO `user_privacy_choices` (`user_privacy_choices_key`,`user_privacy_choices_value`) VALUES (?,?)"
        // Eighteen placeholders, filled by bindAndroidTemplateNotification from index 1 to 18.
        7 -> "INSERT OR REPLACE INTO `android_template_notifications` (`android_template_notifications_conversation_id`,`android_template_notifications_unique_id`,`android_template_notifications_android_channel`,`android_template_notifications_description`,`android_template_notifications_destination_hash`,`android_template_notifications_display_template`,`android_template_notifications_expire_at`,`android_template_notifications_image_url`,`android_template_notifications_keyword_alert_thread_id_to_mark_as_read`,`android_template_notifications_one_line_summary`,`android_template_notifications_push_message_type`,`android_template_notifications_send_date`,`android_template_notifications_stack_notification_type_caption`,`android_template_notifications_stack_title`,`android_template_notifications_stack_with`,`android_template_notifications_title`,`android_template_notifications_user_activity_to_mark_as_read`,`android_template_notifications_user_activity_type_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        8 -> "INSERT OR REPLACE INTO `badges` (`badges_id`,`badges_description`,`badges_detail`,`badges_image_greyscale_uri_large`,`badges_image_greyscale_uri_small`,`badges_uri_large_large`,`badges_uri_large_small`,`badges_locked_description`,`badges_name`) VALUES (?,?,?,?,?,?,?,?,?)"
        9 -> "INSERT OR REPLACE INTO `conversations` (`conversations_id`,`conversations_can_reply`,`conversations_count`,`conversations_infraction`,`conversations_read`,`conversations_recent_message`,`conversations_sync_date`,`conversations_updated`,`conversations_with`) VALUES (?,?,?,?,?,?,?,?,?)"
        // Ids 10 and 11 produce the same SQL text and both route to
        // bindStatementConversationListEntry, so adapters built with either id write identical
        // rows into conversation_lists.
        10 -> "INSERT OR REPLACE INTO `conversation_lists` (`conversation_lists_conversation_id`,`conversation_lists_list_id`,`conversation_lists_flags`,`conversation_lists_order`) VALUES (?,?,?,?)"
        11 -> "INSERT OR REPLACE INTO `conversation_lists` (`conversation_lists_conversation_id`,`conversation_lists_list_id`,`conversation_lists_flags`,`conversation_lists_order`) VALUES (?,?,?,?)"
        12 -> "INSERT OR REPLACE INTO `countries` (`countries_iso`,`countries_name`) VALUES (?,?)"
        13 -> "INSERT OR REPLACE INTO `country_lists` (`country_lists_country_iso`,`country_lists_is_top`,`country_lists_order`) VALUES (?,?,?)"
        // Eighteen columns, filled by bindCriteria. criteria_whereabouts at position 16 is the
        // only value in this table that passes through WhereaboutsConverter before being bound.
        14 -> "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`,`criteria_only_discussions`,`criteria_only_feedback`,`criteria_only_vouchers`,`criteria_only_non_expired`,`criteria_only_online`,`criteria_location_ids`,`criteria_min_price`,`criteria_max_price`,`criteria_whereabouts`,`criteria_unknown_fields`,`criteria_sorting_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        15 -> "INSERT OR REPLACE INTO `price_comparison_title` (`price_comparison_title_hash`,`price_comparison_title_display_type`,`price_comparison_title_line_1`,`price_comparison_title_line_1_bold_start`,`price_comparison_title_line_1_bold_length`,`price_comparison_title_line_2`,`price_comparison_title_image_uri`) VALUES (?,?,?,?,?,?,?)"
        16 -> "INSERT OR REPLACE INTO `price_comparison_product` (`price_comparison_product_id`,`price_comparison_product_banner_hash`,`price_comparison_product_sort_value`,`price_comparison_product_text_1`,`price_comparison_product_text_2`,`price_comparison_product_text_3`,`price_comparison_product_smartphone_image_uri`,`price_comparison_product_tablet_image_uri`,`price_comparison_product_product_clicked_tracking_pixel_url`,`price_comparison_product_destination_hash`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        17 -> "INSERT OR REPLACE INTO `voucher_label` (`voucher_label_id`,`voucher_label_label`) VALUES (?,?)"
        18 -> "INSERT OR REPLACE INTO `criteria_thread_list` (`criteria_thread_list_criteria_hash`,`criteria_thread_list_thread_id`,`criteria_thread_list_sort_value`,`criteria_thread_list_display_date_in_milliseconds`,`criteria_thread_list_thread_utm`,`criteria_thread_list_tracking_pixel_url`,`criteria_thread_list_welrezo_recommendation_id`) VALUES (?,?,?,?,?,?,?)"
        19 -> "INSERT OR REPLACE INTO `criteria_pinned_thread` (`criteria_pinned_thread_criteria_hash`,`criteria_pinned_thread_thread_id`,`criteria_pinned_thread_position`,`criteria_pinned_thread_display_date_in_milliseconds`,`criteria_pinned_thread_title`,`criteria_pinned_thread_thread_utm`,`criteria_pinned_thread_tracking_pixel_url`) VALUES (?,?,?,?,?,?,?)"
        // Sixty-one columns and sixty-one placeholders, matched one to one by bindThread. Keeping
        // the column count, the placeholder count and the highest index bound in bindThread equal
        // is what keeps each value in its own column.
        20 -> "INSERT OR REPLACE INTO `threads` (`threads_id`,`threads_main_group_id`,`threads_merchant_id`,`threads_type`,`threads_user_id`,`threads_is_shipping_free`,`threads_can_vote`,`threads_code`,`threads_comment_count`,`threads_thread_url`,`threads_discount`,`threads_display_price_as_free`,`threads_display_update_pending`,`threads_editable`,`threads_event_count`,`threads_expiration_date`,`threads_expired`,`threads_featured`,`threads_feed_item_date`,`threads_group_count`,`threads_group_display_summary`,`threads_hot_date`,`threads_icon_detail_url`,`threads_icon_list_url`,`threads_is_free_shipping_voucher`,`threads_is_hot`,`threads_is_nsfw`,`threads_is_super_hot`,`threads_is_trending`,`threads_product_url`,`threads_local`,`threads_next_best_price`,`threads_next_best_price_display`,`threads_origin`,`threads_percentage_off`,`threads_percentage_off_display`,`threads_previous_vote`,`threads_price`,`threads_price_display`,`threads_price_discount`,`threads_price_discount_display`,`threads_price_off`,`threads_price_off_display`,`threads_saved`,`threads_saved_at`,`threads_shareable_url`,`threads_shipping_price`,`threads_shipping_price_display`,`threads_show_bumped_status`,`threads_start_date`,`threads_status`,`threads_submitted`,`threads_sync_date`,`threads_temperature_level`,`threads_temperature_rating`,`threads_title`,`threads_title_prefix_tag`,`threads_updated`,`threads_affiliated_product_url`,`threads_is_verified`,`threads_voucher_label_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // Twenty-six columns, filled by bindGroup in the order listed.
        21 -> "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groups_icon_detail_url`,`groups_icon_list_url`,`groups_default`,`groups_assigned_by_system`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`,`groups_thread_type_referral_offer`,`groups_shown_pixel_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        22 -> "INSERT OR REPLACE INTO `thread_groups` (`thread_groups_group_id`,`thread_groups_thread_id`) VALUES (?,?)"
        23 -> "INSERT OR REPLACE INTO `merchants` (`merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        24 -> "INSERT OR REPLACE INTO `criteria_list_banners` (`criteria_list_banners_criteria_hash`,`criteria_list_banners_banner_hash`,`criteria_list_banners_position`,`criteria_list_banners_start_time_in_milliseconds`,`criteria_list_banners_stop_time_in_milliseconds`,`criteria_list_banners_can_be_hidden`) VALUES (?,?,?,?,?,?)"
        // Thirty-one columns, filled by bindChanceSetupEntity; only banners_hash is bound without
        // a null check.
        25 -> "INSERT OR REPLACE INTO `banners` (`banners_hash`,`banners_destination_hash`,`banners_display_type`,`banners_background_image_smartphone_url`,`banners_background_image_tablet_url`,`banners_foreground_image_smartphone_url`,`banners_foreground_image_tablet_url`,`banners_icon_url`,`banners_background_color`,`banners_title`,`banners_title_color`,`banners_countdown_date`,`banners_frequency`,`banners_ad_unit_id`,`banners_native_ad_format_id`,`banners_custom_targeting_values`,`banners_information_button_destination_hash`,`banners_price_comparison_title_hash`,`banners_information_modal_title`,`banners_information_modal_partner_logo_uri`,`banners_information_modal_content`,`banners_banner_shown_tracking_pixel_url`,`banners_banner_on_click_tracking_pixel_url`,`banners_product_count`,`banners_description`,`banners_is_dark_background`,`banners_call_to_action_title`,`banners_sponsored_title`,`banners_sponsored_more_info_title`,`banners_sponsored_more_info_description`,`banners_sponsored_logo_urls`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        26 -> "INSERT OR REPLACE INTO `thread_suggestions` (`thread_suggestions_id`,`thread_suggestions_display_thread_id`,`thread_suggestions_origin_id`,`thread_suggestions_origin_type`,`thread_suggestions_destination_hash`,`thread_suggestions_display_order`,`thread_suggestions_display_type`,`thread_suggestions_image_url`,`thread_suggestions_impression_tracking_pixel_url`,`thread_suggestions_line1`,`thread_suggestions_line2`,`thread_suggestions_on_click_analytics_event_hash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
        27 -> "INSERT OR REPLACE INTO `lorlaza_messages` (`lorlaza_messages_id`,`lorlaza_messages_content`,`lorlaza_messages_sort_value`,`lorlaza_messages_display_date`) VALUES (?,?,?,?)"
        // Forty-seven columns, the longest list in this adapter, filled in order by
        // bindStatementDestinationEntity.
        28 -> "INSERT OR REPLACE INTO `destinations` (`destinations_hash`,`destinations_destination_type`,`destinations_thread_additional_info_id`,`destinations_comment_children_id`,`destinations_comment_id`,`destinations_comment_parent_id`,`destinations_event_id`,`destinations_exploration_definition_id`,`destinations_group_id`,`destinations_mascotcard_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type`,`destinations_thread_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_ask_for_history_item`,`destinations_body`,`destinations_canonical_url`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash_code`,`destinations_mascotcard_campaign_url`,`destinations_pre_filled_fields_code`,`destinations_pre_filled_fields_description`,`destinations_pre_filled_fields_title`,`destinations_pre_filled_fields_price`,`destinations_pre_filled_fields_shipping_costs`,`destinations_pre_filled_fields_url`,`destinations_pre_filled_fields_merchant_name`,`destinations_pre_filled_fields_merchant_image_url`,`destinations_pre_filled_fields_image_list`,`destinations_pre_filled_fields_price_shown_pixel_url`,`destinations_pre_filled_fields_shipping_costs_shown_pixel_url`,`destinations_pre_filled_fields_shipping_costs_click_pixel_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`,`destinations_extra_tracking_information`,`destinations_web_view_screen_name`,`destinations_web_view_title`,`destinations_web_view_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_url`,`destination_urls_sync_date`) VALUES (?,?,?)"
    }

    /**
     * Dispatches on the same tableId as createQuery, so the helper always matches the SQL Room
     * compiled for this adapter. Each branch casts with as, so an entity of the wrong class for
     * this adapter's id throws ClassCastException before anything is bound. The target types are
     * non-null, so a null entity fails the cast the same way.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (tableId) {
            0 -> {
                // The local val shadows the parameter with the cast type, so the rest of this
                // block reads AnalyticsEventRecord fields directly.
                val entity = entity as AnalyticsEventRecord
                statement.bindString(1, entity.eventHash)
                statement.bindLong(2, entity.dateInMilliseconds)
                statement.bindLong(3, entity.sendingFailedCounter)
                // Booleans are stored as integers: isSent true binds 1 at index 4 and false binds
                // 0.
                val _tmp = if (entity.isSent) 1L else 0L
                statement.bindLong(4, _tmp)
                // sendingStrategy is optional. Its string value is bound at index 5, and a missing
                // strategy yields SQL NULL rather than any placeholder text.
                val _tmpEnum = entity.sendingStrategy?.value
                if (_tmpEnum == null) statement.bindNull(5) else statement.bindString(5, _tmpEnum)
                // url and sessionUuid at 6 and 7 are required strings, and the session counter at
                // 8 binds as a long directly.
                statement.bindString(6, entity.url)
                statement.bindString(7, entity.sessionUuid)
                statement.bindLong(8, entity.sessionCounter)
            }

            // Table 1 is the session table, and the entity expected here is AnalyticsEvent from
            // app.database.model, not the AnalyticsEventRecord that id 0 expects.
            1 -> bindSessionEntity(statement, entity as AnalyticsEvent)

            2 -> {
                // Id 2 takes only the value from the entity; the key column is filled by
                // bindAnalyticsTag itself.
                bindAnalyticsTag(statement, entity as AnalyticsTag)
            }

            3 -> {
                val entity = entity as ConfigEntry
                // ConfigEntry always has a key wrapper whose value string is bound, while id 4's
                // ConfigKeyEntry may lack a key and then binds NULL.
                bindStatementConfigEntry(statement, entity)
            }

            4 -> bindStatementConfigKeyEntry(statement, entity as ConfigKeyEntry)

            5 -> bindStatementUserActivityCounter(statement, entity as UserActivityRecord)

            6 -> {
                val entity1 = entity as UserPrivacyChoice
                // UserPrivacyChoice is the key and value entity here whose key is optional while
                // its value is required.
                bindStatementUserPrivacyChoiceEntry(statement, entity1)
            }

            7 -> {
                // Notification rows go through the 18-column helper below.
                bindAndroidTemplateNotification(statement, entity as NotificationRecord)
            }

            8 -> bindBadge(statement, entity as Badge)

            // Conversation rows hold only integer columns; see bindConversation.
            9 -> bindConversation(statement, entity as ConversationEntity)

            10 -> bindStatementConversationListEntry(statement, entity as ConversationListEntity)

            11 -> bindStatementConversationListEntry(statement, entity as ConversationListEntity)

            12 -> bindStatementCountryEntity(statement, entity as CountryEntity)

            13 -> bindCountryList(statement, entity as CountryListEntity)

            14 -> bindCriteria(statement, entity as CriteriaEntity)

            // PriceComparisonTitle entities fill the price_comparison_title table.
            15 -> bindExperienceTitle(statement, entity as PriceComparisonTitle)

            // LiveDataSlot entities fill price_comparison_product; the second column links each
            // product row to a banner by its hash.
            16 -> bindCollectionSlot(statement, entity as LiveDataSlot)

            17 -> bindLabel(statement, entity as VoucherLabel)

            18 -> bindCriteriaThreadListEntity(statement, entity as CriteriaThreadList)

            // CriteriaHeader entities go to criteria_pinned_thread, not to a header table.
            19 -> bindCriteriaPinnedThread(statement, entity as CriteriaHeader)

            20 -> bindThread(statement, entity as Thread)

            21 -> bindGroup(statement, entity as Group2)

            22 -> bindStatementThreadGroupEntity(statement, entity as ThreadGroupEntity)

            23 -> bindMerchant(statement, entity as Merchant)

            // BannerInfo entities become criteria_list_banners rows linking a criteria hash to a
            // banner hash.
            24 -> bindCriteriaListBannerEntity(statement, entity as BannerInfo)

            // Banner entities fill the 31-column banners table.
            25 -> bindChanceSetupEntity(statement, entity as Banner)

            26 -> bindWidgetProvider(statement, entity as ThreadSuggestionEntity)

            27 -> bindStatementLorlazaMessage(statement, entity as LorlazaMessageEntity)

            // Id 28 and the else branch serve two different destination tables. Every id outside 0
            // to 28 expects a DestinationUrl, matching the else query in createQuery.
            28 -> bindStatementDestinationEntity(statement, entity as Destination2)

            else -> bindStatementDestination2(statement, entity as DestinationUrl)
        }
    }

    /**
     * Fills the four session columns with non-null values in the query's order. The id is bound
     * explicitly, so an existing row with the same session_id is replaced.
     */
    private fun bindSessionEntity(statement: SupportSQLiteStatement, entity: AnalyticsEvent) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.uuid)
        statement.bindLong(3, entity.lastActivityInMilliseconds)
        statement.bindLong(4, entity.eventCounter)
    }

    /**
     * Binds a configuration row for table 2. Nothing from the entity except value reaches the
     * statement. A null value still writes the row, with NULL in configuration_value.
     */
    private fun bindAnalyticsTag(statement: SupportSQLiteStatement, entity: AnalyticsTag) {
        // The configuration row is always stored under this single key.
        statement.bindString(1, "enable_welrezo_events")
        val _tmpValue = entity.value
        if (_tmpValue == null) statement.bindNull(2) else statement.bindString(2, _tmpValue)
    }

    /**
     * Badge rows have nine columns, all text except the numeric id at 1. lockedDescription at 8 is
     * the only one that may be NULL.
     */
    private fun bindBadge(statement: SupportSQLiteStatement, entity: Badge) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.description)
        statement.bindString(3, entity.detail)
        statement.bindString(4, entity.imageGreyscaleUriLarge)
        statement.bindString(5, entity.imageGreyscaleUriSmall)
        // The two columns named badges_uri_large_large and badges_uri_large_small at 6 and 7
        // receive uriLargeLarge and uriLargeSmall.
        statement.bindString(6, entity.uriLargeLarge)
        statement.bindString(7, entity.uriLargeSmall)
        val _tmpLockedDescription = entity.lockedDescription
        if (_tmpLockedDescription == null) statement.bindNull(8) else statement.bindString(
            8,
            _tmpLockedDescription
        )
        statement.bindString(9, entity.name)
    }

    /**
     * Conversation rows have nine integer columns. canReply, infraction and read become 1 or 0,
     * count is widened with toLong(), and the other fields bind as longs directly. No column in
     * this row receives NULL.
     */
    private fun bindConversation(statement: SupportSQLiteStatement, entity: ConversationEntity) {
        statement.bindLong(1, entity.id)
        val _tmp = if (entity.canReply) 1L else 0L
        statement.bindLong(2, _tmp)
        statement.bindLong(3, entity.count.toLong())
        val _tmp_1 = if (entity.infraction) 1L else 0L
        statement.bindLong(4, _tmp_1)
        val _tmp_2 = if (entity.read) 1L else 0L
        statement.bindLong(5, _tmp_2)
        statement.bindLong(6, entity.recentMessage)
        statement.bindLong(7, entity.syncDate)
        statement.bindLong(8, entity.updated)
        // The with field at 9 is a long id, not text.
        statement.bindLong(9, entity.with)
    }

    /**
     * Criteria rows are keyed by hash. Apart from the hash at index 1, every column is optional
     * and binds NULL when its source is missing. Optional booleans keep three states: onlyOnline
     * false binds 0 at 12, true binds 1 and null binds NULL, so a stored 0 and a stored NULL mean
     * different things to readers of this table.
     */
    private fun bindCriteria(statement: SupportSQLiteStatement, entity: CriteriaEntity) {
        statement.bindString(1, entity.hash)
        val _tmpQuery = entity.query
        if (_tmpQuery == null) statement.bindNull(2) else statement.bindString(2, _tmpQuery)
        // tab binds its enum's string value, or NULL when tab is absent.
        val _tmpEnum = entity.tab?.value
        if (_tmpEnum == null) statement.bindNull(3) else statement.bindString(3, _tmpEnum)
        // The ids at 4 to 7 bind as longs directly, with no conversion.
        if (entity.groupId == null) statement.bindNull(4) else statement.bindLong(
            4,
            entity.groupId
        )
        if (entity.merchantId == null) statement.bindNull(5) else statement.bindLong(
            5,
            entity.merchantId
        )
        if (entity.eventId == null) statement.bindNull(6) else statement.bindLong(6, entity.eventId)
        if (entity.userId == null) statement.bindNull(7) else statement.bindLong(7, entity.userId)
        val _tmp = entity.onlyDiscussions?.let { if (it) 1L else 0L }
        if (_tmp == null) statement.bindNull(8) else statement.bindLong(8, _tmp)
        val _tmp_1 = entity.onlyFeedback?.let { if (it) 1L else 0L }
        if (_tmp_1 == null) statement.bindNull(9) else statement.bindLong(9, _tmp_1)
        val _tmp_2 = entity.onlyVouchers?.let { if (it) 1L else 0L }
        if (_tmp_2 == null) statement.bindNull(10) else statement.bindLong(10, _tmp_2)
        val _tmp_3 = entity.onlyNonExpired?.let { if (it) 1L else 0L }
        if (_tmp_3 == null) statement.bindNull(11) else statement.bindLong(11, _tmp_3)
        val _tmp_4 = entity.onlyOnline?.let { if (it) 1L else 0L }
        if (_tmp_4 == null) statement.bindNull(12) else statement.bindLong(12, _tmp_4)
        // locationIds is already a single string here; its format is set by the entity, not by
        // this method.
        val _tmpLocationIds = entity.locationIds
        if (_tmpLocationIds == null) statement.bindNull(13) else statement.bindString(
            13,
            _tmpLocationIds
        )
        // minPrice and maxPrice are converted with toLong() before binding at 14 and 15, and each
        // is checked for null on its own, so one bound may be set while the other is NULL.
        if (entity.minPrice == null) statement.bindNull(14) else statement.bindLong(
            14,
            entity.minPrice.toLong()
        )
        if (entity.maxPrice == null) statement.bindNull(15) else statement.bindLong(
            15,
            entity.maxPrice.toLong()
        )
        // whereabouts is stored by its name. A null one binds null at index 16.
        val _tmpWhereabouts = WhereaboutsConverter.fromThreadListWhereabouts(entity.whereabouts)
        // The converter's result, not entity.whereabouts itself, decides between NULL and a string
        // at 16.
        if (_tmpWhereabouts == null) statement.bindNull(16) else statement.bindString(
            16,
            _tmpWhereabouts
        )
        // unknownFields and sortingOrder at 17 and 18 are stored as plain strings, NULL when
        // absent.
        val _tmpUnknownFields = entity.unknownFields
        if (_tmpUnknownFields == null) statement.bindNull(17) else statement.bindString(
            17,
            _tmpUnknownFields
        )
        val _tmpSortingOrder = entity.sortingOrder
        if (_tmpSortingOrder == null) statement.bindNull(18) else statement.bindString(
            18,
            _tmpSortingOrder
        )
    }

    /**
     * Pinned-thread rows require the criteria hash, thread id, position, display date and title.
     * threadUtm at 6 and trackingPixelUrl at 7 may be NULL. Compared with criteria_thread_list,
     * this table stores a position and a title where the list stores a text sortValue and a
     * recommendation id.
     */
    private fun bindCriteriaPinnedThread(statement: SupportSQLiteStatement, entity: CriteriaHeader) {
        statement.bindString(1, entity.criteriaHash)
        statement.bindLong(2, entity.threadId)
        statement.bindLong(3, entity.position)
        statement.bindLong(4, entity.displayDateInMilliseconds)
        statement.bindString(5, entity.title)
        val _tmpThreadUtm = entity.threadUtm
        if (_tmpThreadUtm == null) statement.bindNull(6) else statement.bindString(6, _tmpThreadUtm)
        val _tmpTrackingPixelUrl = entity.trackingPixelUrl
        if (_tmpTrackingPixelUrl == null) statement.bindNull(7) else statement.bindString(
            7,
            _tmpTrackingPixelUrl
        )
    }

    /**
     * Binds a CriteriaThreadList into criteria_thread_list (table 18). sortValue is bound with n,
     * and the display date with C. threadUtm, trackingPixelUrl and welrezoRecommendationId may
     * each be null.
     */
    private fun bindCriteriaThreadListEntity(statement: SupportSQLiteStatement, entity: CriteriaThreadList) {
        statement.bindString(1, entity.criteriaHash)
        statement.bindLong(2, entity.threadId)
        // sortValue is bound with bindString, so unless the column's declared affinity converts
        // it, SQLite compares sort values as text; for example "10" orders before "9".
        statement.bindString(3, entity.sortValue)
        statement.bindLong(4, entity.displayDateInMilliseconds)
        val _tmpThreadUtm = entity.threadUtm
        if (_tmpThreadUtm == null) statement.bindNull(5) else statement.bindString(5, _tmpThreadUtm)
        val _tmpTrackingPixelUrl = entity.trackingPixelUrl
        if (_tmpTrackingPixelUrl == null) statement.bindNull(6) else statement.bindString(
            6,
            _tmpTrackingPixelUrl
        )
        // welrezoRecommendationId fills position 7, the last column in the criteria_thread_list
        // query.
        val _tmpWelrezoRecommendationId = entity.welrezoRecommendationId
        if (_tmpWelrezoRecommendationId == null) statement.bindNull(7) else statement.bindString(
            7,
            _tmpWelrezoRecommendationId
        )
    }

    /**
     * voucher_label rows: id is a wrapper whose value string is bound at 1, and the label at 2 is
     * required.
     */
    private fun bindLabel(statement: SupportSQLiteStatement, entity: VoucherLabel) {
        statement.bindString(1, entity.id.value)
        statement.bindString(2, entity.label)
    }

    /**
     * price_comparison_product rows require id, banner hash, sortValue, text1, text2 and the
     * destination hash. text3 and the image and pixel fields at 6 to 9 may be NULL. The
     * destination hash is bound last at 10, after the optional fields, because the query lists it
     * last.
     */
    private fun bindCollectionSlot(statement: SupportSQLiteStatement, entity: LiveDataSlot) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.bannerHash)
        // sortValue is text here too, like in criteria_thread_list.
        statement.bindString(3, entity.sortValue)
        statement.bindString(4, entity.text1)
        statement.bindString(5, entity.text2)
        val _tmpText3 = entity.text3
        if (_tmpText3 == null) statement.bindNull(6) else statement.bindString(6, _tmpText3)
        val _tmpSmartphoneImageUri = entity.smartphoneImageUri
        if (_tmpSmartphoneImageUri == null) statement.bindNull(7) else statement.bindString(
            7,
            _tmpSmartphoneImageUri
        )
        val _tmpTabletImageUri = entity.tabletImageUri
        if (_tmpTabletImageUri == null) statement.bindNull(8) else statement.bindString(
            8,
            _tmpTabletImageUri
        )
        val _tmpProductClickedTrackingPixelUrl = entity.productClickedTrackingPixelUrl
        if (_tmpProductClickedTrackingPixelUrl == null) statement.bindNull(9) else statement.bindString(
            9,
            _tmpProductClickedTrackingPixelUrl
        )
        statement.bindString(10, entity.destinationHash)
    }

    /**
     * PriceComparisonTitle rows: displayType binds its enum string or NULL at 2, and line1 at 3 is
     * required. The bold start and length at 4 and 5 are converted with toLong() or left NULL.
     * line2 and imageUri are optional.
     */
    private fun bindExperienceTitle(statement: SupportSQLiteStatement, entity: PriceComparisonTitle) {
        statement.bindString(1, entity.hash)
        val _tmpEnum = entity.displayType?.value
        if (_tmpEnum == null) statement.bindNull(2) else statement.bindString(2, _tmpEnum)
        statement.bindString(3, entity.line1)
        // The bold start and bold length are checked separately, so one may be stored as NULL
        // while the other holds a number; nothing here keeps them paired.
        if (entity.line1BoldStart == null) statement.bindNull(4) else statement.bindLong(
            4,
            entity.line1BoldStart.toLong()
        )
        if (entity.line1BoldLength == null) statement.bindNull(5) else statement.bindLong(
            5,
            entity.line1BoldLength.toLong()
        )
        val _tmpLine2 = entity.line2
        if (_tmpLine2 == null) statement.bindNull(6) else statement.bindString(6, _tmpLine2)
        val _tmpImageUri = entity.imageUri
        if (_tmpImageUri == null) statement.bindNull(7) else statement.bindString(7, _tmpImageUri)
    }

    /**
     * Group rows have 26 columns. The counts and flag are converted with toLong(), displayOrder
     * and syncDate bind as longs directly, and seven booleans become 1 or 0. title at 15 is
     * required, while the descriptions, image URLs, the URL at 16 and shownPixelUrl may be NULL.
     */
    private fun bindGroup(statement: SupportSQLiteStatement, entity: Group2) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.activeDealCount.toLong())
        statement.bindLong(3, entity.activeVoucherCount.toLong())
        statement.bindLong(4, entity.commentCount.toLong())
        val _tmpDescription = entity.description
        if (_tmpDescription == null) statement.bindNull(5) else statement.bindString(
            5,
            _tmpDescription
        )
        val _tmpDescriptionWithoutLineBreaks = entity.descriptionWithoutLineBreaks
        if (_tmpDescriptionWithoutLineBreaks == null) statement.bindNull(6) else statement.bindString(
            6,
            _tmpDescriptionWithoutLineBreaks
        )
        statement.bindLong(7, entity.displayOrder)
        statement.bindLong(8, entity.flag.toLong())
        val _tmpHeroBannerSmartphoneUrl = entity.heroBannerSmartphoneUrl
        if (_tmpHeroBannerSmartphoneUrl == null) statement.bindNull(9) else statement.bindString(
            9,
            _tmpHeroBannerSmartphoneUrl
        )
        val _tmpHeroBannerTabletUrl = entity.heroBannerTabletUrl
        if (_tmpHeroBannerTabletUrl == null) statement.bindNull(10) else statement.bindString(
            10,
            _tmpHeroBannerTabletUrl
        )
        val _tmpIconDetailUrl = entity.iconDetailUrl
        if (_tmpIconDetailUrl == null) statement.bindNull(11) else statement.bindString(
            11,
            _tmpIconDetailUrl
        )
        val _tmpIconListUrl = entity.iconListUrl
        if (_tmpIconListUrl == null) statement.bindNull(12) else statement.bindString(
            12,
            _tmpIconListUrl
        )
        // isDefault and isAssignedBySystem fill groups_default and groups_assigned_by_system at 13
        // and 14.
        val _tmp = if (entity.isDefault) 1L else 0L
        statement.bindLong(13, _tmp)
        val _tmp_1 = if (entity.isAssignedBySystem) 1L else 0L
        statement.bindLong(14, _tmp_1)
        statement.bindString(15, entity.title)
        val _tmpPepperUrl = entity.pepperUrl
        if (_tmpPepperUrl == null) statement.bindNull(16) else statement.bindString(16, _tmpPepperUrl)
        val _tmp_2 = if (entity.sectionDeals) 1L else 0L
        statement.bindLong(17, _tmp_2)
        val _tmp_3 = if (entity.sectionDiscussions) 1L else 0L
        statement.bindLong(18, _tmp_3)
        statement.bindLong(19, entity.syncDate)
        statement.bindLong(20, entity.threadCount.toLong())
        val _tmp_4 = if (entity.threadTypeDeal) 1L else 0L
        statement.bindLong(21, _tmp_4)
        val _tmp_5 = if (entity.threadTypeDealVoucher) 1L else 0L
        statement.bindLong(22, _tmp_5)
        // Position 23 is the column the query names groups_thread_type_discussion_feedback.
        // Binding goes by index only, so the property name does not have to match the column name.
        val _tmp_6 = if (entity.threadTypeDortaTec) 1L else 0L
        statement.bindLong(23, _tmp_6)
        val _tmp_7 = if (entity.threadTypeVoucher) 1L else 0L
        statement.bindLong(24, _tmp_7)
        val _tmp_8 = if (entity.threadTypeReferralOffer) 1L else 0L
        statement.bindLong(25, _tmp_8)
        val _tmpShownPixelUrl = entity.shownPixelUrl
        if (_tmpShownPixelUrl == null) statement.bindNull(26) else statement.bindString(
            26,
            _tmpShownPixelUrl
        )
    }

    /**
     * anonymous_user_data rows: key.value is required at 1 and value may be NULL at 2.
     */
    private fun bindStatementConfigEntry(statement: SupportSQLiteStatement, entity: ConfigEntry) {
        statement.bindString(1, entity.key.value)
        val _tmpValue = entity.value
        if (_tmpValue == null) statement.bindNull(2) else statement.bindString(2, _tmpValue)
    }

    /**
     * authenticated_user rows: both columns may be NULL. A missing key, or a key whose value is
     * null, binds NULL at 1.
     */
    private fun bindStatementConfigKeyEntry(statement: SupportSQLiteStatement, entity: ConfigKeyEntry) {
        val _tmpKey = entity.key?.value
        if (_tmpKey == null) statement.bindNull(1) else statement.bindString(1, _tmpKey)
        val _tmpValue = entity.value
        if (_tmpValue == null) statement.bindNull(2) else statement.bindString(2, _tmpValue)
    }

    /**
     * Used for both ids 10 and 11. Binds the conversation id, the list id as text, flags widened
     * with toLong() and the order, all required.
     */
    private fun bindStatementConversationListEntry(statement: SupportSQLiteStatement, entity: ConversationListEntity) {
        statement.bindLong(1, entity.conversationId)
        statement.bindString(2, entity.listId)
        statement.bindLong(3, entity.flags.toLong())
        statement.bindLong(4, entity.order)
    }

    /**
     * countries rows: iso and name are both required strings.
     */
    private fun bindStatementCountryEntity(statement: SupportSQLiteStatement, entity: CountryEntity) {
        statement.bindString(1, entity.iso)
        statement.bindString(2, entity.name)
    }

    /**
     * country_lists rows: isTop becomes 1 or 0 at 2, and order binds as a long at 3.
     */
    private fun bindCountryList(statement: SupportSQLiteStatement, entity: CountryListEntity) {
        statement.bindString(1, entity.countryIso)
        val _tmp = if (entity.isTop) 1L else 0L
        statement.bindLong(2, _tmp)
        statement.bindLong(3, entity.order)
    }

    /**
     * Binds a LorlazaMessageEntity into lorlaza_messages (table 27). All four columns are always
     * set.
     */
    private fun bindStatementLorlazaMessage(statement: SupportSQLiteStatement, entity: LorlazaMessageEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.content)
        // sortValue here is a long, unlike the text sortValue in criteria_thread_list and
        // price_comparison_product.
        statement.bindLong(3, entity.sortValue)
        statement.bindLong(4, entity.displayDate)
    }

    /**
     * destination_urls rows, reached by every tableId outside 0 to 28: hash, url and syncDate, all
     * required.
     */
    private fun bindStatementDestination2(statement: SupportSQLiteStatement, entity: DestinationUrl) {
        statement.bindString(1, entity.hash)
        statement.bindString(2, entity.url)
        statement.bindLong(3, entity.syncDate)
    }

    /**
     * Destination rows have 47 columns. destinationType, fieldName, fieldType, section and tab are
     * required and bind their value strings at 2, 20, 21, 39 and 41, and the booleans at 16 and 17
     * become 1 or 0. Every other column binds NULL when missing. Most numeric ids go through
     * toLong(), but eventId, groupId and userId bind directly.
     */
    private fun bindStatementDestinationEntity(statement: SupportSQLiteStatement, entity: Destination2) {
        statement.bindString(1, entity.hash)
        statement.bindString(2, entity.destinationType.value)
        if (entity.threadAdditionalInfoId == null) statement.bindNull(3) else statement.bindLong(
            3,
            entity.threadAdditionalInfoId.toLong()
        )
        if (entity.commentChildrenId == null) statement.bindNull(4) else statement.bindLong(
            4,
            entity.commentChildrenId.toLong()
        )
        if (entity.commentId == null) statement.bindNull(5) else statement.bindLong(
            5,
            entity.commentId.toLong()
        )
        if (entity.commentParentId == null) statement.bindNull(6) else statement.bindLong(
            6,
            entity.commentParentId.toLong()
        )
        if (entity.eventId == null) statement.bindNull(7) else statement.bindLong(7, entity.eventId)
        // explorationDefinitionId and mascotcardCampaignId at 8 and 10 are strings placed between
        // the numeric ids.
        val _tmpExplorationDefinitionId = entity.explorationDefinitionId
        if (_tmpExplorationDefinitionId == null) statement.bindNull(8) else statement.bindString(
            8,
            _tmpExplorationDefinitionId
        )
        if (entity.groupId == null) statement.bindNull(9) else statement.bindLong(9, entity.groupId)
        val _tmpMascotcardCampaignId = entity.mascotcardCampaignId
        if (_tmpMascotcardCampaignId == null) statement.bindNull(10) else statement.bindString(
            10,
            _tmpMascotcardCampaignId
        )
        if (entity.merchantId == null) statement.bindNull(11) else statement.bindLong(
            11,
            entity.merchantId.toLong()
        )
        if (entity.threadId == null) statement.bindNull(12) else statement.bindLong(
            12,
            entity.threadId.toLong()
        )
        // threadType is optional. When present its value is numeric and is bound through toLong()
        // at 13, unlike the other enum-like fields in this row, whose values are bound as text.
        val _tmpThreadType = entity.threadType?.value
        if (_tmpThreadType == null) statement.bindNull(13) else statement.bindLong(
            13,
            _tmpThreadType.toLong()
        )
        if (entity.threadUpdateId == null) statement.bindNull(14) else statement.bindLong(
            14,
            entity.threadUpdateId.toLong()
        )
        if (entity.userId == null) statement.bindNull(15) else statement.bindLong(15, entity.userId)
        val _tmp = if (entity.appendDebugInfoToBody) 1L else 0L
        statement.bindLong(16, _tmp)
        val _tmp_1 = if (entity.askForHistoryItem) 1L else 0L
        statement.bindLong(17, _tmp_1)
        val _tmpBody = entity.body
        if (_tmpBody == null) statement.bindNull(18) else statement.bindString(18, _tmpBody)
        val _tmpCanonicalUrl = entity.canonicalUrl
        if (_tmpCanonicalUrl == null) statement.bindNull(19) else statement.bindString(
            19,
            _tmpCanonicalUrl
        )
        statement.bindString(20, entity.fieldName.value)
        statement.bindString(21, entity.fieldType.value)
        val _tmpGroupName = entity.groupName
        if (_tmpGroupName == null) statement.bindNull(22) else statement.bindString(22, _tmpGroupName)
        // hashCode here is a nullable String property of the entity, not Any.hashCode(); it is
        // bound as text at 23.
        val _tmpHashCode = entity.hashCode
        if (_tmpHashCode == null) statement.bindNull(23) else statement.bindString(23, _tmpHashCode)
        val _tmpMascotcardCampaignUrl = entity.mascotcardCampaignUrl
        if (_tmpMascotcardCampaignUrl == null) statement.bindNull(24) else statement.bindString(
            24,
            _tmpMascotcardCampaignUrl
        )
        // Positions 25 to 36 hold the twelve preFilledFields values, each optional text, in the
        // order the query lists them.
        val _tmpPreFilledFieldsCode = entity.preFilledFieldsCode
        if (_tmpPreFilledFieldsCode == null) statement.bindNull(25) else statement.bindString(
            25,
            _tmpPreFilledFieldsCode
        )
        val _tmpPreFilledFieldsDescription = entity.preFilledFieldsDescription
        if (_tmpPreFilledFieldsDescription == null) statement.bindNull(26) else statement.bindString(
            26,
            _tmpPreFilledFieldsDescription
        )
        val _tmpPreFilledFieldsTitle = entity.preFilledFieldsTitle
        if (_tmpPreFilledFieldsTitle == null) statement.bindNull(27) else statement.bindString(
            27,
            _tmpPreFilledFieldsTitle
        )
        val _tmpPreFilledFieldsPrice = entity.preFilledFieldsPrice
        if (_tmpPreFilledFieldsPrice == null) statement.bindNull(28) else statement.bindString(
            28,
            _tmpPreFilledFieldsPrice
        )
        val _tmpPreFilledFieldsShippingCosts = entity.preFilledFieldsShippingCosts
        if (_tmpPreFilledFieldsShippingCosts == null) statement.bindNull(29) else statement.bindString(
            29,
            _tmpPreFilledFieldsShippingCosts
        )
        val _tmpPreFilledFieldsUrl = entity.preFilledFieldsUrl
        if (_tmpPreFilledFieldsUrl == null) statement.bindNull(30) else statement.bindString(
            30,
            _tmpPreFilledFieldsUrl
        )
        val _tmpPreFilledFieldsMerchantName = entity.preFilledFieldsMerchantName
        if (_tmpPreFilledFieldsMerchantName == null) statement.bindNull(31) else statement.bindString(
            31,
            _tmpPreFilledFieldsMerchantName
        )
        val _tmpPreFilledFieldsMerchantImageUrl = entity.preFilledFieldsMerchantImageUrl
        if (_tmpPreFilledFieldsMerchantImageUrl == null) statement.bindNull(32) else statement.bindString(
            32,
            _tmpPreFilledFieldsMerchantImageUrl
        )
        val _tmpPreFilledFieldsImageList = entity.preFilledFieldsImageList
        if (_tmpPreFilledFieldsImageList == null) statement.bindNull(33) else statement.bindString(
            33,
            _tmpPreFilledFieldsImageList
        )
        val _tmpPreFilledFieldsPriceShownPixelUrl = entity.preFilledFieldsPriceShownPixelUrl
        if (_tmpPreFilledFieldsPriceShownPixelUrl == null) statement.bindNull(34) else statement.bindString(
            34,
            _tmpPreFilledFieldsPriceShownPixelUrl
        )
        val _tmpPreFilledFieldsShippingCostsShownPixelUrl = entity.preFilledFieldsShippingCostsShownPixelUrl
        if (_tmpPreFilledFieldsShippingCostsShownPixelUrl == null) statement.bindNull(35) else statement.bindString(
            35,
            _tmpPreFilledFieldsShippingCostsShownPixelUrl
        )
        val _tmpPreFilledFieldsShippingCostsClickPixelUrl = entity.preFilledFieldsShippingCostsClickPixelUrl
        if (_tmpPreFilledFieldsShippingCostsClickPixelUrl == null) statement.bindNull(36) else statement.bindString(
            36,
            _tmpPreFilledFieldsShippingCostsClickPixelUrl
        )
        val _tmpQuery = entity.query
        if (_tmpQuery == null) statement.bindNull(37) else statement.bindString(37, _tmpQuery)
        val _tmpRecipient = entity.recipient
        if (_tmpRecipient == null) statement.bindNull(38) else statement.bindString(38, _tmpRecipient)
        // section at 39 and tab at 41 are required enum-like fields bound by their value strings;
        // subject between them may be NULL.
        statement.bindString(39, entity.section.value)
        val _tmpSubject = entity.subject
        if (_tmpSubject == null) statement.bindNull(40) else statement.bindString(40, _tmpSubject)
        statement.bindString(41, entity.tab.value)
        val _tmpUrl = entity.url
        if (_tmpUrl == null) statement.bindNull(42) else statement.bindString(42, _tmpUrl)
        val _tmpUsername = entity.username
        if (_tmpUsername == null) statement.bindNull(43) else statement.bindString(43, _tmpUsername)
        val _tmpExtraTrackingInformation = entity.extraTrackingInformation
        if (_tmpExtraTrackingInformation == null) statement.bindNull(44) else statement.bindString(
            44,
            _tmpExtraTrackingInformation
        )
        val _tmpWebViewScreenName = entity.webViewScreenName
        if (_tmpWebViewScreenName == null) statement.bindNull(45) else statement.bindString(
            45,
            _tmpWebViewScreenName
        )
        // The three webView fields close the row at positions 45 to 47.
        val _tmpWebViewTitle = entity.webViewTitle
        if (_tmpWebViewTitle == null) statement.bindNull(46) else statement.bindString(46, _tmpWebViewTitle)
        val _tmpWebViewUrl = entity.webViewUrl
        if (_tmpWebViewUrl == null) statement.bindNull(47) else statement.bindString(47, _tmpWebViewUrl)
    }

    /**
     * Merchant rows require id, description, descriptionWithoutLineBreaks, name and urlName.
     * externalUrl, the two hero banner URLs, the two icon URIs and the URL at 10 may be NULL.
     */
    private fun bindMerchant(statement: SupportSQLiteStatement, entity: Merchant) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.description)
        statement.bindString(3, entity.descriptionWithoutLineBreaks)
        val _tmpExternalUrl = entity.externalUrl
        if (_tmpExternalUrl == null) statement.bindNull(4) else statement.bindString(4, _tmpExternalUrl)
        val _tmpHeroBannerSmartphoneUrl = entity.heroBannerSmartphoneUrl
        if (_tmpHeroBannerSmartphoneUrl == null) statement.bindNull(5) else statement.bindString(
            5,
            _tmpHeroBannerSmartphoneUrl
        )
        val _tmpHeroBannerTabletUrl = entity.heroBannerTabletUrl
        if (_tmpHeroBannerTabletUrl == null) statement.bindNull(6) else statement.bindString(
            6,
            _tmpHeroBannerTabletUrl
        )
        val _tmpIconDetailUri = entity.iconDetailUri
        if (_tmpIconDetailUri == null) statement.bindNull(7) else statement.bindString(
            7,
            _tmpIconDetailUri
        )
        val _tmpIconListUri = entity.iconListUri
        if (_tmpIconListUri == null) statement.bindNull(8) else statement.bindString(8, _tmpIconListUri)
        statement.bindString(9, entity.name)
        val _tmpPepperUrl = entity.pepperUrl
        if (_tmpPepperUrl == null) statement.bindNull(10) else statement.bindString(10, _tmpPepperUrl)
        statement.bindString(11, entity.urlName)
    }

    /**
     * criteria_list_banners rows: the start and stop times at 4 and 5 are checked separately, so
     * one may be NULL while the other holds a time. canBeHidden becomes 1 or 0 at 6.
     */
    private fun bindCriteriaListBannerEntity(statement: SupportSQLiteStatement, entity: BannerInfo) {
        statement.bindString(1, entity.criteriaHash)
        statement.bindString(2, entity.bannerHash)
        statement.bindLong(3, entity.position)
        if (entity.startTimeInMilliseconds == null) statement.bindNull(4) else statement.bindLong(
            4,
            entity.startTimeInMilliseconds
        )
        if (entity.stopTimeInMilliseconds == null) statement.bindNull(5) else statement.bindLong(
            5,
            entity.stopTimeInMilliseconds
        )
        val _tmp = if (entity.canBeHidden) 1L else 0L
        statement.bindLong(6, _tmp)
    }

    /**
     * Banner rows have 31 columns, and only the hash at 1 is required. Colors, frequency and
     * productCount are converted with toLong(), countdownDate binds directly, and isDarkBackground
     * keeps three states: true binds 1, false binds 0 and null binds NULL.
     */
    private fun bindChanceSetupEntity(statement: SupportSQLiteStatement, entity: Banner) {
        statement.bindString(1, entity.hash)
        val _tmpDestinationHash = entity.destinationHash
        if (_tmpDestinationHash == null) statement.bindNull(2) else statement.bindString(
            2,
            _tmpDestinationHash
        )
        val _tmpEnum = entity.displayType?.value
        if (_tmpEnum == null) statement.bindNull(3) else statement.bindString(3, _tmpEnum)
        val _tmpBackgroundImageSmartphoneUrl = entity.backgroundImageSmartphoneUrl
        if (_tmpBackgroundImageSmartphoneUrl == null) statement.bindNull(4) else statement.bindString(
            4,
            _tmpBackgroundImageSmartphoneUrl
        )
        val _tmpBackgroundImageTabletUrl = entity.backgroundImageTabletUrl
        if (_tmpBackgroundImageTabletUrl == null) statement.bindNull(5) else statement.bindString(
            5,
            _tmpBackgroundImageTabletUrl
        )
        val _tmpForegroundImageSmartphoneUrl = entity.foregroundImageSmartphoneUrl
        if (_tmpForegroundImageSmartphoneUrl == null) statement.bindNull(6) else statement.bindString(
            6,
            _tmpForegroundImageSmartphoneUrl
        )
        val _tmpForegroundImageTabletUrl = entity.foregroundImageTabletUrl
        if (_tmpForegroundImageTabletUrl == null) statement.bindNull(7) else statement.bindString(
            7,
            _tmpForegroundImageTabletUrl
        )
        val _tmpIconUrl = entity.iconUrl
        if (_tmpIconUrl == null) statement.bindNull(8) else statement.bindString(8, _tmpIconUrl)
        // backgroundColor and titleColor are numeric and are converted with toLong(); a negative
        // value stays negative in the column.
        if (entity.backgroundColor == null) statement.bindNull(9) else statement.bindLong(
            9,
            entity.backgroundColor.toLong()
        )
        val _tmpTitle = entity.title
        if (_tmpTitle == null) statement.bindNull(10) else statement.bindString(10, _tmpTitle)
        if (entity.titleColor == null) statement.bindNull(11) else statement.bindLong(
            11,
            entity.titleColor.toLong()
        )
        if (entity.countdownDate == null) statement.bindNull(12) else statement.bindLong(
            12,
            entity.countdownDate
        )
        if (entity.frequency == null) statement.bindNull(13) else statement.bindLong(
            13,
            entity.frequency.toLong()
        )
        val _tmpAdUnitId = entity.adUnitId
        if (_tmpAdUnitId == null) statement.bindNull(14) else statement.bindString(14, _tmpAdUnitId)
        val _tmpNativeAdFormatId = entity.nativeAdFormatId
        if (_tmpNativeAdFormatId == null) statement.bindNull(15) else statement.bindString(
            15,
            _tmpNativeAdFormatId
        )
        val _tmpCustomTargetingValues = entity.customTargetingValues
        if (_tmpCustomTargetingValues == null) statement.bindNull(16) else statement.bindString(
            16,
            _tmpCustomTargetingValues
        )
        val _tmpInformationButtonDestinationHash = entity.informationButtonDestinationHash
        if (_tmpInformationButtonDestinationHash == null) statement.bindNull(17) else statement.bindString(
            17,
            _tmpInformationButtonDestinationHash
        )
        val _tmpPriceComparisonTitleHash = entity.priceComparisonTitleHash
        if (_tmpPriceComparisonTitleHash == null) statement.bindNull(18) else statement.bindString(
            18,
            _tmpPriceComparisonTitleHash
        )
        val _tmpInformationModalTitle = entity.informationModalTitle
        if (_tmpInformationModalTitle == null) statement.bindNull(19) else statement.bindString(
            19,
            _tmpInformationModalTitle
        )
        val _tmpInformationModalPartnerLogoUri = entity.informationModalPartnerLogoUri
        if (_tmpInformationModalPartnerLogoUri == null) statement.bindNull(20) else statement.bindString(
            20,
            _tmpInformationModalPartnerLogoUri
        )
        val _tmpInformationModalContent = entity.informationModalContent
        if (_tmpInformationModalContent == null) statement.bindNull(21) else statement.bindString(
            21,
            _tmpInformationModalContent
        )
        val _tmpBannerShownTrackingPixelUrl = entity.bannerShownTrackingPixelUrl
        if (_tmpBannerShownTrackingPixelUrl == null) statement.bindNull(22) else statement.bindString(
            22,
            _tmpBannerShownTrackingPixelUrl
        )
        val _tmpBannerOnClickTrackingPixelUrl = entity.bannerOnClickTrackingPixelUrl
        if (_tmpBannerOnClickTrackingPixelUrl == null) statement.bindNull(23) else statement.bindString(
            23,
            _tmpBannerOnClickTrackingPixelUrl
        )
        if (entity.productCount == null) statement.bindNull(24) else statement.bindLong(
            24,
            entity.productCount.toLong()
        )
        val _tmpDescription = entity.description
        if (_tmpDescription == null) statement.bindNull(25) else statement.bindString(
            25,
            _tmpDescription
        )
        // isDarkBackground binds NULL when it is unknown, not 0, so readers can tell "not dark"
        // from "not given".
        val _tmp = entity.isDarkBackground?.let { if (it) 1L else 0L }
        if (_tmp == null) statement.bindNull(26) else statement.bindLong(26, _tmp)
        val _tmpCallToActionTitle = entity.callToActionTitle
        if (_tmpCallToActionTitle == null) statement.bindNull(27) else statement.bindString(
            27,
            _tmpCallToActionTitle
        )
        val _tmpSponsoredTitle = entity.sponsoredTitle
        if (_tmpSponsoredTitle == null) statement.bindNull(28) else statement.bindString(
            28,
            _tmpSponsoredTitle
        )
        val _tmpSponsoredMoreInfoTitle = entity.sponsoredMoreInfoTitle
        if (_tmpSponsoredMoreInfoTitle == null) statement.bindNull(29) else statement.bindString(
            29,
            _tmpSponsoredMoreInfoTitle
        )
        val _tmpSponsoredMoreInfoDescription = entity.sponsoredMoreInfoDescription
        if (_tmpSponsoredMoreInfoDescription == null) statement.bindNull(30) else statement.bindString(
            30,
            _tmpSponsoredMoreInfoDescription
        )
        // sponsoredLogoUrls is a single string in column 31; the entity sets the format of the
        // URLs inside it.
        val _tmpSponsoredLogoUrls = entity.sponsoredLogoUrls
        if (_tmpSponsoredLogoUrls == null) statement.bindNull(31) else statement.bindString(
            31,
            _tmpSponsoredLogoUrls
        )
    }

    /**
     * Notification rows have 18 columns. conversationId may be NULL and is converted with toLong()
     * when present. uniqueId, channel, displayTemplate and pushMessageType are required text, and
     * expireAt and sendDate are required longs. The description, destination hash, image URL,
     * summary, stack fields and title may be NULL.
     */
    private fun bindAndroidTemplateNotification(statement: SupportSQLiteStatement, entity: NotificationRecord) {
        if (entity.conversationId == null) statement.bindNull(1) else statement.bindLong(
            1,
            entity.conversationId.toLong()
        )
        statement.bindString(2, entity.uniqueId)
        // entity.channel fills the android_channel column at 3.
        statement.bindString(3, entity.channel)
        val _tmpDescription = entity.description
        if (_tmpDescription == null) statement.bindNull(4) else statement.bindString(
            4,
            _tmpDescription
        )
        val _tmpDestinationHash = entity.destinationHash
        if (_tmpDestinationHash == null) statement.bindNull(5) else statement.bindString(
            5,
            _tmpDestinationHash
        )
        statement.bindString(6, entity.displayTemplate)
        statement.bindLong(7, entity.expireAt)
        val _tmpImageUrl = entity.imageUrl
        if (_tmpImageUrl == null) statement.bindNull(8) else statement.bindString(8, _tmpImageUrl)
        // draraLixThreadIdToMarkAsRead, userActivityToMarkAsRead at 17 and userActivityTypeId
        // at 18 are never null here. Each is passed through toLong() and bound with C.
        statement.bindLong(9, entity.draraLixThreadId.toLong())
        val _tmpOneLineSummary = entity.oneLineSummary
        if (_tmpOneLineSummary == null) statement.bindNull(10) else statement.bindString(
            10,
            _tmpOneLineSummary
        )
        statement.bindString(11, entity.pushMessageType)
        statement.bindLong(12, entity.sendDate)
        val _tmpStackNotificationTypeCaption = entity.stackNotificationTypeCaption
        if (_tmpStackNotificationTypeCaption == null) statement.bindNull(13) else statement.bindString(
            13,
            _tmpStackNotificationTypeCaption
        )
        val _tmpStackTitle = entity.stackTitle
        if (_tmpStackTitle == null) statement.bindNull(14) else statement.bindString(
            14,
            _tmpStackTitle
        )
        val _tmpStackWith = entity.stackWith
        if (_tmpStackWith == null) statement.bindNull(15) else statement.bindString(15, _tmpStackWith)
        val _tmpTitle = entity.title
        if (_tmpTitle == null) statement.bindNull(16) else statement.bindString(16, _tmpTitle)
        statement.bindLong(17, entity.userActivityToMarkAsRead.toLong())
        statement.bindLong(18, entity.userActivityTypeId.toLong())
    }

    /**
     * user_activity_counter rows: the name wrapper's value at 1 and counter as a long at 2, both
     * required.
     */
    private fun bindStatementUserActivityCounter(
        statement: SupportSQLiteStatement,
        entity: UserActivityRecord
    ) {
        statement.bindString(1, entity.name.value)
        statement.bindLong(2, entity.counter)
    }

    /**
     * user_privacy_choices rows: the key is optional and the value is required.
     */
    private fun bindStatementUserPrivacyChoiceEntry(
        statement: SupportSQLiteStatement,
        entity: UserPrivacyChoice
    ) {
        // run is called on the nullable String itself, not through ?.run, so the block always
        // runs. When key or its value is missing, this is null inside the block and column 1 gets
        // NULL.
        entity.key?.value
            .run {
                if (this == null) statement.bindNull(1) else statement.bindString(1, this)
            }
        statement.bindString(2, entity.value)
    }

    /**
     * Thread rows have 61 columns in the query's order. Fifteen booleans become 1 or 0. threadUrl,
     * shareableUrl, status and title at 10, 46, 51 and 56 are required text, and every nullable
     * field binds NULL when absent.
     */
    private fun bindThread(statement: SupportSQLiteStatement, entity: Thread) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.mainGroupId)
        statement.bindLong(3, entity.merchantId)
        // type, commentCount, eventCount, featured, groupCount, previousVote and temperatureRating
        // are converted with toLong(); the ids and date fields bind as longs directly.
        statement.bindLong(4, entity.type.toLong())
        statement.bindLong(5, entity.userId)
        val _tmp = if (entity.isShippingFree) 1L else 0L
        statement.bindLong(6, _tmp)
        val _tmp_1 = if (entity.canVote) 1L else 0L
        statement.bindLong(7, _tmp_1)
        val _tmpCode = entity.code
        if (_tmpCode == null) statement.bindNull(8) else statement.bindString(8, _tmpCode)
        statement.bindLong(9, entity.commentCount.toLong())
        statement.bindString(10, entity.threadUrl)
        val _tmpDiscount = entity.discount
        if (_tmpDiscount == null) statement.bindNull(11) else statement.bindString(11, _tmpDiscount)
        val _tmp_2 = if (entity.displayPriceAsFree) 1L else 0L
        statement.bindLong(12, _tmp_2)
        val _tmp_3 = if (entity.displayUpdatePending) 1L else 0L
        statement.bindLong(13, _tmp_3)
        val _tmp_4 = if (entity.editable) 1L else 0L
        statement.bindLong(14, _tmp_4)
        statement.bindLong(15, entity.eventCount.toLong())
        statement.bindLong(16, entity.expirationDate)
        val _tmp_5 = if (entity.expired) 1L else 0L
        statement.bindLong(17, _tmp_5)
        statement.bindLong(18, entity.featured.toLong())
        statement.bindLong(19, entity.feedItemDate)
        statement.bindLong(20, entity.groupCount.toLong())
        val _tmpGroupDisplaySummary = entity.groupDisplaySummary
        if (_tmpGroupDisplaySummary == null) statement.bindNull(21) else statement.bindString(
            21,
            _tmpGroupDisplaySummary
        )
        statement.bindLong(22, entity.hotDate)
        val _tmpIconDetailUrl = entity.iconDetailUrl
        if (_tmpIconDetailUrl == null) statement.bindNull(23) else statement.bindString(
            23,
            _tmpIconDetailUrl
        )
        val _tmpIconListUrl = entity.iconListUrl
        if (_tmpIconListUrl == null) statement.bindNull(24) else statement.bindString(24, _tmpIconListUrl)
        val _tmp_6 = if (entity.isFreeShippingVoucher) 1L else 0L
        statement.bindLong(25, _tmp_6)
        val _tmp_7 = if (entity.isHot) 1L else 0L
        statement.bindLong(26, _tmp_7)
        val _tmp_8 = if (entity.isNsfw) 1L else 0L
        statement.bindLong(27, _tmp_8)
        val _tmp_9 = if (entity.isSuperHot) 1L else 0L
        statement.bindLong(28, _tmp_9)
        val _tmp_10 = if (entity.isTrending) 1L else 0L
        statement.bindLong(29, _tmp_10)
        val _tmpProductUrl = entity.productUrl
        if (_tmpProductUrl == null) statement.bindNull(30) else statement.bindString(30, _tmpProductUrl)
        val _tmp_11 = if (entity.local) 1L else 0L
        statement.bindLong(31, _tmp_11)
        val _tmpNextBestPrice = entity.nextBestPrice
        if (_tmpNextBestPrice == null) statement.bindNull(32) else statement.bindString(
            32,
            _tmpNextBestPrice
        )
        val _tmpNextBestPriceDisplay = entity.nextBestPriceDisplay
        if (_tmpNextBestPriceDisplay == null) statement.bindNull(33) else statement.bindString(
            33,
            _tmpNextBestPriceDisplay
        )
        val _tmpOrigin = entity.origin
        if (_tmpOrigin == null) statement.bindNull(34) else statement.bindString(34, _tmpOrigin)
        val _tmpPercentageOff = entity.percentageOff
        if (_tmpPercentageOff == null) statement.bindNull(35) else statement.bindString(
            35,
            _tmpPercentageOff
        )
        val _tmpPercentageOffDisplay = entity.percentageOffDisplay
        if (_tmpPercentageOffDisplay == null) statement.bindNull(36) else statement.bindString(
            36,
            _tmpPercentageOffDisplay
        )
        statement.bindLong(37, entity.previousVote.toLong())
        // price and the other price and discount fields are bound as text, so they store whatever
        // string the entity holds, including display formatting, not a number.
        val _tmpPrice = entity.price
        if (_tmpPrice == null) statement.bindNull(38) else statement.bindString(38, _tmpPrice)
        val _tmpPriceDisplay = entity.priceDisplay
        if (_tmpPriceDisplay == null) statement.bindNull(39) else statement.bindString(
            39,
            _tmpPriceDisplay
        )
        val _tmpPriceDiscount = entity.priceDiscount
        if (_tmpPriceDiscount == null) statement.bindNull(40) else statement.bindString(
            40,
            _tmpPriceDiscount
        )
        val _tmpPriceDiscountDisplay = entity.priceDiscountDisplay
        if (_tmpPriceDiscountDisplay == null) statement.bindNull(41) else statement.bindString(
            41,
            _tmpPriceDiscountDisplay
        )
        val _tmpPriceOff = entity.priceOff
        if (_tmpPriceOff == null) statement.bindNull(42) else statement.bindString(42, _tmpPriceOff)
        val _tmpPriceOffDisplay = entity.priceOffDisplay
        if (_tmpPriceOffDisplay == null) statement.bindNull(43) else statement.bindString(
            43,
            _tmpPriceOffDisplay
        )
        val _tmp_12 = if (entity.saved) 1L else 0L
        statement.bindLong(44, _tmp_12)
        // savedAt is bound whatever saved holds; the two columns are written independently.
        statement.bindLong(45, entity.savedAt)
        statement.bindString(46, entity.shareableUrl)
        val _tmpShippingPrice = entity.shippingPrice
        if (_tmpShippingPrice == null) statement.bindNull(47) else statement.bindString(
            47,
            _tmpShippingPrice
        )
        val _tmpShippingPriceDisplay = entity.shippingPriceDisplay
        if (_tmpShippingPriceDisplay == null) statement.bindNull(48) else statement.bindString(
            48,
            _tmpShippingPriceDisplay
        )
        val _tmp_13 = if (entity.showBumpedStatus) 1L else 0L
        statement.bindLong(49, _tmp_13)
        statement.bindLong(50, entity.startDate)
        statement.bindString(51, entity.status)
        statement.bindLong(52, entity.submitted)
        statement.bindLong(53, entity.syncDate)
        val _tmpTemperatureLevel = entity.temperatureLevel
        if (_tmpTemperatureLevel == null) statement.bindNull(54) else statement.bindString(
            54,
            _tmpTemperatureLevel
        )
        statement.bindLong(55, entity.temperatureRating.toLong())
        statement.bindString(56, entity.title)
        val _tmpTitlePrefixTag = entity.titlePrefixTag
        if (_tmpTitlePrefixTag == null) statement.bindNull(57) else statement.bindString(
            57,
            _tmpTitlePrefixTag
        )
        statement.bindLong(58, entity.updated)
        val _tmpAffiliatedProductUrl = entity.affiliatedProductUrl
        if (_tmpAffiliatedProductUrl == null) statement.bindNull(59) else statement.bindString(
            59,
            _tmpAffiliatedProductUrl
        )
        val _tmp_14 = if (entity.isVerified) 1L else 0L
        statement.bindLong(60, _tmp_14)
        // voucherLabelId is bound as text at 61, the same storage class bindLabel uses for
        // voucher_label_id, and NULL when absent.
        val _tmpVoucherLabelId = entity.voucherLabelId
        if (_tmpVoucherLabelId == null) statement.bindNull(61) else statement.bindString(
            61,
            _tmpVoucherLabelId
        )
    }

    /**
     * thread_groups rows: group id first, then thread id, matching the query's column order.
     */
    private fun bindStatementThreadGroupEntity(statement: SupportSQLiteStatement, entity: ThreadGroupEntity) {
        statement.bindLong(1, entity.groupId)
        statement.bindLong(2, entity.threadId)
    }

    /**
     * thread_suggestions rows have 12 columns. id, originId, originType and displayOrder are
     * required, displayThreadId is an optional long, and the remaining columns are optional text.
     */
    private fun bindWidgetProvider(statement: SupportSQLiteStatement, entity: ThreadSuggestionEntity) {
        statement.bindLong(1, entity.id)
        if (entity.displayThreadId == null) statement.bindNull(2) else statement.bindLong(
            2,
            entity.displayThreadId
        )
        statement.bindString(3, entity.originId)
        statement.bindString(4, entity.originType)
        val _tmpDestinationHash = entity.destinationHash
        if (_tmpDestinationHash == null) statement.bindNull(5) else statement.bindString(
            5,
            _tmpDestinationHash
        )
        statement.bindLong(6, entity.displayOrder.toLong())
        val _tmpDisplayType = entity.displayType
        if (_tmpDisplayType == null) statement.bindNull(7) else statement.bindString(
            7,
            _tmpDisplayType
        )
        val _tmpImageUrl = entity.imageUrl
        if (_tmpImageUrl == null) statement.bindNull(8) else statement.bindString(8, _tmpImageUrl)
        val _tmpImpressionTrackingPixelUrl = entity.impressionTrackingPixelUrl
        if (_tmpImpressionTrackingPixelUrl == null) statement.bindNull(9) else statement.bindString(
            9,
            _tmpImpressionTrackingPixelUrl
        )
        val _tmpLine1 = entity.line1
        if (_tmpLine1 == null) statement.bindNull(10) else statement.bindString(10, _tmpLine1)
        val _tmpLine2 = entity.line2
        if (_tmpLine2 == null) statement.bindNull(11) else statement.bindString(11, _tmpLine2)
        // Column 12 is the one the query names thread_suggestions_on_click_analytics_event_hash;
        // it receives onClickOcularEventHash.
        val _tmpOnClickOcularEventHash = entity.onClickOcularEventHash
        if (_tmpOnClickOcularEventHash == null) statement.bindNull(12) else statement.bindString(
            12,
            _tmpOnClickOcularEventHash
        )
    }
}
