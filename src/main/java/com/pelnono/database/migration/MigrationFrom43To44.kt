/*
 * Moves from schema 43 to 44 with no statements beyond super.migrate.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom43To44 : PepperMigration(43, 44) {
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
    }
}
