/*
 * Replaces the threads and thread_metadata tables with fresh, empty layouts when moving from
 * schema 42 to 43. threads and its two indexes are passed to HashUtil.executeAll in one call.
 * thread_metadata is dropped and created through two direct execSQL calls on the same database.
 * Nothing is copied from the old layouts, so both tables lose their existing rows. No other table
 * is touched.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import util.HashUtil

internal class MigrationFrom42To43 : PepperMigration(42, 43) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // super.migrate runs before the drops, so it still sees the old threads and
        // thread_metadata tables.
        super.migrate(database)

        // The threads drop must come before its create, because CREATE TABLE IF NOT EXISTS would
        // otherwise find the old table and do nothing. In SQLite, dropping a table also drops its
        // indexes. The two CREATE INDEX statements therefore build the merchant and user indexes
        // again, and they must follow the table they index. Every INTEGER column in threads is NOT
        // NULL, including the date columns, and every TEXT column, prices included, is nullable.
        // An insert must therefore supply each number, but it may leave any text null. The
        // trailing comma after the last index is Kotlin's permitted trailing comma and adds no
        // statement.
        HashUtil.executeAll(
            database,
            "DROP TABLE IF EXISTS `threads`",
            "CREATE TABLE IF NOT EXISTS `threads` (\n" +
                    "`threads_id` INTEGER NOT NULL,\n" +
                    "`threads_main_group_id` INTEGER NOT NULL,\n" +
                    "`threads_merchant_id` INTEGER NOT NULL,\n" +
                    "`threads_type` INTEGER NOT NULL,\n" +
                    "`threads_user_id` INTEGER NOT NULL,\n" +
                    "`threads_is_shipping_free` INTEGER NOT NULL,\n" +
                    "`threads_can_vote` INTEGER NOT NULL,\n" +
                    "`threads_clearance` INTEGER NOT NULL,\n" +
                    "`threads_code` TEXT,\n" +
                    "`threads_comment_count` INTEGER NOT NULL,\n" +
                    "`threads_deal_uri` TEXT,\n" +
                    "`threads_discount` TEXT,\n" +
                    "`threads_display_price_as_free` INTEGER NOT NULL,\n" +
                    "`threads_display_update_pending` INTEGER NOT NULL,\n" +
                    "`threads_editable` INTEGER NOT NULL,\n" +
                    "`threads_event_count` INTEGER NOT NULL,\n" +
                    "`threads_expiration_date` INTEGER NOT NULL,\n" +
                    "`threads_expired` INTEGER NOT NULL,\n" +
                    "`threads_featured` INTEGER NOT NULL,\n" +
                    "`threads_feed_item_date` INTEGER NOT NULL,\n" +
                    "`threads_group_count` INTEGER NOT NULL,\n" +
                    "`threads_group_display_summary` TEXT,\n" +
                    "`threads_hot_date` INTEGER NOT NULL,\n" +
                    "`threads_icon_detail_url` TEXT,\n" +
                    "`threads_icon_list_url` TEXT,\n" +
                    "`threads_is_free_shipping_voucher` INTEGER NOT NULL,\n" +
                    "`threads_is_hot` INTEGER NOT NULL,\n" +
                    "`threads_is_nsfw` INTEGER NOT NULL,\n" +
                    "`threads_is_super_hot` INTEGER NOT NULL,\n" +
                    "`threads_is_trending` INTEGER NOT NULL,\n" +
                    "`threads_last_commented` INTEGER NOT NULL,\n" +
                    "`threads_link_uri` TEXT,\n" +
                    "`threads_local` INTEGER NOT NULL,\n" +
                    "`threads_next_best_price` TEXT,\n" +
                    "`threads_origin` TEXT,\n" +
                    "`threads_percentage_off` TEXT,\n" +
                    "`threads_previous_vote` INTEGER NOT NULL,\n" +
                    "`threads_price` TEXT,\n" +
                    "`threads_price_discount` TEXT,\n" +
                    "`threads_price_off` TEXT,\n" +
                    "`threads_saved` INTEGER NOT NULL,\n" +
                    "`threads_saved_at` INTEGER NOT NULL,\n" +
                    "`threads_shareable_link` TEXT,\n" +
                    "`threads_shipping_price` TEXT,\n" +
                    "`threads_show_bumped_status` INTEGER NOT NULL,\n" +
                    "`threads_start_date` INTEGER NOT NULL,\n" +
                    "`threads_status` TEXT,\n" +
                    "`threads_submitted` INTEGER NOT NULL,\n" +
                    "`threads_sync_date` INTEGER NOT NULL,\n" +
                    "`threads_temperature_level` TEXT,\n" +
                    "`threads_temperature_rating` INTEGER NOT NULL,\n" +
                    "`threads_title` TEXT,\n" +
                    "`threads_title_prefix_tag` TEXT,\n" +
                    "`threads_tracking_pixel_url` TEXT,\n" +
                    "`threads_updated` INTEGER NOT NULL,\n" +
                    "`threads_visit_uri` TEXT,\n" +
                    "PRIMARY KEY(`threads_id`))",
            "CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)",
            "CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)",
        )
        // thread_metadata goes through execSQL directly rather than HashUtil.executeAll. The drop
        // still comes before the create for the same IF NOT EXISTS reason, and it discards every
        // stored row.
        database.execSQL("DROP TABLE IF EXISTS `thread_metadata`")
        // Every INTEGER column here is NOT NULL. The four TEXT columns (claimed code, dispatched
        // from, location display and location ids) are nullable. thread_metadata_id is the sole
        // primary key, so each id holds at most one row. Location ids are kept in a single TEXT
        // column rather than in a separate table. The 45 to 46 migration replaces this layout
        // again and adds one text column.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `thread_metadata` (\n" +
                    "`thread_metadata_id` INTEGER NOT NULL,\n" +
                    "`thread_metadata_additional_info_count` INTEGER NOT NULL,\n" +
                    "`thread_metadata_can_add_info` INTEGER NOT NULL,\n" +
                    "`thread_metadata_can_add_update` INTEGER NOT NULL,\n" +
                    "`thread_metadata_can_claim_code` INTEGER NOT NULL,\n" +
                    "`thread_metadata_can_report_duplicate` INTEGER NOT NULL,\n" +
                    "`thread_metadata_can_report_expired` INTEGER NOT NULL,\n" +
                    "`thread_metadata_can_report_other` INTEGER NOT NULL,\n" +
                    "`thread_metadata_can_report_spam` INTEGER NOT NULL,\n" +
                    "`thread_metadata_can_report_unexpired` INTEGER NOT NULL,\n" +
                    "`thread_metadata_can_toggle_expiry` INTEGER NOT NULL,\n" +
                    "`thread_metadata_claimed_code` TEXT,\n" +
                    "`thread_metadata_dispatched_from` TEXT,\n" +
                    "`thread_metadata_has_suggested_keywords` INTEGER NOT NULL,\n" +
                    "`thread_metadata_has_suggestion_cards` INTEGER NOT NULL,\n" +
                    "`thread_metadata_is_locked` INTEGER NOT NULL,\n" +
                    "`thread_metadata_location_display` TEXT,\n" +
                    "`thread_metadata_location_ids` TEXT,\n" +
                    "`thread_metadata_locations_count` INTEGER NOT NULL,\n" +
                    "`thread_metadata_must_user_be_logged_in_to_claim_code` INTEGER NOT NULL,\n" +
                    "`thread_metadata_reported_duplicate` INTEGER NOT NULL,\n" +
                    "`thread_metadata_reported_expired` INTEGER NOT NULL,\n" +
                    "`thread_metadata_reported_other` INTEGER NOT NULL,\n" +
                    "`thread_metadata_reported_spam` INTEGER NOT NULL,\n" +
                    "`thread_metadata_reported_unexpired` INTEGER NOT NULL,\n" +
                    "`thread_metadata_should_claim_code_be_displayed` INTEGER NOT NULL,\n" +
                    "`thread_metadata_subscribable` INTEGER NOT NULL,\n" +
                    "`thread_metadata_subscribed` INTEGER NOT NULL,\n" +
                    "`thread_metadata_top_comment_count` INTEGER NOT NULL,\n" +
                    "`thread_metadata_update_count` INTEGER NOT NULL,\n" +
                    "PRIMARY KEY(`thread_metadata_id`))"
        )
    }
}
