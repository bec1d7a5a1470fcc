/*
 * Replaces thread_metadata and adds thread_image_lists when moving from schema 45 to 46, using
 * direct execSQL calls after super.migrate. The new thread_metadata matches the one built in the
 * 42 to 43 step, except for one added nullable text column,
 * thread_metadata_image_list_display_tracking_pixel.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom45To46 : PepperMigration(45, 46) {
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // Dropping the table instead of altering it discards every stored metadata row. The drop
        // must come before the create, or IF NOT EXISTS would keep the old layout without the new
        // column.
        database.execSQL("DROP TABLE IF EXISTS `thread_metadata`")
        // The trailing comma after the statement is allowed in Kotlin argument lists and passes
        // nothing extra to execSQL. All INTEGER columns remain NOT NULL, so every insert must
        // supply them.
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
                    "`thread_metadata_image_list_display_tracking_pixel` TEXT,\n" +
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
                    "PRIMARY KEY(`thread_metadata_id`))",
        )
        // thread_image_lists is created without a drop first, so an existing table of that name
        // survives. Its key is the pair of thread id and image url, so a url may appear once per
        // thread but in many threads. Its sort_value is INTEGER, unlike the TEXT sort values used
        // by disclaimers and the comment lists.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `thread_image_lists` (\n" +
                    "`thread_image_lists_thread_id` INTEGER NOT NULL,\n" +
                    "`thread_image_lists_image_url` TEXT NOT NULL,\n" +
                    "`thread_image_lists_sort_value` INTEGER NOT NULL,\n" +
                    "PRIMARY KEY(`thread_image_lists_thread_id`,\n" +
                    "`thread_image_lists_image_url`))"
        )
    }
}
