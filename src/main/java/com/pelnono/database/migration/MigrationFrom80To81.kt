/*
 * Creates the tables for tier levels and their rewards, dropping any existing copy first so both
 * end up with exactly these columns. Any rows held by an earlier copy are lost.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom80To81 : PepperMigration(80, 81) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("DROP TABLE IF EXISTS `tier_level_info`")
        // tier_level_info_tier_level is the key, so each level appears once. Position and
        // threshold are plain integers with no uniqueness rule.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `tier_level_info` (
                `tier_level_info_tier_level` INTEGER NOT NULL,
                `tier_level_info_position` INTEGER NOT NULL,
                `tier_level_info_name` TEXT NOT NULL,
                `tier_level_info_short_name` TEXT NOT NULL,
                `tier_level_info_threshold` INTEGER NOT NULL,
                PRIMARY KEY(`tier_level_info_tier_level`))
            """.trimIndent()
        )

        database.execSQL("DROP TABLE IF EXISTS `tier_level_rewards`")
        // Keyed by (id, tier_level), so one reward id may be listed under several levels but only
        // once per level. The four text_rich_content_* columns copy the rich_content table's
        // column set into this row instead of referring to it.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `tier_level_rewards` (
                `tier_level_rewards_id` INTEGER NOT NULL,
                `tier_level_rewards_tier_level` INTEGER NOT NULL,
                `tier_level_rewards_position` INTEGER NOT NULL,
                `tier_level_rewards_icon_url` TEXT NOT NULL,
                `tier_level_rewards_text_full` TEXT NOT NULL,
                `tier_level_rewards_is_live` INTEGER NOT NULL,
                `tier_level_rewards_text_rich_content_object_id` INTEGER NOT NULL,
                `tier_level_rewards_text_rich_content_content` TEXT NOT NULL,
                `tier_level_rewards_text_rich_content_object_type` INTEGER NOT NULL,
                `tier_level_rewards_text_rich_content_tags_info` TEXT NOT NULL,
                PRIMARY KEY(`tier_level_rewards_id`, `tier_level_rewards_tier_level`))
            """.trimIndent()
        )
    }
}
