/*
 * Rebuilds disclaimers through recreateTableDroppingColumns. It passes a six-column CREATE
 * statement and a list naming disclaimers_title, which that statement no longer declares.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom64To65 : PepperMigration(64, 65) {

    /**
     * The primary key spans disclaimers_id and disclaimers_thread_id, so two rows may share an id
     * as long as their thread ids differ.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // Disclaimers
        database.recreateTableDroppingColumns(
            "disclaimers",
            "CREATE TABLE IF NOT EXISTS `disclaimers` (\n" +
                    " `disclaimers_id` INTEGER NOT NULL,\n" +
                    " `disclaimers_thread_id` INTEGER NOT NULL,\n" +
                    " `disclaimers_icon_url` TEXT NOT NULL,\n" +
                    " `disclaimers_position` TEXT NOT NULL,\n" +
                    " `disclaimers_is_collapsed_by_default` INTEGER NOT NULL,\n" +
                    " `disclaimers_sort_value` TEXT NOT NULL,\n" +
                    " PRIMARY KEY(`disclaimers_id`,\n" +
                    " `disclaimers_thread_id`))",
            listOf("disclaimers_title"),
        )
    }
}
