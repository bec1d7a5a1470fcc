package com.pelnono.configstorage.database.migration

import C2.a_2

class MigrationFrom4To5 : a_2(4, 5) {

  override fun migrate(database: H2.a_2) {
    // Deletes only rows with this one key. If no such row exists, nothing changes.
    database.m(
      """
        DELETE FROM `anonymous_user_data`
        WHERE `anonymous_user_data_key` = "show_subscribe_button_new_position_onboarding"
        """.trimIndent()
    )
  }
}
