/*
 * Adds two nullable referral-campaign columns to thread_metadata, leaving every existing row NULL
 * in both, for the step that passes 75 and 76 to PepperMigration.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration from database version 75 to 76
 */
class MigrationFrom75To76 : PepperMigration(75, 76) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.execSQL("ALTER TABLE `thread_metadata` ADD COLUMN `thread_metadata_referral_campaign_id` INTEGER")
        database.execSQL("ALTER TABLE `thread_metadata` ADD COLUMN `thread_metadata_referral_campaign_icon_url` TEXT")
    }
}
