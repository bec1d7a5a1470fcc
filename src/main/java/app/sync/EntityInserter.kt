/*
 * Writes rows into many SQLite tables through one Room insertion adapter, with the integer
 * entityType fixed at construction choosing the table. createQuery returns the INSERT statement
 * for that type, and bind casts each entity to the matching class and fills the placeholders in
 * column order. Room calls createQuery to build the statement and calls bind once for each entity
 * it inserts, so both methods must pick the same branch and agree on column count and order. Types
 * 0 through 28 each have their own branch, and every other integer, including negatives, falls to
 * the SystemIdInfo branch in both methods, so the two stay paired for any value.
 */
package app.sync

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.Preference
import androidx.work.impl.model.SystemIdInfo
import app.data.db.Destination2
import app.data.db.DestinationUrl
import app.data.db.ExplorationDefinition2
import app.data.db.FavoriteDto
import app.data.db.Group2
import app.data.db.Merchant
import app.data.db.SearchDisplay
import app.data.db.SearchSectionAndSectionItemsJoin
import app.data.db.SearchSectionItemEntity
import app.data.db.Thread
import app.data.db.ThreadGroupEntity
import app.data.db.CriteriaHeader
import app.data.db.CriteriaThreadList
import app.data.db.CriteriaThreadListInfoEntity
import app.data.db.ThreadSuggestionEntity
import app.data.db.TierLevelInfoEntity
import app.data.db.TopDisplay2
import app.data.db.Update
import app.data.db.UserAction
import app.data.db.UserActivity
import app.data.db.User
import app.whereabouts.WhereaboutsConverter
import app.data.db.UserList
import app.data.db.UserStatisticsEntity
import app.data.db.UserTopBadgeEntity
import app.data.db.UserTypeBanner2
import app.data.db.VoucherLabel
import app.thread2.ThreadRefBundle

/**
 * Insert adapter shared by several tables; [entityType] selects the statement and the entity class.
 */
