/*
 * Drops threads and creates it again empty, with five more nullable TEXT columns than the
 * MigrationFrom63To64 layout. The new columns are threads_next_best_price_display,
 * threads_percentage_off_display, threads_price_discount_display, threads_price_off_display and
 * threads_shipping_price_display. Each one sits right after the column whose name it extends. No
 * thread rows are carried over, so the table is empty when this step ends. The two index
 * statements follow the CREATE in the list passed to HashUtil.executeAll.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import util.HashUtil

/**
 * Passes 67 and 68 to PepperMigration.
 */
class MigrationFrom67To68 : PepperMigration(67, 68) {

    /**
     * Every NOT NULL column in the new threads table is an INTEGER with no DEFAULT, so any later
     * insert must give each one a value. The TEXT columns, including the five new display columns,
     * read NULL unless they are set. In SQLite, dropping threads removes its two indices, so the
     * CREATE INDEX statements rebuild them under the same names. They must follow the CREATE,
     * because an index cannot be made on a missing table.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Runs the base class's migrate before threads is rebuilt.
        super.migrate(database)

        // Recreate threads table
        HashUtil.executeAll(
            database,
            "DROP TABLE IF EXISTS 'threads'",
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
                "`threads_link_uri` TEXT,\n" +
                "`threads_local` INTEGER NOT NULL,\n" +
                "`threads_next_best_price` TEXT,\n" +
                "`threads_next_best_price_display` TEXT,\n" +
                "`threads_origin` TEXT,\n" +
                "`threads_percentage_off` TEXT,\n" +
                "`threads_percentage_off_display` TEXT,\n" +
                "`threads_previous_vote` INTEGER NOT NULL,\n" +
                "`threads_price` TEXT,\n" +
                "`threads_price_display` TEXT,\n" +
                "`threads_price_discount` TEXT,\n" +
                "`threads_price_discount_display` TEXT,\n" +
                "`threads_price_off` TEXT,\n" +
                "`threads_price_off_display` TEXT,\n" +
                "`threads_saved` INTEGER NOT NULL,\n" +
                "`threads_saved_at` INTEGER NOT NULL,\n" +
                "`threads_shareable_link` TEXT,\n" +
                "`threads_shipping_price` TEXT,\n" +
                "`threads_shipping_price_display` TEXT,\n" +
                "`threads_show_bumped_status` INTEGER NOT NULL,\n" +
                "`threads_start_date` INTEGER NOT NULL,\n" +
                "`threads_status` TEXT,\n" +
                "`threads_submitted` INTEGER NOT NULL,\n" +
                "`threads_sync_date` INTEGER NOT NULL,\n" +
                "`threads_temperature_level` TEXT,\n" +
                "`threads_temperature_rating` INTEGER NOT NULL,\n" +
                "`threads_title` TEXT,\n" +
                "`threads_title_prefix_tag` TEXT,\n" +
                "`threads_updated` INTEGER NOT NULL,\n" +
                "`threads_visit_uri` TEXT,\n" +
                "PRIMARY KEY(`threads_id`))",
            // Create some indices
            "CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)",
            "CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)"
        )
    }
}
