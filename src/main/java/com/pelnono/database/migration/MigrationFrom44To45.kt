/*
 * Adds a reaction_counters table and replaces comments when moving from schema 44 to 45. All
 * statements go to HashUtil.executeAll in a single call after super.migrate.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import util.HashUtil

internal class MigrationFrom44To45 : PepperMigration(44, 45) {
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // reaction_counters is only created, never dropped, so an existing table of that name is
        // kept as it is. It holds one row per comment id with three NOT NULL counts. comments, by
        // contrast, is dropped first and recreated empty, and its only NOT NULL text column is the
        // permalink. The user_id index must be created after the table, because CREATE INDEX needs
        // the table to exist. The drop has already removed any earlier index of that name.
        HashUtil.executeAll(
            database,
            "CREATE TABLE IF NOT EXISTS `reaction_counters` (\n" +
                    "`reaction_counters_comment_id` INTEGER NOT NULL,\n" +
                    "`reaction_counters_like` INTEGER NOT NULL,\n" +
                    "`reaction_counters_helpful` INTEGER NOT NULL,\n" +
                    "`reaction_counters_funny` INTEGER NOT NULL,\n" +
                    "PRIMARY KEY(`reaction_counters_comment_id`))",
            "DROP TABLE IF EXISTS `comments`",
            "CREATE TABLE IF NOT EXISTS `comments` (\n" +
                    "`comments_id` INTEGER NOT NULL,\n" +
                    "`comments_thread_id` INTEGER NOT NULL,\n" +
                    "`comments_user_id` INTEGER NOT NULL,\n" +
                    "`comments_can_like` INTEGER NOT NULL,\n" +
                    "`comments_editable` INTEGER NOT NULL,\n" +
                    "`comments_flags` INTEGER NOT NULL,\n" +
                    "`comments_likes` INTEGER NOT NULL,\n" +
                    "`comments_origin` TEXT,\n" +
                    "`comments_permalink` TEXT NOT NULL,\n" +
                    "`comments_posted` INTEGER NOT NULL,\n" +
                    "`comments_status` TEXT,\n" +
                    "`comments_sync_date` INTEGER NOT NULL,\n" +
                    "`comments_updated` INTEGER NOT NULL,\n" +
                    "`comments_user_reaction` TEXT,\n" +
                    "PRIMARY KEY(`comments_id`))",
            "CREATE INDEX IF NOT EXISTS `index_comments_comments_user_id`\n" +
                    "ON `comments` (`comments_user_id`)",
        )
    }
}
