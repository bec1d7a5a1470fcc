package com.pelnono.configstorage.database.migration

import C2.a_2

class MigrationFrom3To4 : a_2(3, 4) {
  override fun migrate(database: H2.a_2) {
    // trimMargin strips the "|" prefixes. Unlike anonymous_user_data, the value column here is NOT
    // NULL.
    database.m(
      """CREATE TABLE IF NOT EXISTS `user_privacy_choices` (
      |`user_privacy_choices_key` TEXT NOT NULL,
      |`user_privacy_choices_value` TEXT NOT NULL,
      |PRIMARY KEY(`user_privacy_choices_key`))""".trimMargin()
    )
  }
}
