/*
 * Moves schema 53 to 54 by dropping and recreating only `thread_metadata`, so every row of that
 * table is discarded. No other table is touched by the statements here. The rebuild is needed
 * because the added column is NOT NULL without a default, which SQLite's ADD COLUMN does not
 * allow.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom53To54 : PepperMigration(53, 54) {

    /**
     * After the base migrate, only one DROP and one CREATE run, and no index is created for this
     * table.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // region Thread Metadata
        database.execSQL("DROP TABLE IF EXISTS `thread_metadata`")

        // Identical to the table built in MigrationFrom52To53 except for
        // `thread_metadata_is_probably_expired`, a new NOT NULL column placed between
        // `thread_metadata_is_locked` and `thread_metadata_location_display`. Every insert must
        // supply it along with the other NOT NULL columns. Leaving it out fails with a NOT NULL
        // constraint error instead of storing a default.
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
            "`thread_metadata_image_list_display_tracking_pixel` TEXT,\n" +
            "`thread_metadata_is_locked` INTEGER NOT NULL,\n" +
            "`thread_metadata_is_probably_expired` INTEGER NOT NULL,\n" +
            "`thread_metadata_location_display` TEXT,\n" +
            "`thread_metadata_location_ids` TEXT,\n" +
            "`thread_metadata_locations_count` INTEGER NOT NULL,\n" +
            "`thread_metadata_must_user_be_logged_in_to_claim_code` INTEGER NOT NULL,\n" +
            "`thread_metadata_new_comments_count` INTEGER NOT NULL,\n" +
            "`thread_metadata_reported_duplicate` INTEGER NOT NULL,\n" +
            "`thread_metadata_reported_expired` INTEGER NOT NULL,\n" +
            "`thread_metadata_reported_other` INTEGER NOT NULL,\n" +
            "`thread_metadata_reported_spam` INTEGER NOT NULL,\n" +
            "`thread_metadata_reported_unexpired` INTEGER NOT NULL,\n" +
            "`thread_metadata_should_claim_code_be_displayed` INTEGER NOT NULL,\n" +
            "`thread_metadata_show_first_deal_poster_banner` INTEGER NOT NULL,\n" +
            "`thread_metadata_subscribable` INTEGER NOT NULL,\n" +
            "`thread_metadata_subscribed` INTEGER NOT NULL,\n" +
            "`thread_metadata_top_comment_count` INTEGER NOT NULL,\n" +
            "`thread_metadata_update_count` INTEGER NOT NULL,\n" +
                "PRIMARY KEY(`thread_metadata_id`))"
        )
        // endregion
    }
}
