package com.pelnono.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Base of the PepperDatabase migrations; each subclass runs its own statements after this step. */
abstract class PepperMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) = Unit
}
