/*
 * Drops the actions table and creates it again empty, then indexes it on thread id and on user id.
 * The new table keeps actions_thread_tracking_pixel_url, the column that the 61-to-62 step added
 * with ALTER TABLE.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import util.HashUtil

class MigrationFrom66To67 : PepperMigration(66, 67) {

    /**
     * The DROP comes first because CREATE TABLE IF NOT EXISTS leaves an existing table untouched.
     * In SQLite, dropping actions also removes its indices, so both CREATE INDEX statements build
     * them again on the new table.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // Recreate actions table
        HashUtil.executeAll(
            database,
            "DROP TABLE IF EXISTS `actions`",
            "CREATE TABLE IF NOT EXISTS `actions` (\n" +
                "`actions_id` INTEGER NOT NULL,\n" +
                "`actions_thread_id` INTEGER NOT NULL,\n" +
                "`actions_type_id` INTEGER NOT NULL,\n" +
                "`actions_user_id` INTEGER NOT NULL,\n" +
                "`actions_destination_hash` TEXT NOT NULL,\n" +
                "`actions_force_generic_display` INTEGER NOT NULL,\n" +
                "`actions_image_uri` TEXT,\n" +
                "`actions_text` TEXT NOT NULL,\n" +
                "`actions_updated` INTEGER NOT NULL,\n" +
                "`actions_uri` TEXT NOT NULL,\n" +
                "`actions_thread_tracking_pixel_url` TEXT,\n" +
                "PRIMARY KEY(`actions_id`))",
            // Create some indices
            "CREATE INDEX IF NOT EXISTS `index_actions_actions_thread_id`\n" +
                    "ON `actions` (`actions_thread_id`)",
            "CREATE INDEX IF NOT EXISTS `index_actions_actions_user_id`\n" +
                    "ON `actions` (`actions_user_id`)"
        )
    }
}
