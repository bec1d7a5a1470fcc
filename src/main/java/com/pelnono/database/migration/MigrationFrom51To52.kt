/*
 * Moves schema 51 to 52. It adds a nullable TEXT column to `exploration_definition`, where
 * existing rows get NULL, and rebuilds `thread_metadata` as an empty table. SQLite's ADD COLUMN
 * has no IF NOT EXISTS form, so the ALTER throws if the column is already there, and the exception
 * leaves migrate before the rebuild runs.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom51To52 : PepperMigration(51, 52) {

    /**
     * The added column needs no default, because SQLite lets a nullable column be appended to a
     * table that already has rows.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // region ExplorationDefinition
        database.execSQL("ALTER TABLE `exploration_definition` ADD COLUMN `exploration_definition_screen_view_pixel_url` TEXT")
        // endregion

        // region ThreadMetadata
        database.execSQL("DROP TABLE IF EXISTS `thread_metadata`")

        // The statement is built from string pieces that each end in a comma and a newline. A
        // piece dropped or edited without its comma makes the whole CREATE fail with a syntax
        // error when the step runs. Only five columns accept null, all TEXT: claimed code,
        // dispatched from, image list display tracking pixel, location display and location ids.
        // Every other column is NOT NULL with no DEFAULT and must be supplied on insert.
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
            "`thread_metadata_show_first_deal_poster_banner` INTEGER NOT NULL,\n" +
                "PRIMARY KEY(`thread_metadata_id`))"
        )
        // endregion
    }
}
