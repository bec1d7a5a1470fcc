package com.pelnono.configstorage.database.migration

import C2.a_2

class MigrationFrom2To3 : a_2(2, 3) {
  override fun migrate(database: H2.a_2) {
    // IF NOT EXISTS leaves an existing table untouched. Each key holds one value, which may be
    // NULL.
    database.m("CREATE TABLE IF NOT EXISTS `anonymous_user_data` (`anonymous_user_data_key` TEXT NOT NULL, `anonymous_user_data_value` TEXT, PRIMARY KEY(`anonymous_user_data_key`))")
  }
}