class EntityInserter(database: RoomDatabase, val entityType: Int) :
    EntityInsertionAdapter<Any>(database) {
    /**
     * Returns the SQL for the table chosen by entityType. The text depends only on entityType,
     * which is a val, so every call on one adapter returns the same string. Each question mark is
     * a 1-based placeholder that the matching branch of bind fills in the order of the column
     * list. Adding, removing or reordering a column here means changing that bind branch the same
     * way, and the counts must match. For example, destination_urls lists three columns, has three
     * placeholders, and its bind branch uses indices 1, 2 and 3.
     */
    override fun createQuery(): String {
        // Most branches use INSERT OR REPLACE. In SQLite, a new row that collides with an existing
        // row on a primary key or unique constraint deletes the old row and then inserts the new
        // one whole, so no old column values are merged in. Types 25 and 27 use INSERT OR IGNORE
        // instead: on such a collision the existing row stays as it is, and the new row is dropped
        // without an error.
        return when(entityType) {
            // Filled by the SearchSectionItemEntity branch. The two ids are always bound as text,
            // and the destination hash and analytics hash may be NULL.
            0 -> "INSERT OR REPLACE INTO `search_section_item` (`search_section_item_id`,`search_section_item_display_id`,`search_section_item_destination_hash`,`search_section_item_on_click_analytics_event_hash`) VALUES (?,?,?,?)"
            // Seven values. The template, subtitle and thread list type may be NULL, while the
            // image placeholder type column always gets a value, because bind reads it without a
            // null test.
            1 -> "INSERT OR REPLACE INTO `search_display` (`search_display_id`,`search_display_title`,`search_display_image_url`,`search_display_template`,`search_display_image_placeholder_type`,`search_display_subtitle`,`search_display_thread_list_type`) VALUES (?,?,?,?,?,?,?)"
            // A join row that ties a section item to a section under one criteria hash. It also
            // stores an integer order and a sync date.
            2 -> "INSERT OR REPLACE INTO `search_section_and_section_items_join` (`search_section_and_section_items_join_criteria_hash`,`search_section_and_section_items_join_section_id`,`search_section_and_section_items_join_section_item_id`,`search_section_and_section_items_join_order`,`search_section_and_section_items_join_sync_date`) VALUES (?,?,?,?,?)"
            // This statement lists 47 columns with 47 placeholders. The Destination2 branch of
            // bind binds positions 1 through 47 in exactly this order, so one shift in either list
            // moves every later value into the wrong column.
            3 -> "INSERT OR REPLACE INTO `destinations` (`destinations_hash`,`destinations_destination_type`,`destinations_thread_additional_info_id`,`destinations_comment_children_id`,`destinations_comment_id`,`destinations_comment_parent_id`,`destinations_event_id`,`destinations_exploration_definition_id`,`destinations_group_id`,`destinations_mascotcard_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type`,`destinations_thread_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_ask_for_history_item`,`destinations_body`,`destinations_canonical_url`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash_code`,`destinations_mascotcard_campaign_url`,`destinations_pre_filled_fields_code`,`destinations_pre_filled_fields_description`,`destinations_pre_filled_fields_title`,`destinations_pre_filled_fields_price`,`destinations_pre_filled_fields_shipping_costs`,`destinations_pre_filled_fields_url`,`destinations_pre_filled_fields_merchant_name`,`destinations_pre_filled_fields_merchant_image_url`,`destinations_pre_filled_fields_image_list`,`destinations_pre_filled_fields_price_shown_pixel_url`,`destinations_pre_filled_fields_shipping_costs_shown_pixel_url`,`destinations_pre_filled_fields_shipping_costs_click_pixel_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`,`destinations_extra_tracking_information`,`destinations_web_view_screen_name`,`destinations_web_view_title`,`destinations_web_view_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // Three values: hash, url and a sync date, which bind passes as a Long.
            4 -> "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_url`,`destination_urls_sync_date`) VALUES (?,?,?)"
            // Ten values. The whereabouts column receives text produced by WhereaboutsConverter
            // rather than the entity's property itself.
            5 -> "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_id`,`exploration_definition_whereabouts`,`exploration_definition_tab_set_type`,`exploration_definition_filter_set_type`,`exploration_definition_analytics_screen_name`,`exploration_definition_top_display_id`,`exploration_definition_criteria_hash`,`exploration_definition_is_feed_for_you`,`exploration_definition_screen_view_pixel_url`,`exploration_definition_go_to_thread_id`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            // The last column, is_dark_background, holds 1, 0 or NULL, because bind maps a
            // nullable Boolean to those three states.
            6 -> "INSERT OR REPLACE INTO `top_display` (`top_display_id`,`top_display_title`,`top_display_image_url`,`top_display_image_placeholder_type`,`top_display_template`,`top_display_background_image_smartphone_url`,`top_display_background_image_tablet_url`,`top_display_is_dark_background`) VALUES (?,?,?,?,?,?,?,?)"
            // Stores list-level info for one criteria hash: sort order, a sync time in
            // milliseconds, an optional exploration definition id, and raw filter JSON as text.
            7 -> "INSERT OR REPLACE INTO `criteria_thread_list_info` (`criteria_thread_list_info_criteria_hash`,`criteria_thread_list_info_sort_order`,`criteria_thread_list_info_sync_date_in_milliseconds`,`criteria_thread_list_info_exploration_definition_id`,`criteria_thread_list_info_raw_json_filters`) VALUES (?,?,?,?,?)"
            // One row per thread listed under a criteria hash. The thread id is bound as a Long
            // and the sort value as text.
            8 -> "INSERT OR REPLACE INTO `criteria_thread_list` (`criteria_thread_list_criteria_hash`,`criteria_thread_list_thread_id`,`criteria_thread_list_sort_value`,`criteria_thread_list_display_date_in_milliseconds`,`criteria_thread_list_thread_utm`,`criteria_thread_list_tracking_pixel_url`,`criteria_thread_list_welrezo_recommendation_id`) VALUES (?,?,?,?,?,?,?)"
            // This table is filled from CriteriaHeader objects. The integer position column sits
            // between the thread id and the display date.
            9 -> "INSERT OR REPLACE INTO `criteria_pinned_thread` (`criteria_pinned_thread_criteria_hash`,`criteria_pinned_thread_thread_id`,`criteria_pinned_thread_position`,`criteria_pinned_thread_display_date_in_milliseconds`,`criteria_pinned_thread_title`,`criteria_pinned_thread_thread_utm`,`criteria_pinned_thread_tracking_pixel_url`) VALUES (?,?,?,?,?,?,?)"
            // This is the widest statement, with 61 columns and 61 placeholders. The Thread branch
            // of bind must cover every index from 1 to 61 in this order. Boolean flags such as
            // threads_is_hot are stored as 1 or 0.
            10 -> "INSERT OR REPLACE INTO `threads` (`threads_id`,`threads_main_group_id`,`threads_merchant_id`,`threads_type`,`threads_user_id`,`threads_is_shipping_free`,`threads_can_vote`,`threads_code`,`threads_comment_count`,`threads_thread_url`,`threads_discount`,`threads_display_price_as_free`,`threads_display_update_pending`,`threads_editable`,`threads_event_count`,`threads_expiration_date`,`threads_expired`,`threads_featured`,`threads_feed_item_date`,`threads_group_count`,`threads_group_display_summary`,`threads_hot_date`,`threads_icon_detail_url`,`threads_icon_list_url`,`threads_is_free_shipping_voucher`,`threads_is_hot`,`threads_is_nsfw`,`threads_is_super_hot`,`threads_is_trending`,`threads_product_url`,`threads_local`,`threads_next_best_price`,`threads_next_best_price_display`,`threads_origin`,`threads_percentage_off`,`threads_percentage_off_display`,`threads_previous_vote`,`threads_price`,`threads_price_display`,`threads_price_discount`,`threads_price_discount_display`,`threads_price_off`,`threads_price_off_display`,`threads_saved`,`threads_saved_at`,`threads_shareable_url`,`threads_shipping_price`,`threads_shipping_price_display`,`threads_show_bumped_status`,`threads_start_date`,`threads_status`,`threads_submitted`,`threads_sync_date`,`threads_temperature_level`,`threads_temperature_rating`,`threads_title`,`threads_title_prefix_tag`,`threads_updated`,`threads_affiliated_product_url`,`threads_is_verified`,`threads_voucher_label_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // 26 columns. The thread-type columns near the end are stored as 1 or 0 flags, and the
            // shown pixel URL, which comes last, may be NULL.
            11 -> "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groups_icon_detail_url`,`groups_icon_list_url`,`groups_default`,`groups_assigned_by_system`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`,`groups_thread_type_referral_offer`,`groups_shown_pixel_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // A link row with only two columns: the group id first, then the thread id. The
            // ThreadGroupEntity branch binds them in that order.
            12 -> "INSERT OR REPLACE INTO `thread_groups` (`thread_groups_group_id`,`thread_groups_thread_id`) VALUES (?,?)"
            // 11 columns. bind always gives the id, both description columns, the name and the url
            // name a value, and the URL and URI columns may be NULL.
            13 -> "INSERT OR REPLACE INTO `merchants` (`merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            // Two text columns. The id comes from the value property of VoucherLabel.id rather
            // than from the id object.
            14 -> "INSERT OR REPLACE INTO `voucher_label` (`voucher_label_id`,`voucher_label_label`) VALUES (?,?)"
            // 12 columns filled from ThreadSuggestionEntity. Only the id, origin id, origin type
            // and display order always get a value.
            15 -> "INSERT OR REPLACE INTO `thread_suggestions` (`thread_suggestions_id`,`thread_suggestions_display_thread_id`,`thread_suggestions_origin_id`,`thread_suggestions_origin_type`,`thread_suggestions_destination_hash`,`thread_suggestions_display_order`,`thread_suggestions_display_type`,`thread_suggestions_image_url`,`thread_suggestions_impression_tracking_pixel_url`,`thread_suggestions_line1`,`thread_suggestions_line2`,`thread_suggestions_on_click_analytics_event_hash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
            // The first column comes from a nullable tierLevel, so it can be NULL. The other four
            // columns always get values.
            16 -> "INSERT OR REPLACE INTO `tier_level_info` (`tier_level_info_tier_level`,`tier_level_info_position`,`tier_level_info_name`,`tier_level_info_short_name`,`tier_level_info_threshold`) VALUES (?,?,?,?,?)"
            // This table is filled from FavoriteDto objects, whose property names differ from
            // these column names. The link between them is position alone, as listed in the bind
            // branch for type 17.
            17 -> "INSERT OR REPLACE INTO `tier_level_rewards` (`tier_level_rewards_id`,`tier_level_rewards_tier_level`,`tier_level_rewards_position`,`tier_level_rewards_icon_url`,`tier_level_rewards_text_full`,`tier_level_rewards_is_live`,`tier_level_rewards_is_new`,`tier_level_rewards_text_content`,`tier_level_rewards_text_tags_info`) VALUES (?,?,?,?,?,?,?,?,?)"
            // The last two columns hold the two parts of the update's content object.
            18 -> "INSERT OR REPLACE INTO `updates` (`updates_id`,`updates_thread_id`,`updates_can_edit`,`updates_created`,`updates_priority_update`,`updates_status`,`updates_top_update`,`updates_updated`,`updates_content_content`,`updates_content_tags_info`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            // The type id is stored as an integer taken from the value of typeId.
            19 -> "INSERT OR REPLACE INTO `user_actions` (`user_actions_id`,`user_actions_thread_id`,`user_actions_type_id`,`user_actions_user_id`,`user_actions_destination_hash`,`user_actions_force_generic_display`,`user_actions_image_uri`,`user_actions_text`,`user_actions_updated`,`user_actions_thread_tracking_pixel_url`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            // 14 columns, ending with a sync date. The read flag is stored as 1 or 0.
            20 -> "INSERT OR REPLACE INTO `user_activities` (`user_activities_id`,`user_activities_badge_id`,`user_activities_thread_id`,`user_activities_type_id`,`user_activities_created`,`user_activities_destination_hash`,`user_activities_display_type`,`user_activities_icon`,`user_activities_line1`,`user_activities_line2`,`user_activities_line3`,`user_activities_read`,`user_activities_thread_tracking_pixel_url`,`user_activities_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // This is the full user row with 27 columns. Because it uses REPLACE, writing a user
            // here overwrites every column of a conflicting row, including one created earlier by
            // the partial type 25 insert.
            21 -> "INSERT OR REPLACE INTO `users` (`users_id`,`users_best_badge`,`users_active_thread_count`,`users_can_ignore`,`users_comment_count`,`users_comments_per_day`,`users_description`,`users_flags`,`users_followable`,`users_followed`,`users_has_profile_user_type_banner`,`users_has_thread_user_type_banner`,`users_icon_detail_url`,`users_icon_list_url`,`users_ignored`,`users_joined`,`users_likes_received`,`users_messageable`,`users_pepper_url`,`users_should_display_title_in_thread_list`,`users_status`,`users_thread_count`,`users_title`,`users_title_style`,`users_user_type_expired_icon_url`,`users_user_type_icon_url`,`users_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // Two columns are REAL values bound with bindDouble: the average deal temperature and
            // the percentage of hot deals. The rest are integers.
            22 -> "INSERT OR REPLACE INTO `user_statistics` (`user_statistics_id`,`user_statistics_average_deal_temp`,`user_statistics_comment_count`,`user_statistics_deal_comment_count`,`user_statistics_deal_count`,`user_statistics_discussion_comment_count`,`user_statistics_discussion_count`,`user_statistics_follower_count`,`user_statistics_hottest_deal_temp`,`user_statistics_like_count`,`user_statistics_percentage_of_hot_deals`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            // Stores the order of a badge within one user's top badges.
            23 -> "INSERT OR REPLACE INTO `users_top_badges` (`users_top_badges_badge_id`,`users_top_badges_user_id`,`users_top_badges_order`) VALUES (?,?,?)"
            // 15 columns. The banner type is an integer, and the rest are text or 1/0 flags.
            24 -> "INSERT OR REPLACE INTO `user_type_banners` (`user_type_banners_user_id`,`user_type_banners_background_style`,`user_type_banners_banner_display_type`,`user_type_banners_banner_type`,`user_type_banners_button_1_text`,`user_type_banners_button_2_text`,`user_type_banners_caption`,`user_type_banners_description`,`user_type_banners_destination_1`,`user_type_banners_destination_2`,`user_type_banners_expanded_by_default`,`user_type_banners_icon_url`,`user_type_banners_tag`,`user_type_banners_title`,`user_type_banners_title_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // This is a partial user row with 13 of the users columns, written with IGNORE. If a
            // conflicting row already exists, such as a full row from type 21, it is kept
            // unchanged. Otherwise a new row is created, and the columns not listed here take
            // whatever defaults the table defines. The column order differs from type 21: username
            // is second here.
            25 -> "INSERT OR IGNORE INTO `users` (`users_id`,`users_username`,`users_title`,`users_title_style`,`users_should_display_title_in_thread_list`,`users_followable`,`users_status`,`users_icon_list_url`,`users_icon_detail_url`,`users_joined`,`users_user_type_icon_url`,`users_user_type_expired_icon_url`,`users_flags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // Four values. bind widens the user id and order to Long and passes the query as text.
            26 -> "INSERT OR REPLACE INTO `user_lists` (`user_lists_list_id`,`user_lists_user_id`,`user_lists_order`,`user_lists_query`) VALUES (?,?,?,?)"
            // This statement inserts into a table defined by the androidx.work library. Because it
            // uses IGNORE, inserting the same pair again leaves the table unchanged whenever the
            // pair collides with a unique or primary key.
            27 -> "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)"
            // A key with an optional long value. bind stores NULL when the value is absent.
            28 -> "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"
            else -> "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)"
        }
    }

    /**
     * Fills the placeholders of the statement from createQuery for one entity. The branch is
     * chosen by entityType, not by the runtime class of entity, so an object of the wrong class
     * fails the cast with ClassCastException before anything is bound. Nullable values are tested
     * and bound with bindNull when absent. Booleans go in as 1L or 0L, because SQLite has no
     * boolean type. Int values are widened with toLong for bindLong, and Double values use
     * bindDouble.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        // Each branch begins with an `as` cast written as a statement. After it, Kotlin
        // smart-casts entity to that class for the rest of the branch, which is what lets the
        // property reads below compile.
        when(entityType) {
            0 -> {
                entity as SearchSectionItemEntity
                statement.bindString(1, entity.id)
                statement.bindString(2, entity.displayId)
                // The null test on the property itself smart-casts it to a non-null String in the
                // else part. For example, a null destinationHash stores NULL at position 3, and
                // "abc" stores the text "abc".
                if (entity.destinationHash == null) statement.bindNull(3) else statement.bindString(3, entity.destinationHash)
                if (entity.onClickAnalyticsEventHash == null) statement.bindNull(4) else statement.bindString(4, entity.onClickAnalyticsEventHash)
            }
            1 -> {
                entity as SearchDisplay
                statement.bindString(1, entity.id)
                if (entity.title == null) statement.bindNull(2) else statement.bindString(2, entity.title)
                if (entity.imageUrl == null) statement.bindNull(3) else statement.bindString(3, entity.imageUrl)
                // The safe call yields null when template is null, and also when its value is
                // null, if value is nullable. The local copy lets one null test cover both cases.
                val template = entity.template?.value
                if (template == null) statement.bindNull(4) else statement.bindString(4,
                    template)
                // This value is bound without a null test, so the placeholder type and its value
                // must be non-null here. The branch for type 6 treats the same kind of field as
                // nullable.
                statement.bindString(5, entity.imagePlaceholderType.value)
                if (entity.subtitle == null) statement.bindNull(6) else statement.bindString(6, entity.subtitle)
                // threadListType is nullable and numeric. A null value stores NULL, and otherwise
                // the value is widened, for example 2 becomes 2L.
                if (entity.threadListType == null) statement.bindNull(7) else statement.bindLong(7, entity.threadListType.toLong())
            }
            2 -> {
                entity as SearchSectionAndSectionItemsJoin
                statement.bindString(1, entity.criteriaHash)
                statement.bindString(2, entity.sectionId)
                statement.bindString(3, entity.sectionItemId)
                // order is widened to Long. syncDate is passed straight to bindLong without
                // conversion.
                statement.bindLong(4, entity.order.toLong())
                statement.bindLong(5, entity.syncDate)
            }
            3 -> {
                entity as Destination2
                statement.bindString(1, entity.hash)
                // The destination type always produces a string value, so position 2 is never NULL
                // for this table.
                statement.bindString(2, entity.destinationType.value)
                // Each numeric id from here to position 15 follows one pattern: null stores NULL,
                // and otherwise the value is widened with toLong. For example, a commentId of 42
                // becomes 42L at position 5.
                if (entity.threadAdditionalInfoId == null) statement.bindNull(3) else statement.bindLong(3,
                    entity.threadAdditionalInfoId.toLong())
                if (entity.commentChildrenId == null) statement.bindNull(4) else statement.bindLong(4,
                    entity.commentChildrenId.toLong())
                if (entity.commentId == null) statement.bindNull(5) else statement.bindLong(5,
                    entity.commentId.toLong())
                if (entity.commentParentId == null) statement.bindNull(6) else statement.bindLong(6,
                    entity.commentParentId.toLong())
                if (entity.eventId == null) statement.bindNull(7) else statement.bindLong(7,
                    entity.eventId.toLong())
                // explorationDefinitionId is bound as text, unlike the numeric ids on either side
                // of it. Position 10, the mascot card campaign id, is text as well.
                if (entity.explorationDefinitionId == null) statement.bindNull(8) else statement.bindString(8,
                    entity.explorationDefinitionId)
                if (entity.groupId == null) statement.bindNull(9) else statement.bindLong(9,
                    entity.groupId.toLong())
                if (entity.mascotcardCampaignId == null) statement.bindNull(10) else statement.bindString(10,
                    entity.mascotcardCampaignId)
                if (entity.merchantId == null) statement.bindNull(11) else statement.bindLong(11,
                    entity.merchantId.toLong())
                if (entity.threadId == null) statement.bindNull(12) else statement.bindLong(12,
                    entity.threadId.toLong())
                // The thread type is reached through its value with a safe call, so a missing type
                // or a missing value stores NULL. Otherwise the value is widened for bindLong.
                val threadType = entity.threadType?.value
                if (threadType == null) statement.bindNull(13) else statement.bindLong(13,
                    threadType.toLong())
                if (entity.threadUpdateId == null) statement.bindNull(14) else statement.bindLong(14,
                    entity.threadUpdateId.toLong())
                if (entity.userId == null) statement.bindNull(15) else statement.bindLong(15,
                    entity.userId.toLong())
                // Positions 16 and 17 are non-null Booleans, stored as 1L for true and 0L for
                // false.
                statement.bindLong(16, if (entity.appendDebugInfoToBody) 1L else 0L)
                statement.bindLong(17, if (entity.askForHistoryItem) 1L else 0L)
                if (entity.body == null) statement.bindNull(18) else statement.bindString(18, entity.body)
                if (entity.canonicalUrl == null) statement.bindNull(19) else statement.bindString(19,
                    entity.canonicalUrl)
                // Positions 20 and 21 read value from fieldName and fieldType without null tests,
                // so both must be present on every Destination2.
                statement.bindString(20, entity.fieldName.value)
                statement.bindString(21, entity.fieldType.value)
                if (entity.groupName == null) statement.bindNull(22) else statement.bindString(22, entity.groupName)
                // hashCode here is a nullable property read without parentheses, not the
                // hashCode() function, and it fills destinations_hash_code.
                if (entity.hashCode == null) statement.bindNull(23) else statement.bindString(23, entity.hashCode)
                if (entity.mascotcardCampaignUrl == null) statement.bindNull(24) else statement.bindString(24,
                    entity.mascotcardCampaignUrl)
                if (entity.preFilledFieldsCode == null) statement.bindNull(25) else statement.bindString(25,
                    entity.preFilledFieldsCode)
                if (entity.preFilledFieldsDescription == null) statement.bindNull(26) else statement.bindString(26,
                    entity.preFilledFieldsDescription)
                if (entity.preFilledFieldsTitle == null) statement.bindNull(27) else statement.bindString(27,
                    entity.preFilledFieldsTitle)
                if (entity.preFilledFieldsPrice == null) statement.bindNull(28) else statement.bindString(28,
                    entity.preFilledFieldsPrice)
                // The shipping costs are copied to a local first, and the null test then uses that
                // local. The image list at position 33 follows the same pattern.
                val shippingCosts = entity.preFilledFieldsShippingCosts
                if (shippingCosts == null) statement.bindNull(29) else statement.bindString(29,
                    shippingCosts)
                if (entity.preFilledFieldsUrl == null) statement.bindNull(30) else statement.bindString(30,
                    entity.preFilledFieldsUrl)
                if (entity.preFilledFieldsMerchantName == null) statement.bindNull(31) else statement.bindString(31,
                    entity.preFilledFieldsMerchantName)
                if (entity.preFilledFieldsMerchantImageUrl == null) statement.bindNull(32) else statement.bindString(32,
                    entity.preFilledFieldsMerchantImageUrl)
                val imageList = entity.preFilledFieldsImageList
                if (imageList == null) statement.bindNull(33) else statement.bindString(33,
                    imageList)
                if (entity.preFilledFieldsPriceShownPixelUrl == null) statement.bindNull(34) else statement.bindString(34,
                    entity.preFilledFieldsPriceShownPixelUrl)
                if (entity.preFilledFieldsShippingCostsShownPixelUrl == null) statement.bindNull(35) else statement.bindString(35,
                    entity.preFilledFieldsShippingCostsShownPixelUrl)
                if (entity.preFilledFieldsShippingCostsClickPixelUrl == null) statement.bindNull(36) else statement.bindString(36,
                    entity.preFilledFieldsShippingCostsClickPixelUrl)
                if (entity.query == null) statement.bindNull(37) else statement.bindString(37, entity.query)
                if (entity.recipient == null) statement.bindNull(38) else statement.bindString(38,
                    entity.recipient)
                // section and tab at positions 39 and 41 are always bound as text from their value
                // properties, while the subject and url values around them may be NULL.
                statement.bindString(39, entity.section.value)
                if (entity.subject == null) statement.bindNull(40) else statement.bindString(40, entity.subject)
                statement.bindString(41, entity.tab.value)
                if (entity.url == null) statement.bindNull(42) else statement.bindString(42, entity.url)
                if (entity.username == null) statement.bindNull(43) else statement.bindString(43,
                    entity.username)
                if (entity.extraTrackingInformation == null) statement.bindNull(44) else statement.bindString(44,
                    entity.extraTrackingInformation)
                if (entity.webViewScreenName == null) statement.bindNull(45) else statement.bindString(45,
                    entity.webViewScreenName)
                if (entity.webViewTitle == null) statement.bindNull(46) else statement.bindString(46,
                    entity.webViewTitle)
                // Position 47 is the last placeholder of the destinations statement. Any new
                // column must be appended here and in createQuery together.
                if (entity.webViewUrl == null) statement.bindNull(47) else statement.bindString(47,
                    entity.webViewUrl)
            }
            4 -> {
                entity as DestinationUrl
                statement.bindString(1, entity.hash)
                statement.bindString(2, entity.url)
                statement.bindLong(3, entity.syncDate)
            }
            5 -> {
                entity as ExplorationDefinition2
                // The id and the criteria hash at position 7 are always text. Positions 3, 4, 6, 9
                // and 10 may be NULL.
                statement.bindString(1, entity.id)
                // The column receives the whereabouts' stored name. A null result stores NULL.
                val whereabouts = WhereaboutsConverter.fromThreadListWhereabouts(entity.whereabouts)
                if (whereabouts == null) statement.bindNull(2) else statement.bindString(2, whereabouts)
                // The tab set type and the filter set type both store their value properties. If
                // either the object or its value is null, the column stores NULL.
                val tabSetType = entity.tabSetType?.value
                if (tabSetType == null) statement.bindNull(3) else statement.bindString(3,
                    tabSetType)
                val filterSetType = entity.filterSetType?.value
                if (filterSetType == null) statement.bindNull(4) else statement.bindString(4,
                    filterSetType)
                // The analytics screen name is required: it is bound without a null test.
                statement.bindString(5, entity.analyticsScreenName)
                if (entity.topDisplayId == null) statement.bindNull(6) else statement.bindString(6,
                    entity.topDisplayId)
                statement.bindString(7, entity.criteriaHash)
                // isFeedForYou is a non-null Boolean, so the column always holds 1 or 0.
                statement.bindLong(8, if (entity.isFeedForYou) 1L else 0L)
                if (entity.screenViewPixelUrl == null) statement.bindNull(9) else statement.bindString(9, entity.screenViewPixelUrl)
                // goToThreadId is an optional number, widened to Long when present.
                if (entity.goToThreadId == null) statement.bindNull(10) else statement.bindLong(10,
                    entity.goToThreadId.toLong())
            }
            6 -> {
                entity as TopDisplay2
                statement.bindString(1, entity.id)
                // The title is bound without a null test here, unlike the search_display title in
                // type 1.
                statement.bindString(2, entity.title)
                if (entity.imageUrl == null) statement.bindNull(3) else statement.bindString(3,
                    entity.imageUrl)
                // Position 4 receives the placeholder type's value; a null one stores NULL.
                val placeholderType = entity.imagePlaceholderType?.value
                if (placeholderType == null) statement.bindNull(4) else statement.bindString(4,
                    placeholderType)
                val template = entity.template?.value
                if (template == null) statement.bindNull(5) else statement.bindString(5,
                    template)
                if (entity.backgroundImageSmartphoneUrl == null) statement.bindNull(6) else statement.bindString(6, entity.backgroundImageSmartphoneUrl)
                if (entity.backgroundImageTabletUrl == null) statement.bindNull(7) else statement.bindString(7, entity.backgroundImageTabletUrl)
                // isDarkBackground is a nullable Boolean, so the column holds one of three states:
                // true becomes 1, false becomes 0, and null becomes NULL.
                val darkBackground = entity.isDarkBackground
                if (darkBackground == null) statement.bindNull(8) else statement.bindLong(8,
                    if (darkBackground) 1L else 0L)
            }
            7 -> {
                entity as CriteriaThreadListInfoEntity
                statement.bindString(1, entity.criteriaHash)
                // The sort order is always present and is stored as text from its value.
                // syncDateInMilliseconds is passed as a Long.
                statement.bindString(2, entity.sortOrder.value)
                statement.bindLong(3, entity.syncDateInMilliseconds)
                if (entity.explorationDefinitionId == null) statement.bindNull(4) else statement.bindString(4, entity.explorationDefinitionId)
                // rawJsonFilters is stored as the string it already is. Nothing here parses or
                // checks it.
                if (entity.rawJsonFilters == null) statement.bindNull(5) else statement.bindString(5, entity.rawJsonFilters)
            }
            8 -> {
                entity as CriteriaThreadList
                statement.bindString(1, entity.criteriaHash)
                // threadId goes straight to bindLong, so it is already a Long here. The branch for
                // type 9 widens its threadId with toLong.
                statement.bindLong(2, entity.threadId)
                statement.bindString(3, entity.sortValue)
                statement.bindLong(4, entity.displayDateInMilliseconds)
                if (entity.threadUtm == null) statement.bindNull(5) else statement.bindString(5, entity.threadUtm)
                if (entity.trackingPixelUrl == null) statement.bindNull(6) else statement.bindString(6, entity.trackingPixelUrl)
                // welrezoRecommendationId is optional text, and it is the last of the seven
                // placeholders.
                if (entity.welrezoRecommendationId == null) statement.bindNull(7) else statement.bindString(7, entity.welrezoRecommendationId)
            }
            9 -> {
                entity as CriteriaHeader
                statement.bindString(1, entity.criteriaHash)
                statement.bindLong(2, entity.threadId.toLong())
                // position and displayDateInMilliseconds are widened to Long before binding, and
                // the title at position 5 is required text.
                statement.bindLong(3, entity.position.toLong())
                statement.bindLong(4, entity.displayDateInMilliseconds.toLong())
                statement.bindString(5, entity.title)
                if (entity.threadUtm == null) statement.bindNull(6) else statement.bindString(6, entity.threadUtm)
                if (entity.trackingPixelUrl == null) statement.bindNull(7) else statement.bindString(7, entity.trackingPixelUrl)
            }
            10 -> {
                entity as Thread
                // The Thread branch binds all 61 positions in column order. The ids at positions 1
                // to 3 and 5 are passed as Longs, and type is widened from a narrower number.
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.mainGroupId)
                statement.bindLong(3, entity.merchantId)
                statement.bindLong(4, entity.type.toLong())
                statement.bindLong(5, entity.userId)
                statement.bindLong(6, if (entity.isShippingFree) 1L else 0L)
                statement.bindLong(7, if (entity.canVote) 1L else 0L)
                if (entity.code == null) statement.bindNull(8) else statement.bindString(8, entity.code)
                statement.bindLong(9, entity.commentCount.toLong())
                statement.bindString(10, entity.threadUrl)
                if (entity.discount == null) statement.bindNull(11) else statement.bindString(11, entity.discount)
                statement.bindLong(12, if (entity.displayPriceAsFree) 1L else 0L)
                statement.bindLong(13, if (entity.displayUpdatePending) 1L else 0L)
                statement.bindLong(14, if (entity.editable) 1L else 0L)
                statement.bindLong(15, entity.eventCount.toLong())
                // expirationDate is widened with toLong, while feedItemDate at position 19 and
                // hotDate at 22 are already Longs.
                statement.bindLong(16, entity.expirationDate.toLong())
                statement.bindLong(17, if (entity.expired) 1L else 0L)
                // featured is stored as a number, not as a 1/0 flag like the Booleans around it.
                statement.bindLong(18, entity.featured.toLong())
                statement.bindLong(19, entity.feedItemDate)
                statement.bindLong(20, entity.groupCount.toLong())
                if (entity.groupDisplaySummary == null) statement.bindNull(21) else statement.bindString(21, entity.groupDisplaySummary)
                statement.bindLong(22, entity.hotDate)
                if (entity.iconDetailUrl == null) statement.bindNull(23) else statement.bindString(23, entity.iconDetailUrl)
                if (entity.iconListUrl == null) statement.bindNull(24) else statement.bindString(24, entity.iconListUrl)
                statement.bindLong(25, if (entity.isFreeShippingVoucher) 1L else 0L)
                statement.bindLong(26, if (entity.isHot) 1L else 0L)
                statement.bindLong(27, if (entity.isNsfw) 1L else 0L)
                statement.bindLong(28, if (entity.isSuperHot) 1L else 0L)
                statement.bindLong(29, if (entity.isTrending) 1L else 0L)
                if (entity.productUrl == null) statement.bindNull(30) else statement.bindString(30, entity.productUrl)
                statement.bindLong(31, if (entity.local) 1L else 0L)
                if (entity.nextBestPrice == null) statement.bindNull(32) else statement.bindString(32, entity.nextBestPrice)
                if (entity.nextBestPriceDisplay == null) statement.bindNull(33) else statement.bindString(33, entity.nextBestPriceDisplay)
                if (entity.origin == null) statement.bindNull(34) else statement.bindString(34, entity.origin)
                if (entity.percentageOff == null) statement.bindNull(35) else statement.bindString(35, entity.percentageOff)
                if (entity.percentageOffDisplay == null) statement.bindNull(36) else statement.bindString(36, entity.percentageOffDisplay)
                // previousVote is widened to Long and always stored, never NULL.
                statement.bindLong(37, entity.previousVote.toLong())
                if (entity.price == null) statement.bindNull(38) else statement.bindString(38, entity.price)
                if (entity.priceDisplay == null) statement.bindNull(39) else statement.bindString(39, entity.priceDisplay)
                if (entity.priceDiscount == null) statement.bindNull(40) else statement.bindString(40, entity.priceDiscount)
                if (entity.priceDiscountDisplay == null) statement.bindNull(41) else statement.bindString(41, entity.priceDiscountDisplay)
                if (entity.priceOff == null) statement.bindNull(42) else statement.bindString(42, entity.priceOff)
                if (entity.priceOffDisplay == null) statement.bindNull(43) else statement.bindString(43, entity.priceOffDisplay)
                statement.bindLong(44, if (entity.saved) 1L else 0L)
                statement.bindLong(45, entity.savedAt)
                statement.bindString(46, entity.shareableUrl)
                if (entity.shippingPrice == null) statement.bindNull(47) else statement.bindString(47, entity.shippingPrice)
                if (entity.shippingPriceDisplay == null) statement.bindNull(48) else statement.bindString(48, entity.shippingPriceDisplay)
                statement.bindLong(49, if (entity.showBumpedStatus) 1L else 0L)
                statement.bindLong(50, entity.startDate.toLong())
                // status is required text. submitted and syncDate follow as Longs.
                statement.bindString(51, entity.status)
                statement.bindLong(52, entity.submitted)
                statement.bindLong(53, entity.syncDate)
                if (entity.temperatureLevel == null) statement.bindNull(54) else statement.bindString(54, entity.temperatureLevel)
                statement.bindLong(55, entity.temperatureRating.toLong())
                statement.bindString(56, entity.title)
                if (entity.titlePrefixTag == null) statement.bindNull(57) else statement.bindString(57, entity.titlePrefixTag)
                statement.bindLong(58, entity.updated)
                if (entity.affiliatedProductUrl == null) statement.bindNull(59) else statement.bindString(59, entity.affiliatedProductUrl)
                statement.bindLong(60, if (entity.isVerified) 1L else 0L)
                // Position 61 closes the threads row. voucherLabelId is optional text.
                if (entity.voucherLabelId == null) statement.bindNull(61) else statement.bindString(61, entity.voucherLabelId)
            }
            11 -> {
                entity as Group2
                // The Group2 id is a Long, and the counts at positions 2 to 4 are widened from
                // narrower numbers.
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.activeDealCount.toLong())
                statement.bindLong(3, entity.activeVoucherCount.toLong())
                statement.bindLong(4, entity.commentCount.toLong())
                if (entity.description == null) statement.bindNull(5) else statement.bindString(5, entity.description)
                if (entity.descriptionWithoutLineBreaks == null) statement.bindNull(6) else statement.bindString(6, entity.descriptionWithoutLineBreaks)
                statement.bindLong(7, entity.displayOrder.toLong())
                // flag is stored as an integer, unlike the Boolean columns that follow at
                // positions 13 and 14.
                statement.bindLong(8, entity.flag.toLong())
                if (entity.heroBannerSmartphoneUrl == null) statement.bindNull(9) else statement.bindString(9, entity.heroBannerSmartphoneUrl)
                if (entity.heroBannerTabletUrl == null) statement.bindNull(10) else statement.bindString(10, entity.heroBannerTabletUrl)
                if (entity.iconDetailUrl == null) statement.bindNull(11) else statement.bindString(11, entity.iconDetailUrl)
                if (entity.iconListUrl == null) statement.bindNull(12) else statement.bindString(12, entity.iconListUrl)
                statement.bindLong(13, if (entity.isDefault) 1L else 0L)
                statement.bindLong(14, if (entity.isAssignedBySystem) 1L else 0L)
                statement.bindString(15, entity.title)
                if (entity.pepperUrl == null) statement.bindNull(16) else statement.bindString(16, entity.pepperUrl)
                statement.bindLong(17, if (entity.sectionDeals) 1L else 0L)
                statement.bindLong(18, if (entity.sectionDiscussions) 1L else 0L)
                statement.bindLong(19, entity.syncDate)
                statement.bindLong(20, entity.threadCount.toLong())
                statement.bindLong(21, if (entity.threadTypeDeal) 1L else 0L)
                statement.bindLong(22, if (entity.threadTypeDealVoucher) 1L else 0L)
                // Position 23 is the groups_thread_type_discussion_feedback column, so
                // threadTypeDortaTec lands there by position.
                statement.bindLong(23, if (entity.threadTypeDortaTec) 1L else 0L)
                statement.bindLong(24, if (entity.threadTypeVoucher) 1L else 0L)
                statement.bindLong(25, if (entity.threadTypeReferralOffer) 1L else 0L)
                if (entity.shownPixelUrl == null) statement.bindNull(26) else statement.bindString(26, entity.shownPixelUrl)
            }
            12 -> {
                entity as ThreadGroupEntity
                // The group id is bound first and the thread id second, matching the column order
                // of thread_groups.
                statement.bindLong(1, entity.groupId)
                statement.bindLong(2, entity.threadId)
            }
            13 -> {
                entity as Merchant
                // The merchant id is widened to Long. Both descriptions, the name and the url name
                // are required text.
                statement.bindLong(1, entity.id.toLong())
                statement.bindString(2, entity.description)
                statement.bindString(3, entity.descriptionWithoutLineBreaks)
                if (entity.externalUrl == null) statement.bindNull(4) else statement.bindString(4, entity.externalUrl)
                if (entity.heroBannerSmartphoneUrl == null) statement.bindNull(5) else statement.bindString(5, entity.heroBannerSmartphoneUrl)
                if (entity.heroBannerTabletUrl == null) statement.bindNull(6) else statement.bindString(6, entity.heroBannerTabletUrl)
                if (entity.iconDetailUri == null) statement.bindNull(7) else statement.bindString(7, entity.iconDetailUri)
                if (entity.iconListUri == null) statement.bindNull(8) else statement.bindString(8, entity.iconListUri)
                statement.bindString(9, entity.name)
                if (entity.pepperUrl == null) statement.bindNull(10) else statement.bindString(10, entity.pepperUrl)
                statement.bindString(11, entity.urlName)
            }
            14 -> {
                entity as VoucherLabel
                // The stored id is the value property of id, not the id object, and label must be
                // non-null.
                statement.bindString(1, entity.id.value)
                statement.bindString(2, entity.label)
            }
            15 -> {
                entity as ThreadSuggestionEntity
                statement.bindLong(1, entity.id)
                // displayThreadId is optional and widened when present. The origin id and origin
                // type at positions 3 and 4 are required text.
                if (entity.displayThreadId == null) statement.bindNull(2) else statement.bindLong(2, entity.displayThreadId.toLong())
                statement.bindString(3, entity.originId)
                statement.bindString(4, entity.originType)
                if (entity.destinationHash == null) statement.bindNull(5) else statement.bindString(5, entity.destinationHash)
                statement.bindLong(6, entity.displayOrder.toLong())
                if (entity.displayType == null) statement.bindNull(7) else statement.bindString(7, entity.displayType)
                if (entity.imageUrl == null) statement.bindNull(8) else statement.bindString(8, entity.imageUrl)
                if (entity.impressionTrackingPixelUrl == null) statement.bindNull(9) else statement.bindString(9, entity.impressionTrackingPixelUrl)
                if (entity.line1 == null) statement.bindNull(10) else statement.bindString(10, entity.line1)
                if (entity.line2 == null) statement.bindNull(11) else statement.bindString(11, entity.line2)
                // Position 12 is the on_click_analytics_event_hash column. This branch fills it
                // from onClickOcularEventHash.
                if (entity.onClickOcularEventHash == null) statement.bindNull(12) else statement.bindString(12, entity.onClickOcularEventHash)
            }
            16 -> {
                entity as TierLevelInfoEntity
                // A null tierLevel stores NULL in the first column. Otherwise its level is
                // widened to Long.
                val tierLevel = entity.tierLevel?.level
                if (tierLevel == null) statement.bindNull(1) else statement.bindLong(1, tierLevel.toLong())
                statement.bindLong(2, entity.position.toLong())
                statement.bindString(3, entity.name)
                statement.bindString(4, entity.shortName)
                // threshold is widened to Long and always stored.
                statement.bindLong(5, entity.threshold.toLong())
            }
            17 -> {
                // FavoriteDto fills tier_level_rewards by position. name goes to icon_url,
                // description to text_full, isEnabled to is_live and isPinned to is_new.
                entity as FavoriteDto
                statement.bindLong(1, entity.id)
                // The tier level follows the same rule as in type 16: null stores NULL, and
                // otherwise its level is widened to Long.
                val tierLevel = entity.tierLevel?.level
                if (tierLevel == null) statement.bindNull(2) else statement.bindLong(2, tierLevel.toLong())
                // position is passed to bindLong directly, so it is already a Long here, unlike
                // the position of TierLevelInfoEntity.
                statement.bindLong(3, entity.position)
                statement.bindString(4, entity.name)
                statement.bindString(5, entity.description)
                statement.bindLong(6, if (entity.isEnabled) 1L else 0L)
                statement.bindLong(7, if (entity.isPinned) 1L else 0L)
                // commentContent is split over two columns: its content at position 8 and its
                // tagsInfo at position 9.
                statement.bindString(8, entity.commentContent.content)
                statement.bindString(9, entity.commentContent.tagsInfo)
            }
            18 -> {
                entity as Update
                // The id, the thread id and the created and updated times are Longs. canEdit,
                // priorityUpdate and topUpdate are stored as 1 or 0.
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.threadId)
                statement.bindLong(3, if (entity.canEdit) 1L else 0L)
                statement.bindLong(4, entity.created)
                statement.bindLong(5, if (entity.priorityUpdate) 1L else 0L)
                statement.bindString(6, entity.status)
                statement.bindLong(7, if (entity.topUpdate) 1L else 0L)
                statement.bindLong(8, entity.updated)
                // The content object is split into two text columns: content at position 9 and
                // tagsInfo at position 10. Both must be non-null.
                statement.bindString(9, entity.content.content)
                statement.bindString(10, entity.content.tagsInfo)
            }
            19 -> {
                entity as UserAction
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.threadId)
                // The action type is stored as an integer taken from typeId.value and widened to
                // Long.
                statement.bindLong(3, entity.typeId.value.toLong())
                statement.bindLong(4, entity.userId)
                if (entity.destinationHash == null) statement.bindNull(5) else statement.bindString(5, entity.destinationHash)
                statement.bindLong(6, if (entity.forceGenericDisplay) 1L else 0L)
                if (entity.imageUri == null) statement.bindNull(7) else statement.bindString(7, entity.imageUri)
                // The text is required, while the image URI and the tracking pixel URL may be
                // NULL.
                statement.bindString(8, entity.text)
                statement.bindLong(9, entity.updated)
                if (entity.threadTrackingPixelUrl == null) statement.bindNull(10) else statement.bindString(10, entity.threadTrackingPixelUrl)
            }
            20 -> {
                entity as UserActivity
                // The id, badge id, thread id, type id and created time are all passed as Longs.
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.badgeId)
                statement.bindLong(3, entity.threadId)
                statement.bindLong(4, entity.typeId)
                statement.bindLong(5, entity.created)
                if (entity.destinationHash == null) statement.bindNull(6) else statement.bindString(6, entity.destinationHash)
                statement.bindString(7, entity.displayType)
                statement.bindString(8, entity.icon)
                if (entity.line1 == null) statement.bindNull(9) else statement.bindString(9, entity.line1)
                if (entity.line2 == null) statement.bindNull(10) else statement.bindString(10, entity.line2)
                if (entity.line3 == null) statement.bindNull(11) else statement.bindString(11, entity.line3)
                // read is stored as 1 or 0, and syncDate closes the row at position 14.
                statement.bindLong(12, if (entity.read) 1L else 0L)
                if (entity.threadTrackingPixelUrl == null) statement.bindNull(13) else statement.bindString(13, entity.threadTrackingPixelUrl)
                statement.bindLong(14, entity.syncDate)
            }
            21 -> {
                entity as User
                // The full user row. Several fields are nullable here, and each is bound as NULL
                // when absent, so a replaced row keeps no earlier values for them.
                statement.bindLong(1, entity.id)
                if (entity.bestBadge == null) statement.bindNull(2) else statement.bindLong(2, entity.bestBadge.toLong())
                if (entity.activeThreadCount == null) statement.bindNull(3) else statement.bindLong(3, entity.activeThreadCount.toLong())
                // canIgnore is a nullable Boolean stored as 1, 0 or NULL. followed, the two banner
                // flags, ignored and messageable follow the same pattern.
                val canIgnore = entity.canIgnore
                if (canIgnore == null) statement.bindNull(4) else statement.bindLong(4,
                    if (canIgnore) 1L else 0L)
                if (entity.commentCount == null) statement.bindNull(5) else statement.bindLong(5, entity.commentCount.toLong())
                // commentsPerDay is an optional Double, stored as REAL through bindDouble.
                if (entity.commentsPerDay == null) statement.bindNull(6) else statement.bindDouble(6,
                    entity.commentsPerDay)
                if (entity.description == null) statement.bindNull(7) else statement.bindString(7,
                    entity.description)
                // flags is required and widened to Long.
                statement.bindLong(8, entity.flags.toLong())
                statement.bindLong(9, if (entity.followable) 1L else 0L)
                val followed = entity.followed
                if (followed == null) statement.bindNull(10) else statement.bindLong(10,
                    if (followed) 1L else 0L)
                val hasProfileBanner = entity.hasProfileUserTypeBanner
                if (hasProfileBanner == null) statement.bindNull(11) else statement.bindLong(11,
                    if (hasProfileBanner) 1L else 0L)
                val hasThreadBanner = entity.hasThreadUserTypeBanner
                if (hasThreadBanner == null) statement.bindNull(12) else statement.bindLong(12,
                    if (hasThreadBanner) 1L else 0L)
                if (entity.iconDetailUrl == null) statement.bindNull(13) else statement.bindString(13,
                    entity.iconDetailUrl)
                if (entity.iconListUrl == null) statement.bindNull(14) else statement.bindString(14,
                    entity.iconListUrl)
                val ignored = entity.ignored
                if (ignored == null) statement.bindNull(15) else statement.bindLong(15,
                    if (ignored) 1L else 0L)
                statement.bindLong(16, entity.joined)
                if (entity.likesReceived == null) statement.bindNull(17) else statement.bindLong(17, entity.likesReceived.toLong())
                val messageable = entity.messageable
                if (messageable == null) statement.bindNull(18) else statement.bindLong(18,
                    if (messageable) 1L else 0L)
                // Position 19 is users_pepper_url, which this branch fills from siteUrl.
                if (entity.siteUrl == null) statement.bindNull(19) else statement.bindString(19,
                    entity.siteUrl)
                statement.bindLong(20, if (entity.shouldDisplayTitleInThreadList) 1L else 0L)
                statement.bindString(21, entity.status)
                if (entity.threadCount == null) statement.bindNull(22) else statement.bindLong(22, entity.threadCount.toLong())
                if (entity.title == null) statement.bindNull(23) else statement.bindString(23,
                    entity.title)
                // Position 24 receives the style's stored value; a null style stores NULL.
                val titleStyle = entity.titleStyle?.value
                if (titleStyle == null) statement.bindNull(24) else statement.bindString(24,
                    titleStyle)
                if (entity.userTypeExpiredIconUrl == null) statement.bindNull(25) else statement.bindString(25,
                    entity.userTypeExpiredIconUrl)
                if (entity.userTypeIconUrl == null) statement.bindNull(26) else statement.bindString(26,
                    entity.userTypeIconUrl)
                // username is required and closes the row at position 27.
                statement.bindString(27, entity.username)
            }
            22 -> {
                entity as UserStatisticsEntity
                statement.bindLong(1, entity.userId)
                // averageDealTemp and percentageOfHotDeals are Doubles, while hottestDealTemp at
                // position 9 is widened to an integer.
                statement.bindDouble(2, entity.averageDealTemp)
                statement.bindLong(3, entity.commentCount.toLong())
                statement.bindLong(4, entity.dealCommentCount.toLong())
                statement.bindLong(5, entity.dealCount.toLong())
                statement.bindLong(6, entity.discussionCommentCount.toLong())
                statement.bindLong(7, entity.discussionCount.toLong())
                statement.bindLong(8, entity.followerCount.toLong())
                statement.bindLong(9, entity.hottestDealTemp.toLong())
                statement.bindLong(10, entity.likeCount.toLong())
                statement.bindDouble(11, entity.percentageOfHotDeals)
            }
            23 -> {
                entity as UserTopBadgeEntity
                // badgeId and userId are Longs. order is widened from a narrower number.
                statement.bindLong(1, entity.badgeId)
                statement.bindLong(2, entity.userId)
                statement.bindLong(3, entity.order.toLong())
            }
            24 -> {
                entity as UserTypeBanner2
                statement.bindLong(1, entity.userId)
                if (entity.backgroundStyle == null) statement.bindNull(2) else statement.bindString(2, entity.backgroundStyle)
                statement.bindString(3, entity.bannerDisplayType)
                // bannerType is widened to Long. bannerDisplayType, caption, description, iconUrl
                // and title are required text.
                statement.bindLong(4, entity.bannerType.toLong())
                if (entity.button1Text == null) statement.bindNull(5) else statement.bindString(5, entity.button1Text)
                if (entity.button2Text == null) statement.bindNull(6) else statement.bindString(6, entity.button2Text)
                statement.bindString(7, entity.caption)
                statement.bindString(8, entity.description)
                if (entity.destination1 == null) statement.bindNull(9) else statement.bindString(9, entity.destination1)
                if (entity.destination2 == null) statement.bindNull(10) else statement.bindString(10, entity.destination2)
                statement.bindLong(11, if (entity.expandedByDefault) 1L else 0L)
                statement.bindString(12, entity.iconUrl)
                if (entity.tag == null) statement.bindNull(13) else statement.bindString(13, entity.tag)
                statement.bindString(14, entity.title)
                // Here titleStyle is a nullable String bound directly, not read through a value
                // property.
                if (entity.titleStyle == null) statement.bindNull(15) else statement.bindString(15, entity.titleStyle)
            }
            25 -> {
                entity as ThreadRefBundle
                // The partial user row uses its own column order, so the indices here follow the
                // type 25 column list, not the type 21 list. For example, username is at position
                // 2 here but at position 27 there.
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.username)
                if (entity.title == null) statement.bindNull(3) else statement.bindString(3, entity.title)
                // Copying titleStyle to a local makes the null test and the bind use the same
                // value.
                val titleStyle = entity.titleStyle
                if (titleStyle == null) statement.bindNull(4) else statement.bindString(4,
                    titleStyle)
                statement.bindLong(5, if (entity.shouldDisplayTitleInThreadList) 1L else 0L)
                statement.bindLong(6, if (entity.followable) 1L else 0L)
                statement.bindString(7, entity.status)
                if (entity.iconListUrl == null) statement.bindNull(8) else statement.bindString(8, entity.iconListUrl)
                if (entity.iconDetailUrl == null) statement.bindNull(9) else statement.bindString(9, entity.iconDetailUrl)
                statement.bindLong(10, entity.joined)
                if (entity.userTypeIconUrl == null) statement.bindNull(11) else statement.bindString(11, entity.userTypeIconUrl)
                if (entity.userTypeExpiredIconUrl == null) statement.bindNull(12) else statement.bindString(12, entity.userTypeExpiredIconUrl)
                // flags is the 13th and last placeholder of the partial insert.
                statement.bindLong(13, entity.flags.toLong())
            }
            26 -> {
                entity as UserList
                statement.bindString(1, entity.listId)
                // The user id and the order are widened to Long. The list id and the query are
                // required text.
                statement.bindLong(2, entity.userId.toLong())
                statement.bindLong(3, entity.order.toLong())
                statement.bindString(4, entity.query)
            }
            27 -> {
                entity as Dependency
                // Both ids are bound as text, in the order of work_spec_id and then
                // prerequisite_id.
                statement.bindString(1, entity.workSpecId)
                statement.bindString(2, entity.prerequisiteId)
            }
            28 -> {
                entity as Preference
                statement.bindString(1, entity.key)
                // The value is nullable. For example, 5L is stored as 5, and null stores NULL.
                val longValue = entity.value
                if (longValue == null) statement.bindNull(2) else statement.bindLong(2, longValue)
            }
            else -> {
                // Every entityType other than 0 to 28 reaches this branch, matching the else
                // branch of createQuery. The generation and the system id are widened to Long.
                entity as SystemIdInfo
                statement.bindString(1, entity.workSpecId)
                statement.bindLong(2, entity.generation.toLong())
                statement.bindLong(3, entity.systemId.toLong())
            }
        }
    }
}
