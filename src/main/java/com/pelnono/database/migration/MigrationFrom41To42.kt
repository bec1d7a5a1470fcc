/*
 * Rebuilds a group of navigation and search tables when moving from schema 41 to 42. It first
 * empties ocular_on_click_event and criteria but keeps their layout. It then passes
 * drop-and-create statements, together with the database, to HashUtil.executeAll in four calls.
 * Every table it drops is recreated empty, so no row in destinations, exploration_definition,
 * search_display, search_history_item, top_display or search_section_item is carried over.
 * criteria_thread_list_order is dropped, and a table named criteria_thread_list_info is created
 * instead, with no rows copied between them.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import util.HashUtil

internal class MigrationFrom41To42 : PepperMigration(41, 42) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // super.migrate is called before any statement here, so whatever it does to the database
        // happens first.
        super.migrate(database)

        // DELETE keeps the two tables and their columns but removes all of their rows. Each DROP
        // comes before its CREATE. If the create came first, IF NOT EXISTS would skip it whenever
        // the old table is present, and the drop would then remove that table. destinations is
        // keyed by the text column destinations_hash, so two rows with the same hash cannot
        // coexist. Of its first ten columns, all but destinations_mascotcard_campaign_id are
        // INTEGER NOT NULL, so every insert must supply them.
        HashUtil.executeAll(
            database,
            "DELETE FROM `ocular_on_click_event`",
            "DELETE FROM `criteria`",
            "DROP TABLE IF EXISTS `destinations`",
            "CREATE TABLE IF NOT EXISTS `destinations` (\n" +
                    "`destinations_additional_info_id` INTEGER NOT NULL,\n" +
                    "`destinations_comment_id` INTEGER NOT NULL,\n" +
                    "`destinations_event_id` INTEGER NOT NULL,\n" +
                    "`destinations_group_id` INTEGER NOT NULL,\n" +
                    "`destinations_mascotcard_campaign_id` TEXT,\n" +
                    "`destinations_merchant_id` INTEGER NOT NULL,\n" +
                    "`destinations_thread_id` INTEGER NOT NULL,\n" +
                    "`destinations_thread_type_id` INTEGER NOT NULL,\n" +
                    "`destinations_update_id` INTEGER NOT NULL,\n" +
                    "`destinations_user_id` INTEGER NOT NULL,\n" +
                    "`destinations_append_debug_info_to_body` INTEGER NOT NULL,\n" +
                    "`destinations_ask_for_history_item` INTEGER NOT NULL,\n" +
                    "`destinations_body` TEXT,\n" +
                    "`destinations_canonical_url` TEXT,\n" +
                    "`destinations_destination_type` TEXT,\n" +
                    "`destinations_exploration_definition_id` TEXT,\n" +
                    "`destinations_field_name` TEXT,\n" +
                    "`destinations_field_type` TEXT,\n" +
                    "`destinations_group_name` TEXT,\n" +
                    "`destinations_hash` TEXT NOT NULL,\n" +
                    "`destinations_hash_code` TEXT,\n" +
                    "`destinations_mascotcard_campaign_url` TEXT,\n" +
                    "`destinations_pre_filled_fields_code` TEXT,\n" +
                    "`destinations_pre_filled_fields_description` TEXT,\n" +
                    "`destinations_pre_filled_fields_title` TEXT,\n" +
                    "`destinations_pre_filled_fields_url` TEXT,\n" +
                    "`destinations_query` TEXT,\n" +
                    "`destinations_recipient` TEXT,\n" +
                    "`destinations_section` TEXT,\n" +
                    "`destinations_subject` TEXT,\n" +
                    "`destinations_tab` TEXT,\n" +
                    "`destinations_url` TEXT,\n" +
                    "`destinations_username` TEXT,\n" +
                    "`destinations_utm_referrer` TEXT,\n" +
                    "`destinations_utm_thread_list` TEXT,\n" +
                    "`destinations_web_view_screen_name` TEXT,\n" +
                    "`destinations_web_view_title` TEXT,\n" +
                    "`destinations_web_view_url` TEXT,\n" +
                    "PRIMARY KEY(`destinations_hash`))"
        )
        // exploration_definition and search_display both use a TEXT primary key.
        // exploration_definition_criteria_hash is NOT NULL text. No foreign key is declared, so
        // SQLite does not check that value against any other table.
        HashUtil.executeAll(
            database,
            "DROP TABLE IF EXISTS `exploration_definition`",
            "CREATE TABLE IF NOT EXISTS `exploration_definition` (\n" +
                    "`exploration_definition_id` TEXT NOT NULL,\n" +
                    "`exploration_definition_whereabouts` TEXT NOT NULL,\n" +
                    "`exploration_definition_tab_set_type` TEXT,\n" +
                    "`exploration_definition_filter_set_type` TEXT,\n" +
                    "`exploration_definition_analytics_screen_name` TEXT NOT NULL,\n" +
                    "`exploration_definition_top_display_id` TEXT,\n" +
                    "`exploration_definition_criteria_hash` TEXT NOT NULL,\n" +
                    "`exploration_definition_is_for_you` INTEGER NOT NULL,\n" +
                    "PRIMARY KEY(`exploration_definition_id`))",
            "DROP TABLE IF EXISTS `search_display`",
            "CREATE TABLE IF NOT EXISTS `search_display` (\n" +
                    "`search_display_id` TEXT NOT NULL,\n" +
                    "`search_display_title` TEXT NOT NULL,\n" +
                    "`search_display_image_url` TEXT,\n" +
                    "`search_display_template` TEXT NOT NULL,\n" +
                    "`search_display_image_placeholder_type` TEXT NOT NULL,\n" +
                    "PRIMARY KEY(`search_display_id`))"
        )
        // search_history_item_destination_hash is TEXT, the same type as the destinations primary
        // key. Because no foreign key is declared, nothing stops it from naming a row that does
        // not exist. The date column is INTEGER NOT NULL. top_display allows a null placeholder
        // type, whereas search_display requires one.
        HashUtil.executeAll(
            database,
            "DROP TABLE IF EXISTS `search_history_item`",
            "CREATE TABLE IF NOT EXISTS `search_history_item` (\n" +
                    "`search_history_item_id` TEXT NOT NULL,\n" +
                    "`search_history_item_date_in_millis` INTEGER NOT NULL,\n" +
                    "`search_history_item_display_id` TEXT NOT NULL,\n" +
                    "`search_history_item_destination_hash` TEXT NOT NULL,\n" +
                    "`search_history_item_on_click_analytics_event` TEXT,\n" +
                    "PRIMARY KEY(`search_history_item_id`))",
            "DROP TABLE IF EXISTS `top_display`",
            "CREATE TABLE IF NOT EXISTS `top_display` (\n" +
                    "`top_display_id` TEXT NOT NULL,\n" +
                    "`top_display_title` TEXT NOT NULL,\n" +
                    "`top_display_image_url` TEXT,\n" +
                    "`top_display_image_placeholder_type` TEXT,\n" +
                    "`top_display_template` TEXT NOT NULL,\n" +
                    "PRIMARY KEY(`top_display_id`))"
        )
        // search_section_item has the same layout as search_history_item without the date column.
        // The drop names criteria_thread_list_order, while the create targets
        // criteria_thread_list_info, so the IF NOT EXISTS guard applies only to the new name. The
        // new table starts empty and is keyed by criteria hash. Its exploration definition id is
        // nullable, and its sync date is an INTEGER NOT NULL.
        HashUtil.executeAll(
            database,
            "DROP TABLE IF EXISTS `search_section_item`",
            "CREATE TABLE IF NOT EXISTS `search_section_item` (\n" +
                    "`search_section_item_id` TEXT NOT NULL,\n" +
                    "`search_section_item_display_id` TEXT NOT NULL,\n" +
                    "`search_section_item_destination_hash` TEXT NOT NULL,\n" +
                    "`search_section_item_on_click_analytics_event` TEXT,\n" +
                    "PRIMARY KEY(`search_section_item_id`))",
            "DROP TABLE IF EXISTS `criteria_thread_list_order`",
            "CREATE TABLE IF NOT EXISTS `criteria_thread_list_info` (\n" +
                    "`criteria_thread_list_info_criteria_hash` TEXT NOT NULL,\n" +
                    "`criteria_thread_list_info_sort_order` TEXT NOT NULL,\n" +
                    "`criteria_thread_list_info_sync_date_in_milliseconds` INTEGER NOT NULL,\n" +
                    "`criteria_thread_list_info_exploration_definition_id` TEXT,\n" +
                    "PRIMARY KEY(`criteria_thread_list_info_criteria_hash`))"
        )
    }
}
