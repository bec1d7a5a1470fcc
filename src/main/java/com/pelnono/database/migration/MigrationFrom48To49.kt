/*
 * Moves schema 48 to 49 by dropping and recreating the `actions` table, so rows stored before the
 * step are lost. It then indexes the new table by thread id and by user id. Each index is created
 * after the table, since CREATE INDEX on a missing table fails.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Recreates the `actions` table and its indices.
 */
class MigrationFrom48To49 : PepperMigration(48, 49) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("DROP TABLE IF EXISTS `actions`")
        // `actions_comment_id` is still present here as a NOT NULL column.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `actions` (
`actions_id` INTEGER NOT NULL,
`actions_comment_id` INTEGER NOT NULL,
`actions_parent_comment_id` INTEGER NOT NULL,
`actions_thread_id` INTEGER NOT NULL,
`actions_type_id` INTEGER NOT NULL,
`actions_user_id` INTEGER NOT NULL,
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
    }
}
