/*
 * Adds the disclaimers table when moving from schema 40 to 41, after super.migrate has run; no
 * existing table is dropped or rewritten.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom40To41 : PepperMigration(40, 41) {
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        
        // IF NOT EXISTS leaves any existing disclaimers table untouched. The composite key allows
        // one row per id and thread pair, and only the description column may be null.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `disclaimers` (\n" +
                    "`disclaimers_id` INTEGER NOT NULL,\n" +
                    "`disclaimers_thread_id` INTEGER NOT NULL,\n" +
                    "`disclaimers_title` TEXT NOT NULL,\n" +
                    "`disclaimers_icon_url` TEXT NOT NULL,\n" +
                    "`disclaimers_description` TEXT,\n" +
                    "`disclaimers_position` TEXT NOT NULL,\n" +
                    "`disclaimers_is_collapsed_by_default` INTEGER NOT NULL,\n" +
                    "`disclaimers_sort_value` TEXT NOT NULL,\n" +
                    "PRIMARY KEY(`disclaimers_id`, `disclaimers_thread_id`))"
        )
    }
}
