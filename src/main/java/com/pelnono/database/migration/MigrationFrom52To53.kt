/*
 * Moves schema 52 to 53 by rebuilding `comments` and then `thread_metadata`, each as an empty
 * table. Both tables gain NOT NULL columns with no default. SQLite's ALTER TABLE ADD COLUMN cannot
 * add such a column to an existing table, so each table is dropped and created again, and its
 * earlier rows are discarded.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom52To53 : PepperMigration(52, 53) {

    /**
     * The base migrate runs first, then each table's drop and create, and for `comments` also its
     * user id index.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

    // region Comments
        database.execSQL("DROP TABLE IF EXISTS `comments`")
        // Same layout as the one built in MigrationFrom49To50, plus `comments_is_new` and
        // `comments_has_new_children` at the end. Both are NOT NULL, so every inserted comment
        // must carry them.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `comments` (
`comments_id` INTEGER NOT NULL,
`comments_thread_id` INTEGER NOT NULL,
`comments_parent_comment_id` INTEGER,
`comments_user_id` INTEGER NOT NULL,
`comments_can_like` INTEGER NOT NULL,
`comments_editable` INTEGER NOT NULL,
`comments_flags` INTEGER NOT NULL,
`comments_likes` INTEGER NOT NULL,
`comments_permalink` TEXT NOT NULL,
`comments_posted` INTEGER NOT NULL,
`comments_status` TEXT NOT NULL,
`comments_updated` INTEGER NOT NULL,
`comments_user_reaction` TEXT,
`comments_children_count` INTEGER,
`comments_highlighted_child_id` INTEGER,
`comments_replied_to_comment_id` INTEGER,
`comments_replied_to_user_id` INTEGER,
`comments_replied_to_username` TEXT,
`comments_can_reply` INTEGER NOT NULL,
`comments_is_from_thread_poster` INTEGER NOT NULL,
`comments_is_new` INTEGER NOT NULL,
`comments_has_new_children` INTEGER NOT NULL,
PRIMARY KEY(`comments_id`))"""
        )
        // The index keeps the name used in the earlier steps. IF NOT EXISTS would skip it only if
        // an index of that name survived, which cannot happen here because dropping a table in
        // SQLite also drops its indexes.
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS `index_comments_comments_user_id`
ON `comments` (`comments_user_id`)"""
        )
    // endregion

    // region Thread Metadata
        database.execSQL("DROP TABLE IF EXISTS `thread_metadata`")

        // Compared with the table from MigrationFrom51To52, the only new column is
        // `thread_metadata_new_comments_count`, which is NOT NULL.
        // `thread_metadata_show_first_deal_poster_banner` moves to its alphabetical position,
        // which changes the physical column order but not the set of columns.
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
    }
    // endregion
}
