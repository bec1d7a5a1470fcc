/*
 * Replaces user_type_banners with a fresh, empty table of fifteen columns, keyed by user id
 * together with banner type.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom65To66 : PepperMigration(65, 66) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // User Type Banners
        database.execSQL(
            "DROP TABLE IF EXISTS `user_type_banners`"
        )
        // This runs only after the DROP. If the old table were still present, CREATE TABLE IF NOT
        // EXISTS would do nothing and the old columns would remain. The composite key allows one
        // row per user and banner type, so a second insert with the same pair conflicts. Eight NOT
        // NULL columns have no DEFAULT, so every insert must supply them.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `user_type_banners` (\n" +
                    "`user_type_banners_user_id` INTEGER NOT NULL,\n" +
                    "`user_type_banners_background_style` TEXT,\n" +
                    "`user_type_banners_banner_display_type` TEXT NOT NULL,\n" +
                    "`user_type_banners_banner_type` INTEGER NOT NULL,\n" +
                    "`user_type_banners_button_1_text` TEXT,\n" +
                    "`user_type_banners_button_2_text` TEXT,\n" +
                    "`user_type_banners_caption` TEXT NOT NULL,\n" +
                    "`user_type_banners_description` TEXT NOT NULL,\n" +
                    "`user_type_banners_destination_1` TEXT,\n" +
                    "`user_type_banners_destination_2` TEXT,\n" +
                    "`user_type_banners_expanded_by_default` INTEGER NOT NULL,\n" +
                    "`user_type_banners_icon_url` TEXT NOT NULL,\n" +
                    "`user_type_banners_tag` TEXT,\n" +
                    "`user_type_banners_title` TEXT NOT NULL,\n" +
                    "`user_type_banners_title_style` TEXT,\n" +
                    "PRIMARY KEY(`user_type_banners_user_id`, `user_type_banners_banner_type`))"
        )
    }
}
