/*
 * Adds four insight columns to thread_metadata: two nullable TEXT columns and two INTEGER NOT NULL
 * flags.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom84To85 : PepperMigration(84, 85) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("ALTER TABLE `thread_metadata` ADD COLUMN `thread_metadata_insights_shares` TEXT")
        database.execSQL("ALTER TABLE `thread_metadata` ADD COLUMN `thread_metadata_insights_hot_votes` TEXT")
        // SQLite rejects ADD COLUMN with NOT NULL unless a non-null DEFAULT is given. DEFAULT 0
        // therefore fills every existing row with 0.
        database.execSQL("ALTER TABLE `thread_metadata`\nADD COLUMN `thread_metadata_insights_show_extended` INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE `thread_metadata`\nADD COLUMN `thread_metadata_insights_extended_are_locked` INTEGER NOT NULL DEFAULT 0")
    }
}
