/*
 * Adds one nullable TEXT column to criteria_thread_list, so every existing row reads NULL in it.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom62To63 : PepperMigration(62, 63) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL(
            "ALTER TABLE `criteria_thread_list` ADD COLUMN `criteria_thread_list_welrezo_recommendation_id` TEXT"
        )
    }
}
