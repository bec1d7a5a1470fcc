/*
 * Rebuilds four tables for the step that passes 77 and 78 to PepperMigration. After the base
 * migrate, it drops groups, referral_campaign_code_link, threads and
 * referral_campaign_additional_info and creates each again, then adds three indexes on threads.
 * Nothing is copied, so all four tables start empty. No table here declares a foreign key, so the
 * order of the tables among themselves has no SQL dependency. Each index, however, has to come
 * after the CREATE of threads.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration from database version 77 to 78
 */
class MigrationFrom77To78 : PepperMigration(77, 78) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        // None of the NOT NULL columns here declares a default, so SQLite rejects any insert that
        // leaves one out. For example, a groups row without groups_sync_date fails.
        database.execSQL("DROP TABLE IF EXISTS `groups`")
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `groups` (
`groups_id` INTEGER NOT NULL,
`groups_active_deal_count` INTEGER NOT NULL,
`groups_active_voucher_count` INTEGER NOT NULL,
`groups_comment_count` INTEGER NOT NULL,
`groups_description` TEXT,
`groups_description_without_line_breaks` TEXT,
`groups_display_order` INTEGER NOT NULL,
`groups_flag` INTEGER NOT NULL,
`groups_hero_banner_smartphone_url` TEXT,
`groups_hero_banner_tablet_url` TEXT,
`groupsicon_detail_url` TEXT,
`groupsicon_list_url` TEXT,
`groups_default` INTEGER NOT NULL,
`groups_title` TEXT NOT NULL,
`groups_pepper_url` TEXT,
`groups_section_deals` INTEGER NOT NULL,
`groups_section_discussions` INTEGER NOT NULL,
`groups_sync_date` INTEGER NOT NULL,
`groups_thread_count` INTEGER NOT NULL,
`groups_thread_type_deal` INTEGER NOT NULL,
`groups_thread_type_deal_voucher` INTEGER NOT NULL,
`groups_thread_type_discussion_feedback` INTEGER NOT NULL,
`groups_thread_type_voucher` INTEGER NOT NULL,
`groups_thread_type_referral_offer` INTEGER NOT NULL,
PRIMARY KEY(`groups_id`))""",
        )
        // The key pairs the code-link id with its thread id, so the same id can repeat across
        // different threads.
        database.execSQL("DROP TABLE IF EXISTS `referral_campaign_code_link`")
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `referral_campaign_code_link` (
`referral_campaign_code_link_id` INTEGER NOT NULL,
`referral_campaign_code_link_thread_id` INTEGER NOT NULL,
`referral_campaign_code_link_code` TEXT,
`referral_campaign_code_link_link` TEXT,
PRIMARY KEY(`referral_campaign_code_link_id`,
`referral_campaign_code_link_thread_id`))""",
        )
        // In threads, every INTEGER column is NOT NULL with no default, and every TEXT column is
        // nullable. Each insert must therefore supply all the integers, while prices and display
        // strings may be missing.
        database.execSQL("DROP TABLE IF EXISTS `threads`")
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `threads` (
`threads_id` INTEGER NOT NULL,
`threads_main_group_id` INTEGER NOT NULL,
`threads_merchant_id` INTEGER NOT NULL,
`threads_type` INTEGER NOT NULL,
`threads_user_id` INTEGER NOT NULL,
`threads_is_shipping_free` INTEGER NOT NULL,
`threads_can_vote` INTEGER NOT NULL,
`threads_code` TEXT,
`threads_comment_count` INTEGER NOT NULL,
`threads_deal_uri` TEXT,
`threads_discount` TEXT,
`threads_display_price_as_free` INTEGER NOT NULL,
`threads_display_update_pending` INTEGER NOT NULL,
`threads_editable` INTEGER NOT NULL,
`threads_event_count` INTEGER NOT NULL,
`threads_expiration_date` INTEGER NOT NULL,
`threads_expired` INTEGER NOT NULL,
`threads_featured` INTEGER NOT NULL,
`threads_feed_item_date` INTEGER NOT NULL,
`threads_group_count` INTEGER NOT NULL,
`threads_group_display_summary` TEXT,
`threads_hot_date` INTEGER NOT NULL,
`threads_icon_detail_url` TEXT,
`threads_icon_list_url` TEXT,
`threads_is_free_shipping_voucher` INTEGER NOT NULL,
`threads_is_hot` INTEGER NOT NULL,
`threads_is_nsfw` INTEGER NOT NULL,
`threads_is_super_hot` INTEGER NOT NULL,
`threads_is_trending` INTEGER NOT NULL,
`threads_link_uri` TEXT,
`threads_local` INTEGER NOT NULL,
`threads_next_best_price` TEXT,
`threads_next_best_price_display` TEXT,
`threads_origin` TEXT,
`threads_percentage_off` TEXT,
`threads_percentage_off_display` TEXT,
`threads_previous_vote` INTEGER NOT NULL,
`threads_price` TEXT,
`threads_price_display` TEXT,
`threads_price_discount` TEXT,
`threads_price_discount_display` TEXT,
`threads_price_off` TEXT,
`threads_price_off_display` TEXT,
`threads_saved` INTEGER NOT NULL,
`threads_saved_at` INTEGER NOT NULL,
`threads_shareable_link` TEXT,
`threads_shipping_price` TEXT,
`threads_shipping_price_display` TEXT,
`threads_show_bumped_status` INTEGER NOT NULL,
`threads_start_date` INTEGER NOT NULL,
`threads_status` TEXT,
`threads_submitted` INTEGER NOT NULL,
`threads_sync_date` INTEGER NOT NULL,
`threads_temperature_level` TEXT,
`threads_temperature_rating` INTEGER NOT NULL,
`threads_title` TEXT,
`threads_title_prefix_tag` TEXT,
`threads_updated` INTEGER NOT NULL,
`threads_visit_uri` TEXT,
`threads_is_verified` INTEGER NOT NULL,
`threads_voucher_label_id` TEXT,
`threads_html_stripped_description` TEXT,
PRIMARY KEY(`threads_id`))""",
        )
        // Dropping threads above also dropped its old indexes in SQLite, so these IF NOT EXISTS
        // statements always build fresh indexes on the new table.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_voucher_label_id` ON `threads` (`threads_voucher_label_id`)")
        database.execSQL("DROP TABLE IF EXISTS `referral_campaign_additional_info`")
        // This table is keyed by thread id alone, so each thread has at most one additional-info
        // row. referral_campaign_code_link, by contrast, can hold several rows per thread.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `referral_campaign_additional_info` (
`referral_campaign_additional_info_thread_id` INTEGER NOT NULL,
`referral_campaign_additional_info_number_of_refresh` INTEGER NOT NULL,
`referral_campaign_additional_info_date` INTEGER,
`referral_campaign_additional_info_latest_code` TEXT,
`referral_campaign_additional_info_latest_link` TEXT,
`referral_campaign_additional_info_number_of_posters` INTEGER NOT NULL,
`referral_campaign_additional_info_is_end_of_campaign` INTEGER NOT NULL,
`referral_campaign_additional_info_offer_type` TEXT NOT NULL,
PRIMARY KEY(`referral_campaign_additional_info_thread_id`))""",
        )
    }
}
