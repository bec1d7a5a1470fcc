/*
 * Extends destinations in place and rebuilds the comment list tables and disclaimers when moving
 * from schema 46 to 47. Only destinations keeps its rows: it gains two columns through ALTER
 * TABLE. Every other table named here is dropped and recreated empty. The statements are spread
 * over four HashUtil.executeAll calls and one execSQL. Three of the drops end one call while their
 * creates open the next, so those calls depend on running in this order.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import util.HashUtil

internal class MigrationFrom46To47 : PepperMigration(46, 47) {
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // SQLite lets ALTER TABLE ADD COLUMN add a NOT NULL column only when that column has a
        // non-null default. Each new destinations column therefore carries DEFAULT -1, and every
        // existing row reads -1 in it. The ALTER fails if destinations is missing or already has
        // the column. Whitespace inside the raw strings does not affect the SQL. The rebuilt
        // comments table has seven columns more than the 44 to 45 layout. All of them are INTEGER
        // NOT NULL except comments_replied_to_username.
        HashUtil.executeAll(
            database,
            """
                    ALTER TABLE `destinations`
                    ADD COLUMN `destinations_children_id` INTEGER DEFAULT -1 NOT NULL
                """,
            """
                    ALTER TABLE `destinations`
                    ADD COLUMN `destinations_parent_id` INTEGER DEFAULT -1 NOT NULL
                """,
            // Comments
            "DROP TABLE IF EXISTS `comments`",
            "CREATE TABLE IF NOT EXISTS `comments` (\n" +
                    "`comments_id` INTEGER NOT NULL,\n" +
                    "`comments_highlighted_child_id` INTEGER NOT NULL,\n" +
                    "`comments_parent_comment_id` INTEGER NOT NULL,\n" +
                    "`comments_replied_to_comment_id` INTEGER NOT NULL,\n" +
                    "`comments_replied_to_user_id` INTEGER NOT NULL,\n" +
                    "`comments_thread_id` INTEGER NOT NULL,\n" +
                    "`comments_user_id` INTEGER NOT NULL,\n" +
                    "`comments_can_like` INTEGER NOT NULL,\n" +
                    "`comments_children_count` INTEGER NOT NULL,\n" +
                    "`comments_editable` INTEGER NOT NULL,\n" +
                    "`comments_flags` INTEGER NOT NULL,\n" +
                    "`comments_likes` INTEGER NOT NULL,\n" +
                    "`comments_origin` TEXT,\n" +
                    "`comments_permalink` TEXT NOT NULL,\n" +
                    "`comments_posted` INTEGER NOT NULL,\n" +
                    "`comments_replied_to_username` TEXT,\n" +
                    "`comments_status` TEXT,\n" +
                    "`comments_sync_date` INTEGER NOT NULL,\n" +
                    "`comments_updated` INTEGER NOT NULL,\n" +
                    "`comments_user_reaction` TEXT,\n" +
                    "`comments_can_reply` INTEGER NOT NULL,\n" +
                    "PRIMARY KEY(`comments_id`))",
        )
        // The user_id index is recreated here because dropping comments removed the one built in
        // the 44 to 45 step. comment_gaps is keyed on comment id plus list hash, so a comment
        // appears at most once per list. Its parent comment id is its only nullable column.
        HashUtil.executeAll(
            database,
            "CREATE INDEX IF NOT EXISTS `index_comments_comments_user_id`\n" +
                    "ON `comments` (`comments_user_id`)",
            "DROP TABLE IF EXISTS `comment_gaps`",
            "CREATE TABLE IF NOT EXISTS `comment_gaps` (\n" +
                    "`comment_gaps_list_id_hash` TEXT NOT NULL,\n" +
                    "`comment_gaps_comment_id` INTEGER NOT NULL,\n" +
                    "`comment_gaps_parent_comment_id` INTEGER,\n" +
                    "`comment_gaps_sort_value` TEXT NOT NULL,\n" +
                    "`comment_gaps_thread_id` INTEGER NOT NULL,\n" +
                    "PRIMARY KEY(`comment_gaps_comment_id`,\n" +
                    "`comment_gaps_list_id_hash`))",
            "DROP TABLE IF EXISTS `comment_lists`",
        )
        // comment_lists and highlighted_comment_list are both keyed on list hash plus comment id.
        // Only comment_lists carries a sort value, and it is stored as TEXT.
        HashUtil.executeAll(
            database,
            "CREATE TABLE IF NOT EXISTS `comment_lists` (\n" +
                    "`comment_lists_list_id_hash` TEXT NOT NULL,\n" +
                    "`comment_lists_comment_id` INTEGER NOT NULL,\n" +
                    "`comment_lists_sort_value` TEXT NOT NULL,\n" +
                    "`comment_lists_thread_id` INTEGER NOT NULL,\n" +
                    "PRIMARY KEY(`comment_lists_list_id_hash`,\n" +
                    "`comment_lists_comment_id`))",
            "DROP TABLE IF EXISTS `highlighted_comment_list`",
            "CREATE TABLE IF NOT EXISTS `highlighted_comment_list` (\n" +
                    "`highlighted_comment_list_list_id_hash` TEXT NOT NULL,\n" +
                    "`highlighted_comment_list_comment_id` INTEGER NOT NULL,\n" +
                    "`highlighted_comment_list_thread_id` INTEGER NOT NULL,\n" +
                    "PRIMARY KEY(`highlighted_comment_list_list_id_hash`,\n" +
                    "`highlighted_comment_list_comment_id`))",
            "DROP TABLE IF EXISTS `posted_comment_lists`",
        )
        // posted_comment_lists keeps a posted date as INTEGER where the other lists keep a sort
        // value. pinned_comment_lists has the same layout as comment_lists. The final DROP removes
        // the disclaimers table from the 40 to 41 step before the execSQL below recreates it.
        HashUtil.executeAll(
            database,
            "CREATE TABLE IF NOT EXISTS `posted_comment_lists` (\n" +
                    "`posted_comment_lists_list_id_hash` TEXT NOT NULL,\n" +
                    "`posted_comment_lists_comment_id` INTEGER NOT NULL,\n" +
                    "`posted_comment_lists_posted_date_in_milliseconds` INTEGER NOT NULL,\n" +
                    "`posted_comment_lists_thread_id` INTEGER NOT NULL,\n" +
                    "PRIMARY KEY(`posted_comment_lists_list_id_hash`,\n" +
                    "`posted_comment_lists_comment_id`))",
            "DROP TABLE IF EXISTS `pinned_comment_lists`",
            "CREATE TABLE IF NOT EXISTS `pinned_comment_lists` (\n" +
                    "`pinned_comment_lists_list_id_hash` TEXT NOT NULL,\n" +
                    "`pinned_comment_lists_comment_id` INTEGER NOT NULL,\n" +
                    "`pinned_comment_lists_sort_value` TEXT NOT NULL,\n" +
                    "`pinned_comment_lists_thread_id` INTEGER NOT NULL,\n" +
                    "PRIMARY KEY(`pinned_comment_lists_list_id_hash`,\n" +
                    "`pinned_comment_lists_comment_id`))",
            "DROP TABLE IF EXISTS `disclaimers`",
        )
        // The recreated disclaimers table has no disclaimers_description column, so that field and
        // every existing disclaimer row are gone after this step. The composite key on id and
        // thread id is unchanged.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `disclaimers` (\n" +
                    "`disclaimers_id` INTEGER NOT NULL,\n" +
                    "`disclaimers_thread_id` INTEGER NOT NULL,\n" +
                    "`disclaimers_title` TEXT NOT NULL,\n" +
                    "`disclaimers_icon_url` TEXT NOT NULL,\n" +
                    "`disclaimers_position` TEXT NOT NULL,\n" +
                    "`disclaimers_is_collapsed_by_default` INTEGER NOT NULL,\n" +
                    "`disclaimers_sort_value` TEXT NOT NULL,\n" +
                    "PRIMARY KEY(`disclaimers_id`,\n" +
                    "`disclaimers_thread_id`))"
        )
    }
}
