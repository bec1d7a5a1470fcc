/*
 * Moves a version 87 database to version 88 in one migrate call. The base step runs first. Plain
 * ALTER TABLE ADD COLUMN statements then extend nine tables, and recreateTable rebuilds
 * exploration_definition, thread_metadata and tier_level_rewards by renaming each to <name>_old,
 * creating the new shape, copying the mapped columns and dropping the old table.
 * thread_suggestions is dropped and created empty instead. The added columns and the rebuilt
 * tables are all different tables, so no statement depends on another's result. Every added NOT
 * NULL column carries a DEFAULT, because SQLite refuses to add a NOT NULL column without a
 * non-null default.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Brings the schema of version 87 to the columns the DAOs read and write: new nullable or defaulted
 * columns are added in place, and the four tables whose keys or names changed are rebuilt (exploration
 * definitions, thread metadata and tier rewards keep their rows; thread suggestions start empty).
 */
class MigrationFrom87To88 : PepperMigration(87, 88) {

    /**
     * Room calls this with the SupportSQLiteDatabase when a version 87 file is opened for version
     * 88. The statements run one after another, and any exception thrown by execSQL fails the
     * whole upgrade.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // PepperMigration.migrate is Unit, so this issues no SQL. Keeping the call first means any
        // step placed in the base runs before this class's statements.
        super.migrate(database)

        // Nullable columns added with no DEFAULT read NULL in every row already present, so the
        // fields mapping them have to accept null. Only rows written after the upgrade carry real
        // values.
        database.execSQL("ALTER TABLE `banners` ADD COLUMN `banners_is_dark_background` INTEGER")
        database.execSQL("ALTER TABLE `banners` ADD COLUMN `banners_call_to_action_title` TEXT")
        database.execSQL("ALTER TABLE `banners` ADD COLUMN `banners_sponsored_title` TEXT")
        database.execSQL("ALTER TABLE `banners` ADD COLUMN `banners_sponsored_more_info_title` TEXT")
        database.execSQL("ALTER TABLE `banners` ADD COLUMN `banners_sponsored_more_info_description` TEXT")
        database.execSQL("ALTER TABLE `banners` ADD COLUMN `banners_sponsored_logo_urls` TEXT")
        database.execSQL("ALTER TABLE `criteria_sponsored_thread` ADD COLUMN `criteria_sponsored_thread_custom_targeting_values` TEXT")
        database.execSQL("ALTER TABLE `criteria_thread_list_info` ADD COLUMN `criteria_thread_list_info_raw_json_filters` TEXT")
        database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_pre_filled_fields_price_shown_pixel_url` TEXT")
        database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_pre_filled_fields_shipping_costs_shown_pixel_url` TEXT")
        database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_pre_filled_fields_shipping_costs_click_pixel_url` TEXT")
        database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_extra_tracking_information` TEXT")
        // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given, so DEFAULT
        // '' is required here. Existing disclaimers get an empty title content and tags info,
        // while the description pair below stays nullable.
        database.execSQL("ALTER TABLE `disclaimers` ADD COLUMN `disclaimers_title_content` TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE `disclaimers` ADD COLUMN `disclaimers_title_tags_info` TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE `disclaimers` ADD COLUMN `disclaimers_description_content` TEXT")
        database.execSQL("ALTER TABLE `disclaimers` ADD COLUMN `disclaimers_description_tags_info` TEXT")
        // Existing groups read 0 here, and the shown pixel URL column after it reads NULL.
        database.execSQL("ALTER TABLE `groups` ADD COLUMN `groups_assigned_by_system` INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE `groups` ADD COLUMN `groups_shown_pixel_url` TEXT")
        database.execSQL("ALTER TABLE `header_banner` ADD COLUMN `header_banner_is_dark_background` INTEGER")
        database.execSQL("ALTER TABLE `header_banner` ADD COLUMN `header_banner_title` TEXT")
        database.execSQL("ALTER TABLE `header_banner` ADD COLUMN `header_banner_more_info_title` TEXT")
        database.execSQL("ALTER TABLE `header_banner` ADD COLUMN `header_banner_more_info_content` TEXT")
        database.execSQL("ALTER TABLE `header_banner_tag` ADD COLUMN `header_banner_tag_on_impression_tracking_pixel_url` TEXT")
        database.execSQL("ALTER TABLE `header_banner_tag` ADD COLUMN `header_banner_tag_on_click_tracking_pixel_url` TEXT")
        database.execSQL("ALTER TABLE `top_display` ADD COLUMN `top_display_background_image_smartphone_url` TEXT")
        database.execSQL("ALTER TABLE `top_display` ADD COLUMN `top_display_background_image_tablet_url` TEXT")
        // The is_dark_background columns on banners, header_banner and top_display are nullable
        // INTEGER, so an existing row yields NULL rather than 0.
        database.execSQL("ALTER TABLE `top_display` ADD COLUMN `top_display_is_dark_background` INTEGER")

        // recreateTable renames the table to exploration_definition_old before running the CREATE,
        // so IF NOT EXISTS does not skip it. Map keys name new columns and values name old ones.
        // Here that gives INSERT INTO exploration_definition (…,
        // `exploration_definition_is_feed_for_you`, …) SELECT …,
        // `exploration_definition_is_for_you`, … FROM exploration_definition_old. All ten new
        // columns are mapped, and only is_for_you is renamed. Every value must exist as an old
        // column, and the old rows must satisfy the new NOT NULL and primary key rules, or the
        // INSERT throws and the migration fails.
        database.recreateTable(
            "exploration_definition",
            "CREATE TABLE IF NOT EXISTS `exploration_definition` (`exploration_definition_id` TEXT NOT NULL, `exploration_definition_whereabouts` TEXT NOT NULL, `exploration_definition_tab_set_type` TEXT, `exploration_definition_filter_set_type` TEXT, `exploration_definition_analytics_screen_name` TEXT NOT NULL, `exploration_definition_top_display_id` TEXT, `exploration_definition_criteria_hash` TEXT NOT NULL, `exploration_definition_is_feed_for_you` INTEGER NOT NULL, `exploration_definition_screen_view_pixel_url` TEXT, `exploration_definition_go_to_thread_id` INTEGER, PRIMARY KEY(`exploration_definition_id`))",
            mapOf(
                "exploration_definition_id" to "exploration_definition_id",
                "exploration_definition_whereabouts" to "exploration_definition_whereabouts",
                "exploration_definition_tab_set_type" to "exploration_definition_tab_set_type",
                "exploration_definition_filter_set_type" to "exploration_definition_filter_set_type",
                "exploration_definition_analytics_screen_name" to "exploration_definition_analytics_screen_name",
                "exploration_definition_top_display_id" to "exploration_definition_top_display_id",
                "exploration_definition_criteria_hash" to "exploration_definition_criteria_hash",
                "exploration_definition_is_feed_for_you" to "exploration_definition_is_for_you",
                "exploration_definition_screen_view_pixel_url" to "exploration_definition_screen_view_pixel_url",
                "exploration_definition_go_to_thread_id" to "exploration_definition_go_to_thread_id",
            ),
        )
        // Only 35 of the 48 new columns are mapped, with has_suggested_keywords copied into
        // has_suggested_keyword_alerts. The other 13 start NULL or at their DEFAULT in copied
        // rows: the insights clicks, views, visits and hours/minutes before next update,
        // location_summary, tracking_pixel_url, display_vote_prompt, html_stripped_description,
        // the description pair and the referral disclaimer pair. Each of these left-out NOT NULL
        // columns (display_vote_prompt, description_content, description_tags_info) has a DEFAULT,
        // which the INSERT needs in order to succeed. Any old column named by no value is lost
        // when thread_metadata_old is dropped.
        database.recreateTable(
            "thread_metadata",
            "CREATE TABLE IF NOT EXISTS `thread_metadata` (`thread_metadata_id` INTEGER NOT NULL, `thread_metadata_additional_info_count` INTEGER NOT NULL, `thread_metadata_can_add_info` INTEGER NOT NULL, `thread_metadata_can_add_update` INTEGER NOT NULL, `thread_metadata_can_be_reported` INTEGER NOT NULL, `thread_metadata_can_claim_code` INTEGER NOT NULL, `thread_metadata_can_report_expired` INTEGER NOT NULL, `thread_metadata_can_report_unexpired` INTEGER NOT NULL, `thread_metadata_can_toggle_expiry` INTEGER NOT NULL, `thread_metadata_claimed_code` TEXT, `thread_metadata_dispatched_from` TEXT, `thread_metadata_has_suggested_keyword_alerts` INTEGER NOT NULL, `thread_metadata_has_suggestion_cards` INTEGER NOT NULL, `thread_metadata_image_list_display_tracking_pixel` TEXT, `thread_metadata_insights_clicks` TEXT, `thread_metadata_insights_hours_before_next_update` INTEGER, `thread_metadata_insights_minutes_before_next_update` INTEGER, `thread_metadata_insights_views` TEXT, `thread_metadata_insights_visits` TEXT, `thread_metadata_insights_shares` TEXT, `thread_metadata_insights_hot_votes` TEXT, `thread_metadata_insights_show_extended` INTEGER NOT NULL DEFAULT 0, `thread_metadata_insights_extended_are_locked` INTEGER NOT NULL DEFAULT 0, `thread_metadata_is_locked` INTEGER NOT NULL, `thread_metadata_is_probably_expired` INTEGER NOT NULL, `thread_metadata_location_display` TEXT, `thread_metadata_location_ids` TEXT, `thread_metadata_location_summary` TEXT, `thread_metadata_locations_count` INTEGER NOT NULL, `thread_metadata_must_user_be_logged_in_to_claim_code` INTEGER NOT NULL, `thread_metadata_new_comments_count` INTEGER NOT NULL, `thread_metadata_referral_campaign_id` INTEGER, `thread_metadata_referral_campaign_icon_url` TEXT, `thread_metadata_reported` INTEGER NOT NULL, `thread_metadata_reported_expired` INTEGER NOT NULL, `thread_metadata_reported_unexpired` INTEGER NOT NULL, `thread_metadata_should_claim_code_be_displayed` INTEGER NOT NULL, `thread_metadata_show_first_deal_poster_banner` INTEGER NOT NULL, `thread_metadata_subscribable` INTEGER NOT NULL, `thread_metadata_subscribed` INTEGER NOT NULL, `thread_metadata_tracking_pixel_url` TEXT, `thread_metadata_update_count` INTEGER NOT NULL, `thread_metadata_display_vote_prompt` INTEGER NOT NULL DEFAULT 0, `thread_metadata_html_stripped_description` TEXT, `thread_metadata_description_content` TEXT NOT NULL DEFAULT '', `thread_metadata_description_tags_info` TEXT NOT NULL DEFAULT '', `thread_metadata_referral_disclaimer_text_content` TEXT, `thread_metadata_referral_disclaimer_text_tags_info` TEXT, PRIMARY KEY(`thread_metadata_id`))",
            mapOf(
                "thread_metadata_id" to "thread_metadata_id",
                "thread_metadata_additional_info_count" to "thread_metadata_additional_info_count",
                "thread_metadata_can_add_info" to "thread_metadata_can_add_info",
                "thread_metadata_can_add_update" to "thread_metadata_can_add_update",
                "thread_metadata_can_be_reported" to "thread_metadata_can_be_reported",
                "thread_metadata_can_claim_code" to "thread_metadata_can_claim_code",
                "thread_metadata_can_report_expired" to "thread_metadata_can_report_expired",
                "thread_metadata_can_report_unexpired" to "thread_metadata_can_report_unexpired",
                "thread_metadata_can_toggle_expiry" to "thread_metadata_can_toggle_expiry",
                "thread_metadata_claimed_code" to "thread_metadata_claimed_code",
                "thread_metadata_dispatched_from" to "thread_metadata_dispatched_from",
                "thread_metadata_has_suggested_keyword_alerts" to "thread_metadata_has_suggested_keywords",
                "thread_metadata_has_suggestion_cards" to "thread_metadata_has_suggestion_cards",
                "thread_metadata_image_list_display_tracking_pixel" to "thread_metadata_image_list_display_tracking_pixel",
                "thread_metadata_is_locked" to "thread_metadata_is_locked",
                "thread_metadata_is_probably_expired" to "thread_metadata_is_probably_expired",
                "thread_metadata_location_display" to "thread_metadata_location_display",
                "thread_metadata_location_ids" to "thread_metadata_location_ids",
                "thread_metadata_locations_count" to "thread_metadata_locations_count",
                "thread_metadata_must_user_be_logged_in_to_claim_code" to "thread_metadata_must_user_be_logged_in_to_claim_code",
                "thread_metadata_new_comments_count" to "thread_metadata_new_comments_count",
                "thread_metadata_reported" to "thread_metadata_reported",
                "thread_metadata_reported_expired" to "thread_metadata_reported_expired",
                "thread_metadata_reported_unexpired" to "thread_metadata_reported_unexpired",
                "thread_metadata_should_claim_code_be_displayed" to "thread_metadata_should_claim_code_be_displayed",
                "thread_metadata_show_first_deal_poster_banner" to "thread_metadata_show_first_deal_poster_banner",
                "thread_metadata_subscribable" to "thread_metadata_subscribable",
                "thread_metadata_subscribed" to "thread_metadata_subscribed",
                "thread_metadata_update_count" to "thread_metadata_update_count",
                "thread_metadata_referral_campaign_id" to "thread_metadata_referral_campaign_id",
                "thread_metadata_referral_campaign_icon_url" to "thread_metadata_referral_campaign_icon_url",
                "thread_metadata_insights_shares" to "thread_metadata_insights_shares",
                "thread_metadata_insights_hot_votes" to "thread_metadata_insights_hot_votes",
                "thread_metadata_insights_show_extended" to "thread_metadata_insights_show_extended",
                "thread_metadata_insights_extended_are_locked" to "thread_metadata_insights_extended_are_locked",
            ),
        )
        // thread_suggestions is dropped and created directly instead of going through
        // recreateTable, so no rows survive. IF EXISTS lets the drop run whether or not the table
        // was there.
        database.execSQL("DROP TABLE IF EXISTS `thread_suggestions`")
        // The key spans id, origin_id and origin_type, so the same suggestion id can be stored
        // once for each origin.
        database.execSQL("CREATE TABLE IF NOT EXISTS `thread_suggestions` (`thread_suggestions_id` INTEGER NOT NULL, `thread_suggestions_display_thread_id` INTEGER, `thread_suggestions_origin_id` TEXT NOT NULL, `thread_suggestions_origin_type` TEXT NOT NULL, `thread_suggestions_destination_hash` TEXT, `thread_suggestions_display_order` INTEGER NOT NULL, `thread_suggestions_display_type` TEXT, `thread_suggestions_image_url` TEXT, `thread_suggestions_impression_tracking_pixel_url` TEXT, `thread_suggestions_line1` TEXT, `thread_suggestions_line2` TEXT, `thread_suggestions_on_click_analytics_event_hash` TEXT, PRIMARY KEY(`thread_suggestions_id`, `thread_suggestions_origin_id`, `thread_suggestions_origin_type`))")
        // All nine columns are copied. The two rich text columns are filled from
        // text_rich_content_content and text_rich_content_tags_info. Because is_new is mapped,
        // copied rows keep their old value instead of the DEFAULT 0, and an old NULL there would
        // break its NOT NULL rule. The new key is (id, tier_level), so two old rows sharing both
        // values would make the INSERT fail.
        database.recreateTable(
            "tier_level_rewards",
            "CREATE TABLE IF NOT EXISTS `tier_level_rewards` (`tier_level_rewards_id` INTEGER NOT NULL, `tier_level_rewards_tier_level` INTEGER NOT NULL, `tier_level_rewards_position` INTEGER NOT NULL, `tier_level_rewards_icon_url` TEXT NOT NULL, `tier_level_rewards_text_full` TEXT NOT NULL, `tier_level_rewards_is_live` INTEGER NOT NULL, `tier_level_rewards_is_new` INTEGER NOT NULL DEFAULT 0, `tier_level_rewards_text_content` TEXT NOT NULL, `tier_level_rewards_text_tags_info` TEXT NOT NULL, PRIMARY KEY(`tier_level_rewards_id`, `tier_level_rewards_tier_level`))",
            mapOf(
                "tier_level_rewards_id" to "tier_level_rewards_id",
                "tier_level_rewards_tier_level" to "tier_level_rewards_tier_level",
                "tier_level_rewards_position" to "tier_level_rewards_position",
                "tier_level_rewards_icon_url" to "tier_level_rewards_icon_url",
                "tier_level_rewards_text_full" to "tier_level_rewards_text_full",
                "tier_level_rewards_is_live" to "tier_level_rewards_is_live",
                "tier_level_rewards_is_new" to "tier_level_rewards_is_new",
                "tier_level_rewards_text_content" to "tier_level_rewards_text_rich_content_content",
                "tier_level_rewards_text_tags_info" to "tier_level_rewards_text_rich_content_tags_info",
            ),
        )
    }
}
