/*
 * Migration from 26 to 27: after the base PepperMigration step, it drops and recreates the search
 * section table, so its old rows are discarded and the new table starts empty.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom26To27 : PepperMigration(26, 27) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)

    database.execSQL("DROP TABLE IF EXISTS `search_section`")
    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `search_section` (`search_section_id` TEXT NOT NULL, " +
          "`search_section_title` TEXT NOT NULL, `search_section_analytics_id` TEXT NOT NULL, " +
          "PRIMARY KEY(`search_section_id`))"
    )
  }
}
