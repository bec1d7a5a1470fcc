/*
 * Moves the database from schema 47 to 48 by discarding the `comments` table, building it again
 * empty, and then adding an index on its user id column. The base class's migrate runs first. The
 * drop must come before the create: because the create uses IF NOT EXISTS, it would leave a
 * surviving table with its old columns in place.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Recreates the `comments` table with its version 48 schema.
 */
class MigrationFrom47To48 : PepperMigration(47, 48) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("DROP TABLE IF EXISTS `comments`")
        // All columns except the four TEXT ones without NOT NULL reject nulls. None has a DEFAULT,
        // so every insert must supply them.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `comments` (
`comments_id` INTEGER NOT NULL,
`comments_highlighted_child_id` INTEGER NOT NULL,
`comments_parent_comment_id` INTEGER NOT NULL,
`comments_replied_to_comment_id` INTEGER NOT NULL,
`comments_replied_to_user_id` INTEGER NOT NULL,
`comments_thread_id` INTEGER NOT NULL,
`comments_user_id` INTEGER NOT NULL,
`comments_can_like` INTEGER NOT NULL,
`comments_can_reply` INTEGER NOT NULL,
`comments_children_count` INTEGER NOT NULL,
`comments_editable` INTEGER NOT NULL,
`comments_flags` INTEGER NOT NULL,
`comments_is_from_thread_poster` INTEGER NOT NULL,
`comments_likes` INTEGER NOT NULL,
`comments_origin` TEXT,
`comments_permalink` TEXT NOT NULL,
`comments_posted` INTEGER NOT NULL,
`comments_replied_to_username` TEXT,
`comments_status` TEXT,
`comments_sync_date` INTEGER NOT NULL,
`comments_updated` INTEGER NOT NULL,
`comments_user_reaction` TEXT,
PRIMARY KEY(`comments_id`))"""
        )

        database.execSQL(
            """CREATE INDEX IF NOT EXISTS `index_comments_comments_user_id`
ON `comments` (`comments_user_id`)"""
        )
    }
}
