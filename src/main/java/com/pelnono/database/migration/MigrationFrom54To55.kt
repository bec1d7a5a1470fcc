/*
 * Moves schema 54 to 55 in three steps, run in order. It drops `comment_metadata` with no
 * replacement, then rebuilds `comments` and `thread_metadata` as empty tables with their new
 * layouts. None of the steps copies data, so comments, comment metadata and thread metadata stored
 * before the upgrade are all gone afterwards. Each DROP uses IF EXISTS, so a database that lacks
 * one of these tables still migrates.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom54To55 : PepperMigration(54, 55) {

    /**
     * The `comment_metadata` drop comes first but does not depend on the later rebuilds. Only
     * within each table must the drop precede the create.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // region Comments
        // Comment Metadata removed
        database.execSQL("DROP TABLE IF EXISTS `comment_metadata`")

        // Add properties: comments_can_be_reported and comments_reported
        database.execSQL("DROP TABLE IF EXISTS `comments`")
        // Same as the layout built in MigrationFrom52To53, with the two reporting columns
        // appended. `comments_is_new` and `comments_has_new_children` stay NOT NULL, so inserts
        // must still set them.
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
`comments_can_be_reported` INTEGER NOT NULL,
`comments_reported` INTEGER NOT NULL,
PRIMARY KEY(`comments_id`))"""
        )
        // This index is recreated because dropping `comments` dropped it too. Without this
        // statement, lookups by user id would have no index to use.
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS `index_comments_comments_user_id`
ON `comments` (`comments_user_id`)"""
        )
        // endregion

        // region Thread Metadata
        // Properties added: thread_metadata_can_be_reported thread_metadata_reported
        database.execSQL("DROP TABLE IF EXISTS `thread_metadata`")

        // Besides the two added columns, six columns are removed compared with
        // MigrationFrom53To54: `thread_metadata_can_report_duplicate`,
        // `thread_metadata_can_report_other`, `thread_metadata_can_report_spam`, and the matching
        // `reported_duplicate`, `reported_other` and `reported_spam` columns. The expired and
        // unexpired report columns remain. Any SQL that still names a removed column fails with a
        // no such column error.
        database.execSQL(
        "CREATE TABLE IF NOT EXISTS `thread_metadata` (\n" +
            "`thread_metadata_id` INTEGER NOT NULL,\n" +
            "`thread_metadata_additional_info_count` INTEGER NOT NULL,\n" +
            "`thread_metadata_can_add_info` INTEGER NOT NULL,\n" +
            "`thread_metadata_can_add_update` INTEGER NOT NULL,\n" +
            "`thread_metadata_can_be_reported` INTEGER NOT NULL,\n" +
            "`thread_metadata_can_claim_code` INTEGER NOT NULL,\n" +
            "`thread_metadata_can_report_expired` INTEGER NOT NULL,\n" +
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
            "`thread_metadata_reported` INTEGER NOT NULL,\n" +
            "`thread_metadata_reported_expired` INTEGER NOT NULL,\n" +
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
