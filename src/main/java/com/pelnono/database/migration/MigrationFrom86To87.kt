/*
 * Recreates group_lists, whose rows pair a group id with a list id and an order, then indexes it
 * by group id. Dropping first discards any stored pairs.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom86To87 : PepperMigration(86, 87) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("DROP TABLE IF EXISTS `group_lists`")
        // The pair (group_id, list_id) is the key, so a group can be in many lists but only once
        // in each list.
        database.execSQL("""
             CREATE TABLE IF NOT EXISTS `group_lists` (
                  `group_lists_order` INTEGER NOT NULL,
                  `group_lists_group_id` INTEGER NOT NULL,
                  `group_lists_list_id` TEXT NOT NULL,
                  PRIMARY KEY(`group_lists_group_id`, `group_lists_list_id`)
              )
        """.trimIndent())

        database.execSQL("CREATE INDEX IF NOT EXISTS `index_group_lists_group_lists_group_id` ON `group_lists` (`group_lists_group_id`)")
    }
}
