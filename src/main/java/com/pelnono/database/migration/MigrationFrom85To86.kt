/*
 * Adds tier_level_rewards_is_new as INTEGER NOT NULL, with DEFAULT 0 so that existing reward rows
 * stay valid.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom85To86 : PepperMigration(85, 86) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("ALTER TABLE `tier_level_rewards` ADD COLUMN `tier_level_rewards_is_new` INTEGER NOT NULL DEFAULT 0")
    }
}
