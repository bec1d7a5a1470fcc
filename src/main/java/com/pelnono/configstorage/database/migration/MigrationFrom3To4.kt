/*
 * Room migration from version 3 to 4 that adds a user privacy choices key-value table whose
 * values, unlike the anonymous data table, may not be null.
 */
package com.pelnono.configstorage.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom3To4 : Migration(3, 4) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL(
      """CREATE TABLE IF NOT EXISTS `user_privacy_choices` (
      |`user_privacy_choices_key` TEXT NOT NULL,
      |`user_privacy_choices_value` TEXT NOT NULL,
      |PRIMARY KEY(`user_privacy_choices_key`))""".trimMargin()
    )
  }
}
