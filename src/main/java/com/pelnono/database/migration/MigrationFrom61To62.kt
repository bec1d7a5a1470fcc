/*
 * Moves the destinations table to a new layout, then adds tracking-pixel columns and rebuilds
 * threads. It first sets four text columns of every destinations row to 'unknown', so those rows
 * can fit the NOT NULL versions of the same columns. Then recreateTable rebuilds destinations from
 * a map of new column to source column, which renames four id columns and keeps the rest. Next,
 * ALTER TABLE adds a nullable TEXT column to five tables, and existing rows read NULL in it. Last,
 * threads is dropped and created again empty, with one index on the merchant id and one on the
 * user id.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import util.HashUtil

/**
 * Passes 61 and 62 to PepperMigration; all schema changes for this step are in the migrate
 * override below.
 */
class MigrationFrom61To62 : PepperMigration(61, 62) {

    /**
     * The order of steps matters. The UPDATE must run before recreateTable. Each ALTER TABLE needs
     * its table to already exist. Both threads indices must follow the CREATE of threads. An
     * execSQL call that fails throws, so statements later in this method are not reached.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Runs the base class's migrate before any change made here.
        super.migrate(database)

        // These four names are used by both the UPDATE and the copy map, so renaming one means
        // changing both places and the CREATE statement too.
        val fieldName = "destinations_field_name"
        val fieldType = "destinations_field_type"
        val section = "destinations_section"
        val tab = "destinations_tab"

        // joinToString uses its default ", " separator here, which gives destinations_field_name =
        // 'unknown', destinations_field_type = 'unknown', destinations_section = 'unknown',
        // destinations_tab = 'unknown'. Each value is inserted between single quotes exactly as
        // written, so a value must contain no quote of its own.
        val columnOrder = listOf(
                // DEFAULT VALUES
                Pair(fieldName, "unknown"),
                Pair(fieldType, "unknown"),
                Pair(section, "unknown"),
                Pair(tab, "unknown")
        ).joinToString { (column, value) -> "$column = '$value'" }

        // This is the primary key of the new table; it is NOT NULL there and is copied under the
        // same name.
        val destinationsHash = "destinations_hash"
        // This column is NOT NULL in the new table and is copied under the same name, so a NULL in
        // a source row would not fit it.
        val destinationsDestinationType = "destinations_destination_type"

        // The UPDATE has no WHERE clause, so it overwrites every row, including rows that already
        // held real values in these four columns. All four columns must exist in the table as it
        // stands before this step, or execSQL throws. Filling them here means each copied row
        // meets the NOT NULL on those columns in the new table.
        val migrateDestinations = "UPDATE destinations SET $columnOrder"
        database.execSQL(migrateDestinations)

        // apply makes database the receiver, so recreateTable below is called on it without a
        // qualifier.
        database.apply {
            // Each pair maps a column of the new table to the column it is copied from
            val destinationsColumns: List<Pair<String, String>> = listOf(
                    Pair(destinationsHash, destinationsHash),
                    Pair(destinationsDestinationType, destinationsDestinationType),
                    Pair("destinations_thread_additional_info_id", "destinations_additional_info_id"),
                    Pair("destinations_comment_children_id", "destinations_children_id"),
                    Pair("destinations_comment_id", "destinations_comment_id"),
                    Pair("destinations_comment_parent_id", "destinations_parent_id"),
                    Pair("destinations_event_id", "destinations_event_id"),
                    Pair("destinations_exploration_definition_id", "destinations_exploration_definition_id"),
                    Pair("destinations_group_id", "destinations_group_id"),
                    Pair("destinations_mascotcard_campaign_id", "destinations_mascotcard_campaign_id"),
                    Pair("destinations_merchant_id", "destinations_merchant_id"),
                    Pair("destinations_thread_id", "destinations_thread_id"),
                    Pair("destinations_thread_type", "destinations_thread_type"),
                    Pair("destinations_thread_update_id", "destinations_update_id"),
                    Pair("destinations_user_id", "destinations_user_id"),
                    Pair("destinations_append_debug_info_to_body", "destinations_append_debug_info_to_body"),
                    Pair("destinations_ask_for_history_item", "destinations_ask_for_history_item"),
                    Pair("destinations_body", "destinations_body"),
                    Pair("destinations_canonical_url", "destinations_canonical_url"),
                    Pair(fieldName, fieldName),
                    Pair(fieldType, fieldType),
                    Pair("destinations_group_name", "destinations_group_name"),
                    Pair("destinations_hash_code", "destinations_hash_code"),
                    Pair("destinations_mascotcard_campaign_url", "destinations_mascotcard_campaign_url"),
                    Pair("destinations_pre_filled_fields_code", "destinations_pre_filled_fields_code"),
                    Pair("destinations_pre_filled_fields_description", "destinations_pre_filled_fields_description"),
                    Pair("destinations_pre_filled_fields_title", "destinations_pre_filled_fields_title"),
                    Pair("destinations_pre_filled_fields_url", "destinations_pre_filled_fields_url"),
                    Pair("destinations_pre_filled_fields_image_list", "destinations_pre_filled_fields_image_list"),
                    Pair("destinations_query", "destinations_query"),
                    Pair("destinations_recipient", "destinations_recipient"),
                    Pair(section, section),
                    Pair("destinations_subject", "destinations_subject"),
                    Pair(tab, tab),
                    Pair("destinations_url", "destinations_url"),
                    Pair("destinations_username", "destinations_username"),
                    Pair("destinations_utm_referrer", "destinations_utm_referrer"),
                    Pair("destinations_utm_thread_list", "destinations_utm_thread_list"),
                    Pair("destinations_web_view_screen_name", "destinations_web_view_screen_name"),
                    Pair("destinations_web_view_title", "destinations_web_view_title"),
                    Pair("destinations_web_view_url", "destinations_web_view_url")
            )

            // recreateTable receives the table name, the new CREATE statement, and
            // destinationsColumns turned into a map keyed by new column name. The keys are the
            // same 41 columns, in the same order, as the CREATE statement. Four entries copy from
            // a differently named column: destinations_additional_info_id to
            // destinations_thread_additional_info_id, destinations_children_id and
            // destinations_parent_id to their comment_ forms, and destinations_update_id to
            // destinations_thread_update_id. toMap keeps only the last pair for a repeated key, so
            // each new column must appear once.
            recreateTable(
                    "destinations",
                    "CREATE TABLE IF NOT EXISTS `destinations` (\n" +
                            "`destinations_hash` TEXT NOT NULL,\n" +
                            "`destinations_destination_type` TEXT NOT NULL,\n" +
                            "`destinations_thread_additional_info_id` INTEGER,\n" +
                            "`destinations_comment_children_id` INTEGER,\n" +
                            "`destinations_comment_id` INTEGER,\n" +
                            "`destinations_comment_parent_id` INTEGER,\n" +
                            "`destinations_event_id` INTEGER,\n" +
                            "`destinations_exploration_definition_id` TEXT,\n" +
                            "`destinations_group_id` INTEGER,\n" +
                            "`destinations_mascotcard_campaign_id` TEXT,\n" +
                            "`destinations_merchant_id` INTEGER,\n" +
                            "`destinations_thread_id` INTEGER,\n" +
                            "`destinations_thread_type` INTEGER,\n" +
                            "`destinations_thread_update_id` INTEGER,\n" +
                            "`destinations_user_id` INTEGER,\n" +
                            "`destinations_append_debug_info_to_body` INTEGER NOT NULL,\n" +
                            "`destinations_ask_for_history_item` INTEGER NOT NULL,\n" +
                            "`destinations_body` TEXT,\n" +
                            "`destinations_canonical_url` TEXT,\n" +
                            "`destinations_field_name` TEXT NOT NULL,\n" +
                            "`destinations_field_type` TEXT NOT NULL,\n" +
                            "`destinations_group_name` TEXT,\n" +
                            "`destinations_hash_code` TEXT,\n" +
                            "`destinations_mascotcard_campaign_url` TEXT,\n" +
                            "`destinations_pre_filled_fields_code` TEXT,\n" +
                            "`destinations_pre_filled_fields_description` TEXT,\n" +
                            "`destinations_pre_filled_fields_title` TEXT,\n" +
                            "`destinations_pre_filled_fields_url` TEXT,\n" +
                            "`destinations_pre_filled_fields_image_list` TEXT,\n" +
                            "`destinations_query` TEXT,\n" +
                            "`destinations_recipient` TEXT,\n" +
                            "`destinations_section` TEXT NOT NULL,\n" +
                            "`destinations_subject` TEXT,\n" +
                            "`destinations_tab` TEXT NOT NULL,\n" +
                            "`destinations_url` TEXT,\n" +
                            "`destinations_username` TEXT,\n" +
                            "`destinations_utm_referrer` TEXT,\n" +
                            "`destinations_utm_thread_list` TEXT,\n" +
                            "`destinations_web_view_screen_name` TEXT,\n" +
                            "`destinations_web_view_title` TEXT,\n" +
                            "`destinations_web_view_url` TEXT,\n" +
                            "PRIMARY KEY(`destinations_hash`))",
                    destinationsColumns.toMap()
            )
        }


        /* Add 5 new columns into criteria_pinned_thread (tracking_pixel_url),
        criteria_sponsored_thread (tracking_pixel_url) & criteria_thread_list (tracking_pixel_url),
        activities (tracking_pixel_url) & actions (tracking_pixel_url) tables */
        HashUtil.executeAll(
                database,
                "ALTER TABLE `criteria_pinned_thread` ADD COLUMN `criteria_pinned_thread_tracking_pixel_url` TEXT",
                "ALTER TABLE `criteria_sponsored_thread` ADD COLUMN `criteria_sponsored_thread_tracking_pixel_url` TEXT",
                "ALTER TABLE `criteria_thread_list` ADD COLUMN `criteria_thread_list_tracking_pixel_url` TEXT",
                "ALTER TABLE `activities` ADD COLUMN `activities_thread_tracking_pixel_url` TEXT"
        )

        // Add thread tracking pixel url to actions
        HashUtil.executeAll(
                database,
                "ALTER TABLE `actions` ADD COLUMN `actions_thread_tracking_pixel_url` TEXT",
                // Recreate threads table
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
                        "`threads_price_display` TEXT,\n" +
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
                        "`threads_updated` INTEGER NOT NULL,\n" +
                        "`threads_visit_uri` TEXT,\n" +
                        "PRIMARY KEY(`threads_id`))",
                // Create a new indice
                "CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id`\n" +
                        "ON `threads` (`threads_merchant_id`)",
        )
        // This statement runs after the second executeAll call and needs threads to already exist.
        // In SQLite, dropping threads also drops its indices, so both indices are built anew here
        // rather than skipped by IF NOT EXISTS. No thread rows survive the DROP, so both indices
        // start on an empty table.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id`\n" +
                "ON `threads` (`threads_user_id`)"
        )
    }
}
