/*
 * Adds two nullable TEXT columns to destinations for a pre-filled merchant name and image URL.
 * Existing rows read NULL in both.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom81To82 : PepperMigration(81, 82) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_pre_filled_fields_merchant_name` TEXT")
        database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_pre_filled_fields_merchant_image_url` TEXT")
    }
}
