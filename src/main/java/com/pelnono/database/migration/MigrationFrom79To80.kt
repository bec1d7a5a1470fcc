/*
 * Adds a nullable go-to-thread id column to exploration_definition, so existing rows read NULL for
 * it.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom79To80 : PepperMigration(79, 80) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("ALTER TABLE `exploration_definition` ADD COLUMN `exploration_definition_go_to_thread_id` INTEGER")
    }
}
