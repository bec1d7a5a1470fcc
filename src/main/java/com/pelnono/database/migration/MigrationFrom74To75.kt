/*
 * Reworks the search tables for the step that passes 74 and 75 to PepperMigration. It trims
 * search_history_item and adds two columns to search_display. It then rebuilds search_display and
 * search_history_item through recreateTable with column maps, and drops and recreates four other
 * tables, which start empty. The order matters. The trim runs before the history rebuild, so the
 * rebuild starts from the trimmed rows. The ALTER statements run before the search_display
 * rebuild, so the table already has search_display_subtitle, which its map names.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration from database version 74 to 75
 */
class MigrationFrom74To75 : PepperMigration(74, 75) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        // The subquery sorts history newest first, skips the five newest dates and takes up to the
        // next fifty, so with 8 rows the three oldest are deleted and 5 remain. Rows are matched
        // by date value, so any row that shares a date with a selected row is deleted too, even if
        // it is among the five newest.
        database.execSQL(
            """DELETE FROM `search_history_item`
WHERE `search_history_item_date_in_millis` IN
(SELECT `search_history_item_date_in_millis` FROM `search_history_item`
ORDER BY `search_history_item_date_in_millis` DESC LIMIT 50 OFFSET 5)""",
        )
        // Dropping before creating throws away the old rows and schema, so the new definition is
        // always applied rather than skipped by IF NOT EXISTS.
        database.execSQL("DROP TABLE IF EXISTS `search_section_item_thread_suggestions`")
        // The key spans the row id, the hash and the section item id, so the same suggestion id
        // can repeat under different hashes or section items.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `search_section_item_thread_suggestions` (
`search_section_item_thread_suggestions_id` INTEGER NOT NULL,
`search_section_item_thread_suggestions_hash` TEXT NOT NULL,
`search_section_item_thread_suggestions_search_section_item_id` TEXT NOT NULL,
`search_section_item_thread_suggestions_display_thread_id` INTEGER,
`search_section_item_thread_suggestions_destination_hash` TEXT,
`search_section_item_thread_suggestions_display_order` INTEGER NOT NULL,
`search_section_item_thread_suggestions_display_type` TEXT,
`search_section_item_thread_suggestions_image_url` TEXT,
`search_section_item_thread_suggestions_impression_tracking_pixel_url` TEXT,
`search_section_item_thread_suggestions_line1` TEXT,
`search_section_item_thread_suggestions_line2` TEXT,
`search_section_item_thread_suggestions_on_click_analytics_event_hash` TEXT,
PRIMARY KEY(`search_section_item_thread_suggestions_id`,
`search_section_item_thread_suggestions_hash`,
`search_section_item_thread_suggestions_search_section_item_id`))""",
        )
        // SQLite rejects ADD COLUMN for a column that already exists, so these two statements
        // depend on the version-74 search_display lacking both columns. Existing rows get NULL in
        // each of them.
        database.execSQL("ALTER TABLE `search_display` ADD COLUMN `search_display_subtitle` TEXT")
        database.execSQL("ALTER TABLE `search_display` ADD COLUMN `search_display_thread_list_type` INTEGER")
        // In this map every pair names the same column on both sides.
        // search_display_thread_list_type, added just above and still NULL in every row, is the
        // one new column left out of it.
        database.recreateTable(
            tableName = "search_display",
            createTableQuery = """CREATE TABLE IF NOT EXISTS `search_display` (
`search_display_id` TEXT NOT NULL,
`search_display_title` TEXT,
`search_display_image_url` TEXT,
`search_display_template` TEXT NOT NULL,
`search_display_image_placeholder_type` TEXT NOT NULL,
`search_display_subtitle` TEXT,
`search_display_thread_list_type` INTEGER,
PRIMARY KEY(`search_display_id`))""",
            mapOf(
                "search_display_id" to "search_display_id",
                "search_display_title" to "search_display_title",
                "search_display_image_url" to "search_display_image_url",
                "search_display_template" to "search_display_template",
                "search_display_image_placeholder_type" to "search_display_image_placeholder_type",
                "search_display_subtitle" to "search_display_subtitle",
            ),
        )
        // search_section and search_section_item are not copied, so both start empty after this
        // step.
        database.execSQL("DROP TABLE IF EXISTS `search_section`")
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `search_section` (
`search_section_id` TEXT NOT NULL,
`search_section_title` TEXT NOT NULL,
`search_section_analytics_id` TEXT NOT NULL,
`search_section_should_display_section` INTEGER NOT NULL,
`search_section_view_all_destination_hash` TEXT,
`search_section_view_all_on_click_analytics_event_hash` TEXT,
PRIMARY KEY(`search_section_id`))""",
        )

        database.execSQL("DROP TABLE IF EXISTS `search_section_item`")
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `search_section_item` (
`search_section_item_id` TEXT NOT NULL,
`search_section_item_display_id` TEXT NOT NULL,
`search_section_item_destination_hash` TEXT,
`search_section_item_on_click_analytics_event_hash` TEXT,
PRIMARY KEY(`search_section_item_id`))""",
        )
        // This rebuild runs after the date trim at the top of migrate, so it works from at most
        // the rows that trim left. The new key is search_history_item_id, whereas the trim matched
        // rows by date.
        database.recreateTable(
            tableName = "search_history_item",
            createTableQuery = """CREATE TABLE IF NOT EXISTS `search_history_item` (
`search_history_item_id` TEXT NOT NULL,
`search_history_item_date_in_millis` INTEGER NOT NULL,
`search_history_item_display_id` TEXT NOT NULL,
`search_history_item_destination_hash` TEXT NOT NULL,
`search_history_item_on_click_analytics_event_hash` TEXT,
PRIMARY KEY(`search_history_item_id`))""",
            mapOf(
                "search_history_item_id" to "search_history_item_id",
                "search_history_item_date_in_millis" to "search_history_item_date_in_millis",
                "search_history_item_display_id" to "search_history_item_display_id",
                "search_history_item_destination_hash" to "search_history_item_destination_hash",
                "search_history_item_on_click_analytics_event_hash" to "search_history_item_on_click_analytics_event",
            ),
        )
        database.execSQL("DROP TABLE IF EXISTS `thread_suggestions`")
        // thread_suggestions is keyed by suggestion id and thread id together, so one suggestion
        // id can appear under several threads. Like the other dropped tables, it starts empty.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `thread_suggestions` (
`thread_suggestions_id` INTEGER NOT NULL,
`thread_suggestions_display_thread_id` INTEGER,
`thread_suggestions_thread_id` INTEGER NOT NULL,
`thread_suggestions_destination_hash` TEXT,
`thread_suggestions_display_order` INTEGER NOT NULL,
`thread_suggestions_display_type` TEXT,
`thread_suggestions_image_url` TEXT,
`thread_suggestions_impression_tracking_pixel_url` TEXT,
`thread_suggestions_line1` TEXT,
`thread_suggestions_line2` TEXT,
`thread_suggestions_on_click_analytics_event_hash` TEXT,
PRIMARY KEY(`thread_suggestions_id`,
`thread_suggestions_thread_id`))""",
        )
    }
}
