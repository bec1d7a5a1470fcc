/*
 * Migration from 29 to 30 that reshapes list and banner storage. Criteria thread list, pinned
 * threads, threads, banners and sponsored threads are dropped and recreated, so their rows are
 * lost. The criteria table is kept and only gains filter columns through ALTER TABLE. Everything
 * follows the base PepperMigration step, and the statements are passed in batches to
 * HashUtil.executeAll, except for the sponsored thread table.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

import util.HashUtil

class MigrationFrom29To30 : PepperMigration(29, 30) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)
    // sort_value uses the UNICODE collation that Android's SQLite registers, so comparisons and
    // ORDER BY on it follow Unicode rules rather than raw byte order, and display dates are now
    // stored in milliseconds. Pinned threads carry their own position and title, and both tables
    // allow one row per criteria hash and thread id.
    HashUtil.executeAll(
      database,
      "DROP TABLE IF EXISTS `criteria_thread_list`",
      """CREATE TABLE IF NOT EXISTS `criteria_thread_list` (
        |`criteria_thread_list_criteria_hash` TEXT NOT NULL,
        |`criteria_thread_list_thread_id` INTEGER NOT NULL,
        |`criteria_thread_list_sort_value` TEXT NOT NULL COLLATE UNICODE,
        |`criteria_thread_list_display_date_in_milliseconds` INTEGER NOT NULL,
        |`criteria_thread_list_thread_utm` TEXT,
        |PRIMARY KEY(`criteria_thread_list_criteria_hash`, `criteria_thread_list_thread_id`))""".trimMargin(),

      "DROP TABLE IF EXISTS `criteria_pinned_thread`",
      """CREATE TABLE IF NOT EXISTS `criteria_pinned_thread` (
        |`criteria_pinned_thread_criteria_hash` TEXT NOT NULL,
        |`criteria_pinned_thread_thread_id` INTEGER NOT NULL,
        |`criteria_pinned_thread_position` INTEGER NOT NULL,
        |`criteria_pinned_thread_display_date_in_milliseconds` INTEGER NOT NULL,
        |`criteria_pinned_thread_title` TEXT NOT NULL,
        |`criteria_pinned_thread_thread_utm` TEXT,
        |PRIMARY KEY(`criteria_pinned_thread_criteria_hash`, `criteria_pinned_thread_thread_id`))""".trimMargin(),
    )

    // SQLite adds one column per ALTER TABLE statement, hence one statement for each. The new
    // criteria columns are nullable with no default, so existing criteria rows keep their data and
    // read NULL in every added column; the statement fails if the table already has a column of
    // that name.
    HashUtil.executeAll(
      database,
      "ALTER TABLE `criteria` ADD COLUMN `criteria_only_discussions` INTEGER",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_only_vouchers` INTEGER",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_only_feedback` INTEGER",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_only_non_expired` INTEGER",
    )

    // Prices are stored as INTEGER and location ids as TEXT; as in the previous batch, these
    // columns start as NULL for existing rows.
    HashUtil.executeAll(
      database,
      "ALTER TABLE `criteria` ADD COLUMN `criteria_only_online` INTEGER",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_location_ids` TEXT",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_show_clearance` INTEGER",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_min_price` INTEGER"
    )

    // The threads rebuild renames `_main_group_id` to threads_main_group_id and adds the nullable
    // threads_title_prefix_tag; every other column matches version 28. The old rows go with the
    // dropped table.
    HashUtil.executeAll(
      database,
      "ALTER TABLE `criteria` ADD COLUMN `criteria_max_price` INTEGER",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_whereabouts` TEXT",
      "DROP TABLE IF EXISTS 'threads'",
      """CREATE TABLE IF NOT EXISTS `threads` (
        |`threads_id` INTEGER NOT NULL,
        |`threads_main_group_id` INTEGER NOT NULL,
        |`threads_merchant_id` INTEGER NOT NULL,
        |`threads_type` INTEGER NOT NULL,
        |`threads_user_id` INTEGER NOT NULL,
        |`threads_is_shipping_free` INTEGER NOT NULL,
        |`threads_can_vote` INTEGER NOT NULL,
        |`threads_clearance` INTEGER NOT NULL,
        |`threads_code` TEXT,
        |`threads_comment_count` INTEGER NOT NULL,
        |`threads_deal_uri` TEXT,
        |`threads_discount` TEXT,
        |`threads_display_price_as_free` INTEGER NOT NULL,
        |`threads_display_update_pending` INTEGER NOT NULL,
        |`threads_editable` INTEGER NOT NULL,
        |`threads_event_count` INTEGER NOT NULL,
        |`threads_expiration_date` INTEGER NOT NULL,
        |`threads_expired` INTEGER NOT NULL,
        |`threads_featured` INTEGER NOT NULL,
        |`threads_feed_item_date` INTEGER NOT NULL,
        |`threads_group_count` INTEGER NOT NULL,
        |`threads_group_display_summary` TEXT,
        |`threads_has_suggested_keywords` INTEGER NOT NULL,
        |`threads_has_suggestion_cards` INTEGER NOT NULL,
        |`threads_hot_date` INTEGER NOT NULL,
        |`threads_icon_detail_url` TEXT,
        |`threads_icon_list_url` TEXT,
        |`threads_is_free_shipping_voucher` INTEGER NOT NULL,
        |`threads_is_hot` INTEGER NOT NULL,
        |`threads_is_nsfw` INTEGER NOT NULL,
        |`threads_is_super_hot` INTEGER NOT NULL,
        |`threads_is_trending` INTEGER NOT NULL,
        |`threads_last_commented` INTEGER NOT NULL,
        |`threads_link_uri` TEXT,
        |`threads_local` INTEGER NOT NULL,
        |`threads_next_best_price` TEXT,
        |`threads_origin` TEXT,
        |`threads_percentage_off` TEXT,
        |`threads_previous_vote` INTEGER NOT NULL,
        |`threads_price` TEXT,
        |`threads_price_discount` TEXT,
        |`threads_price_off` TEXT,
        |`threads_saved` INTEGER NOT NULL,
        |`threads_saved_at` INTEGER NOT NULL,
        |`threads_shipping_price` TEXT,
        |`threads_show_bumped_status` INTEGER NOT NULL,
        |`threads_start_date` INTEGER NOT NULL,
        |`threads_status` TEXT,
        |`threads_submitted` INTEGER NOT NULL,
        |`threads_sync_date` INTEGER NOT NULL,
        |`threads_temperature_level` TEXT,
        |`threads_temperature_rating` INTEGER NOT NULL,
        |`threads_title` TEXT,
        |`threads_title_prefix_tag` TEXT,
        |`threads_tracking_pixel_url` TEXT,
        |`threads_updated` INTEGER NOT NULL,
        |`threads_visit_uri` TEXT,
        |PRIMARY KEY(`threads_id`))""".trimMargin()
    )

    // Dropping threads removed its merchant and user indexes, so they are recreated here once the
    // table exists. Banners are keyed by hash; colors and the countdown date are nullable INTEGER
    // columns, and the ad unit and format ids are nullable TEXT.
    HashUtil.executeAll(
      database,
      "CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)",
      "CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)",
      "DROP TABLE IF EXISTS `banners`",
      """CREATE TABLE IF NOT EXISTS `banners` (
        |`banners_hash` TEXT NOT NULL,
        |`banners_destination_hash` TEXT,
        |`banners_display_type` TEXT NOT NULL,
        |`banners_background_image_smartphone_url` TEXT,
        |`banners_background_image_tablet_url` TEXT,
        |`banners_foreground_image_smartphone_url` TEXT,
        |`banners_foreground_image_tablet_url` TEXT,
        |`banners_icon_url` TEXT,
        |`banners_background_color` INTEGER,
        |`banners_title` TEXT,
        |`banners_title_color` INTEGER,
        |`banners_countdown_date` INTEGER,
        |`banners_frequency` INTEGER,
        |`banners_ad_unit_id` TEXT,
        |`banners_native_ad_format_id` TEXT,
        |`banners_information_button_destination_hash` TEXT,
        |PRIMARY KEY(`banners_hash`))""".trimMargin()
    )

    // Sponsored threads are keyed by their own text id rather than by criteria hash, so each id
    // appears only once across all criteria; the linked thread id and thread utm may be null, and
    // every other column is required.
    database.execSQL("DROP TABLE IF EXISTS `criteria_sponsored_thread`")
    database.execSQL(
      """CREATE TABLE IF NOT EXISTS `criteria_sponsored_thread` (
        |`criteria_sponsored_thread_criteria_hash` TEXT NOT NULL,
        |`criteria_sponsored_thread_banner_hash` TEXT NOT NULL,
        |`criteria_sponsored_thread_position` INTEGER NOT NULL,
        |`criteria_sponsored_thread_id` TEXT NOT NULL,
        |`criteria_sponsored_thread_ad_unit_id` TEXT NOT NULL,
        |`criteria_sponsored_thread_native_ad_format_id` TEXT NOT NULL,
        |`criteria_sponsored_thread_title` TEXT NOT NULL,
        |`criteria_sponsored_thread_information_button_destination_hash` TEXT NOT NULL,
        |`criteria_sponsored_thread_thread_id` INTEGER,
        |`criteria_sponsored_thread_thread_utm` TEXT,
        |PRIMARY KEY(`criteria_sponsored_thread_id`))""".trimMargin()
    )
  }
}
