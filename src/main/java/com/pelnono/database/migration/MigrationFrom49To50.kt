/*
 * Moves schema 49 to 50 by rebuilding two tables, `comments` and then `actions`, each in its own
 * region, where it is dropped, recreated empty and indexed again. The two regions do not depend on
 * each other. Inside each region the drop has to come before the create, because the create uses
 * IF NOT EXISTS and would otherwise keep the old layout.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * [actions] : column [actions_comment_id] has been removed.
 */
class MigrationFrom49To50 : PepperMigration(49, 50) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // region Comments
        database.execSQL("DROP TABLE IF EXISTS `comments`")
        // Compared with the layout built in MigrationFrom47To48, this one removes
        // `comments_origin` and `comments_sync_date` and makes `comments_status` NOT NULL. It also
        // lets the parent id, children count, highlighted child id and replied-to ids be null.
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
PRIMARY KEY(`comments_id`))"""
        )
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS `index_comments_comments_user_id`
ON `comments` (`comments_user_id`)"""
        )
        // endregion

        // region Actions
        database.execSQL("DROP TABLE IF EXISTS `actions`")
        // `actions_destination_hash` is NOT NULL with no default, so every insert must set it.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `actions` (
`actions_id` INTEGER NOT NULL,
`actions_thread_id` INTEGER NOT NULL,
`actions_type_id` INTEGER NOT NULL,
`actions_user_id` INTEGER NOT NULL,
`actions_destination_hash` TEXT NOT NULL,
`actions_force_generic_display` INTEGER NOT NULL,
`actions_image_uri` TEXT,
`actions_sync_date` INTEGER NOT NULL,
`actions_text` TEXT NOT NULL,
`actions_updated` INTEGER NOT NULL,
`actions_uri` TEXT,
PRIMARY KEY(`actions_id`))"""
        )
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS `index_actions_actions_thread_id`
ON `actions` (`actions_thread_id`)"""
        )
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS `index_actions_actions_user_id`
ON `actions` (`actions_user_id`)"""
        )
        // endregion
    }
}
