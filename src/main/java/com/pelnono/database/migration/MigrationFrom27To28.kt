/*
 * Migration from 27 to 28 that rebuilds four tables from scratch: users, criteria thread list,
 * threads and thread metadata. Each table is dropped and then created, so every row it held before
 * the upgrade is discarded and the new layout needs no data conversion. The statements are passed
 * in batches to HashUtil.executeAll, except for thread metadata, which uses execSQL directly. Room
 * checks the resulting tables against its entity definitions once migrations finish, so the column
 * names, types, nullability, defaults and keys written here have to match those entities exactly.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

import util.HashUtil

/**
 * PepperMigration(27, 28) receives the start and end schema versions this step covers.
 */
class MigrationFrom27To28 : PepperMigration(27, 28) {

  override fun migrate(database: SupportSQLiteDatabase) {
    // Runs the shared PepperMigration step before this version's own statements.
    super.migrate(database)

    // Order inside each pair matters: the drop must come before the create, because CREATE TABLE
    // IF NOT EXISTS would otherwise keep the old table with its old columns. In users, omitted
    // columns fall back to their defaults; for example, a row inserted with only users_id and
    // users_username gets users_best_badge -1, users_comments_per_day 0.0 and every flag 0. The
    // criteria thread list key pairs the criteria hash with the thread id, so each thread is
    // listed at most once per criteria.
    HashUtil.executeAll(
      database,
      "DROP TABLE IF EXISTS `users`",
      "CREATE TABLE IF NOT EXISTS `users` (" +
          "`users_id` INTEGER NOT NULL, " +
          "`users_best_badge` INTEGER NOT NULL DEFAULT -1, " +
          "`users_active_thread_count` INTEGER NOT NULL DEFAULT 0, " +
          "`users_can_ignore` INTEGER NOT NULL DEFAULT 0, " +
          "`users_comment_count` INTEGER NOT NULL DEFAULT 0, " +
          "`users_comments_per_day` REAL NOT NULL DEFAULT 0, " +
          "`users_description` TEXT, " +
          "`users_flags` INTEGER NOT NULL DEFAULT 0, " +
          "`users_followable` INTEGER NOT NULL DEFAULT 0, " +
          "`users_followed` INTEGER NOT NULL DEFAULT 0, " +
          "`users_has_profile_user_type_banner` INTEGER NOT NULL DEFAULT 0, " +
          "`users_has_thread_user_type_banner` INTEGER NOT NULL DEFAULT 0, " +
          "`users_icon_detail_url` TEXT, " +
          "`users_icon_list_url` TEXT, " +
          "`users_ignored` INTEGER NOT NULL DEFAULT 0, " +
          "`users_joined` INTEGER NOT NULL DEFAULT 0, " +
          "`users_likes_received` INTEGER NOT NULL DEFAULT 0, " +
          "`users_messageable` INTEGER NOT NULL DEFAULT 0, " +
          "`users_pepper_url` TEXT, " +
          "`users_status` TEXT, " +
          "`users_thread_count` INTEGER NOT NULL DEFAULT 0, " +
          "`users_title` TEXT, " +
          "`users_user_type_icon_url` TEXT, " +
          "`users_username` TEXT NOT NULL, " +
          "PRIMARY KEY(`users_id`))",
      "DROP TABLE IF EXISTS `criteria_thread_list`",
      "CREATE TABLE IF NOT EXISTS `criteria_thread_list` (" +
          "`criteria_thread_list_criteria_hash` TEXT NOT NULL, " +
          "`criteria_thread_list_thread_id` INTEGER NOT NULL, " +
          "PRIMARY KEY(`criteria_thread_list_criteria_hash`, `criteria_thread_list_thread_id`))"
    )

    // Unlike users, the threads columns carry no DEFAULT, so every NOT NULL column must be given
    // on insert. Dropping the table also drops its indexes, which is why the two CREATE INDEX
    // statements are listed after the CREATE TABLE; they index threads by merchant id and by user
    // id.
    HashUtil.executeAll(
      database,
      "DROP TABLE IF EXISTS `threads`",
      "CREATE TABLE IF NOT EXISTS `threads` (" +
          "`threads_id` INTEGER NOT NULL, " +
          "`_main_group_id` INTEGER NOT NULL, " +
          "`threads_merchant_id` INTEGER NOT NULL, " +
          "`threads_type` INTEGER NOT NULL, " +
          "`threads_user_id` INTEGER NOT NULL, " +
          "`threads_is_shipping_free` INTEGER NOT NULL, " +
          "`threads_can_vote` INTEGER NOT NULL, " +
          "`threads_clearance` INTEGER NOT NULL, " +
          "`threads_code` TEXT, " +
          "`threads_comment_count` INTEGER NOT NULL, " +
          "`threads_deal_uri` TEXT, " +
          "`threads_discount` TEXT, " +
          "`threads_display_price_as_free` INTEGER NOT NULL, " +
          "`threads_display_update_pending` INTEGER NOT NULL, " +
          "`threads_editable` INTEGER NOT NULL, " +
          "`threads_event_count` INTEGER NOT NULL, " +
          "`threads_expiration_date` INTEGER NOT NULL, " +
          "`threads_expired` INTEGER NOT NULL, " +
          "`threads_featured` INTEGER NOT NULL, " +
          "`threads_feed_item_date` INTEGER NOT NULL, " +
          "`threads_group_count` INTEGER NOT NULL, " +
          "`threads_group_display_summary` TEXT, " +
          "`threads_has_suggested_keywords` INTEGER NOT NULL, " +
          "`threads_has_suggestion_cards` INTEGER NOT NULL, " +
          "`threads_hot_date` INTEGER NOT NULL, " +
          "`threads_icon_detail_url` TEXT, " +
          "`threads_icon_list_url` TEXT, " +
          "`threads_is_free_shipping_voucher` INTEGER NOT NULL, " +
          "`threads_is_hot` INTEGER NOT NULL, " +
          "`threads_is_nsfw` INTEGER NOT NULL, " +
          "`threads_is_super_hot` INTEGER NOT NULL, " +
          "`threads_is_trending` INTEGER NOT NULL, " +
          "`threads_last_commented` INTEGER NOT NULL, " +
          "`threads_link_uri` TEXT, " +
          "`threads_local` INTEGER NOT NULL, " +
          "`threads_next_best_price` TEXT, " +
          "`threads_origin` TEXT, " +
          "`threads_percentage_off` TEXT, " +
          "`threads_previous_vote` INTEGER NOT NULL, " +
          "`threads_price` TEXT, " +
          "`threads_price_discount` TEXT, " +
          "`threads_price_off` TEXT, " +
          "`threads_saved` INTEGER NOT NULL, " +
          "`threads_saved_at` INTEGER NOT NULL, " +
          "`threads_shipping_price` TEXT, " +
          "`threads_show_bumped_status` INTEGER NOT NULL, " +
          "`threads_start_date` INTEGER NOT NULL, " +
          "`threads_status` TEXT, " +
          "`threads_submitted` INTEGER NOT NULL, " +
          "`threads_sync_date` INTEGER NOT NULL, " +
          "`threads_temperature_level` TEXT, " +
          "`threads_temperature_rating` INTEGER NOT NULL, " +
          "`threads_title` TEXT, " +
          "`threads_tracking_pixel_url` TEXT, " +
          "`threads_updated` INTEGER NOT NULL, " +
          "`threads_visit_uri` TEXT, " +
          "PRIMARY KEY(`threads_id`))",
      "CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)",
      "CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)"
    )

    // Thread metadata is rebuilt with plain execSQL calls, and the drop has to run before the
    // create for the same reason as the batches above.
    database.execSQL("DROP TABLE IF EXISTS `thread_metadata`")
    // trimMargin strips each line up to and including the leading '|', leaving a newline-separated
    // statement that SQLite parses like a one-line one; each row, keyed by thread_metadata_id,
    // keeps counts and can/reported flags as INTEGER columns, and only the text columns may be
    // null.
    database.execSQL(
      """CREATE TABLE IF NOT EXISTS `thread_metadata` (
        |`thread_metadata_id` INTEGER NOT NULL,
        |`thread_metadata_additional_info_count` INTEGER NOT NULL,
        |`thread_metadata_can_add_info` INTEGER NOT NULL,
        |`thread_metadata_can_add_update` INTEGER NOT NULL,
        |`thread_metadata_can_claim_code` INTEGER NOT NULL,
        |`thread_metadata_can_report_duplicate` INTEGER NOT NULL,
        |`thread_metadata_can_report_expired` INTEGER NOT NULL,
        |`thread_metadata_can_report_other` INTEGER NOT NULL,
        |`thread_metadata_can_report_spam` INTEGER NOT NULL,
        |`thread_metadata_can_report_unexpired` INTEGER NOT NULL,
        |`thread_metadata_can_toggle_expiry` INTEGER NOT NULL,
        |`thread_metadata_claimed_code` TEXT,
        |`thread_metadata_dispatched_from` TEXT,
        |`thread_metadata_is_locked` INTEGER NOT NULL,
        |`thread_metadata_location_display` TEXT,
        |`thread_metadata_location_ids` TEXT,
        |`thread_metadata_locations_count` INTEGER NOT NULL,
        |`thread_metadata_must_user_be_logged_in_to_claim_code` INTEGER NOT NULL,
        |`thread_metadata_reported_duplicate` INTEGER NOT NULL,
        |`thread_metadata_reported_expired` INTEGER NOT NULL,
        |`thread_metadata_reported_other` INTEGER NOT NULL,
        |`thread_metadata_reported_spam` INTEGER NOT NULL,
        |`thread_metadata_reported_unexpired` INTEGER NOT NULL,
        |`thread_metadata_should_claim_code_be_displayed` INTEGER NOT NULL,
        |`thread_metadata_subscribable` INTEGER NOT NULL,
        |`thread_metadata_subscribed` INTEGER NOT NULL,
        |`thread_metadata_top_comment_count` INTEGER NOT NULL,
        |`thread_metadata_update_count` INTEGER NOT NULL,
        |PRIMARY KEY(`thread_metadata_id`))""".trimMargin()
    )
  }
}
