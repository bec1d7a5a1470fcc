/*
 * Migration from 28 to 29 that drops and recreates four tables: criteria thread list and its order
 * table, user type banners and criteria list banners. Rows held in them before the upgrade do not
 * survive.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

import util.HashUtil

class MigrationFrom28To29 : PepperMigration(28, 29) {

  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)

    // The criteria thread list gains display date and sort value as NOT NULL columns with no
    // default; SQLite refuses to ADD such a column to an existing table, while a freshly created
    // empty table needs no values. The order table holds one row per criteria hash.
    HashUtil.executeAll(
      database,
      "DROP TABLE IF EXISTS `criteria_thread_list`",
      """CREATE TABLE IF NOT EXISTS `criteria_thread_list` (
        |`criteria_thread_list_criteria_hash` TEXT NOT NULL,
        |`criteria_thread_list_thread_id` INTEGER NOT NULL,
        |`criteria_thread_list_display_date` INTEGER NOT NULL,
        |`criteria_thread_list_sort_value` TEXT NOT NULL,
        |PRIMARY KEY(`criteria_thread_list_criteria_hash`, `criteria_thread_list_thread_id`))""".trimMargin(),

      "DROP TABLE IF EXISTS `criteria_thread_list_order`",
      """CREATE TABLE IF NOT EXISTS `criteria_thread_list_order` (
        |`criteria_thread_list_order_criteria_hash` TEXT NOT NULL,
        |`criteria_thread_list_order_sort_order` TEXT NOT NULL,
        |`criteria_thread_list_order_sync_date_in_milliseconds` INTEGER NOT NULL,
        |PRIMARY KEY(`criteria_thread_list_order_criteria_hash`))""".trimMargin()
    )

    // User type banners are keyed by user id plus banner type, so a user holds at most one banner
    // of each type. The space kept after some '|' margins survives trimMargin and is harmless
    // whitespace in the SQL.
    HashUtil.executeAll(
      database,
      "DROP TABLE IF EXISTS `user_type_banners`",
      """CREATE TABLE IF NOT EXISTS `user_type_banners` (
        |`user_type_banners_user_id` INTEGER NOT NULL,
        |`user_type_banners_banner_display_type` TEXT NOT NULL,
        | `user_type_banners_banner_type` INTEGER NOT NULL,
        |`user_type_banners_button_1_text` TEXT,
        | `user_type_banners_button_2_text` TEXT,
        | `user_type_banners_description` TEXT NOT NULL,
        |`user_type_banners_destination_1` TEXT,
        | `user_type_banners_destination_2` TEXT,
        |`user_type_banners_title` TEXT NOT NULL,
        |PRIMARY KEY(`user_type_banners_user_id`, `user_type_banners_banner_type`))""".trimMargin(),

      "DROP TABLE IF EXISTS `criteria_list_banners`",
      """CREATE TABLE IF NOT EXISTS `criteria_list_banners` (
        |`criteria_list_banners_criteria_hash` TEXT NOT NULL,
        |`criteria_list_banners_banner_hash` TEXT NOT NULL,
        |`criteria_list_banners_position` INTEGER NOT NULL,
        |`criteria_list_banners_start_time_in_milliseconds` INTEGER,
        |`criteria_list_banners_stop_time_in_milliseconds` INTEGER,
        |`criteria_list_banners_analytics_identifier` TEXT,
        |`criteria_list_banners_can_be_hidden` INTEGER NOT NULL,
        |PRIMARY KEY(`criteria_list_banners_criteria_hash`, `criteria_list_banners_banner_hash`))""".trimMargin()
    )

  }
}
