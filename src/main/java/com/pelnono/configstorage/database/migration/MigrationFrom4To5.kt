/*
 * Room migration from version 4 to 5 that alters no tables and only deletes one anonymous user
 * data entry; without that row, nothing changes.
 */
package com.pelnono.configstorage.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom4To5 : Migration(4, 5) {

  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL(
      """
        DELETE FROM `anonymous_user_data`
        WHERE `anonymous_user_data_key` = "show_subscribe_button_new_position_onboarding"
        """.trimIndent()
    )
  }
}
