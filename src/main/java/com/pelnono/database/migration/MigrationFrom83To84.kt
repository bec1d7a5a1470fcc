/*
 * Adds nullable TEXT columns to destinations for a pre-filled price and shipping cost. Rows
 * already present get NULL in both.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom83To84 : PepperMigration(83, 84) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_pre_filled_fields_price` TEXT")
        database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_pre_filled_fields_shipping_costs` TEXT")
    }
}
