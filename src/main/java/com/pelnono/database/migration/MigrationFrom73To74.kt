/*
 * Rebuilds four banner tables for the step that passes 73 and 74 to PepperMigration. After the
 * base migrate, it drops header_banner, header_banner_tag_display, header_banner_tag and banners,
 * then creates each again with its new columns. No rows are copied, so all four tables are empty
 * when this step ends. Links such as header_banner_tag_header_banner_id are plain TEXT columns
 * with no foreign key.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration from database version 73 to 74
 */
class MigrationFrom73To74 : PepperMigration(73, 74) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // The base migrate runs before every statement below, while the schema is still as it was
        // before this step.
        super.migrate(database)
        // Because the table is dropped first, the IF NOT EXISTS in the next statement always
        // creates it, and the new column set replaces any older one.
        database.execSQL("DROP TABLE IF EXISTS `header_banner`")
        database.execSQL(
            """    CREATE TABLE IF NOT EXISTS `header_banner` (
    `header_banner_id` TEXT NOT NULL,
    `header_banner_criteria_hash` TEXT NOT NULL,
    `header_banner_destination_hash` TEXT,
    `header_banner_display_type` TEXT NOT NULL,
    `header_banner_sync_date` INTEGER NOT NULL,
    PRIMARY KEY(`header_banner_id`)
)""",
        )
        database.execSQL("DROP TABLE IF EXISTS `header_banner_tag_display`")
        database.execSQL(
            """   CREATE TABLE IF NOT EXISTS `header_banner_tag_display` (
   `header_banner_tag_display_display_id` TEXT NOT NULL,
   `header_banner_tag_display_title` TEXT NOT NULL,
   `header_banner_tag_display_image_url` TEXT,
   `header_banner_tag_display_template` TEXT NOT NULL,
   `header_banner_tag_display_image_placeholder_type` TEXT,
   PRIMARY KEY(`header_banner_tag_display_display_id`)
)""",
        )
        // The key pairs the tag id with the banner id, so tag "a" can appear as two rows, one
        // under banner "b1" and one under "b2".
        database.execSQL("DROP TABLE IF EXISTS `header_banner_tag`")
        database.execSQL(
            """   CREATE TABLE IF NOT EXISTS `header_banner_tag` (
   `header_banner_tag_id` TEXT NOT NULL,
   `header_banner_tag_header_banner_id` TEXT NOT NULL,
   `header_banner_tag_destination_hash` TEXT,
   `header_banner_tag_display_id` TEXT NOT NULL,
   `header_banner_tag_on_click_analytics_event_hash` TEXT NOT NULL,
   PRIMARY KEY(`header_banner_tag_id`, `header_banner_tag_header_banner_id`)
)""",
        )
        database.execSQL("DROP TABLE IF EXISTS `banners`")
        // This table is keyed by banners_hash alone, and 23 of its 25 columns are nullable, so a
        // row only has to supply the hash and the display type.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `banners` (
    `banners_hash` TEXT NOT NULL,
    `banners_destination_hash` TEXT,
    `banners_display_type` TEXT NOT NULL,
    `banners_background_image_smartphone_url` TEXT,
    `banners_background_image_tablet_url` TEXT,
    `banners_foreground_image_smartphone_url` TEXT,
    `banners_foreground_image_tablet_url` TEXT,
    `banners_icon_url` TEXT,
    `banners_background_color` INTEGER,
    `banners_title` TEXT,
    `banners_title_color` INTEGER,
    `banners_countdown_date` INTEGER,
    `banners_frequency` INTEGER,
    `banners_ad_unit_id` TEXT,
    `banners_native_ad_format_id` TEXT,
    `banners_custom_targeting_values` TEXT,
    `banners_information_button_destination_hash` TEXT,
    `banners_price_comparison_title_hash` TEXT,
    `banners_information_modal_title` TEXT,
    `banners_information_modal_partner_logo_uri` TEXT,
    `banners_information_modal_content` TEXT,
    `banners_banner_shown_tracking_pixel_url` TEXT,
    `banners_banner_on_click_tracking_pixel_url` TEXT,
    `banners_product_count` INTEGER,
    `banners_description` TEXT,
     PRIMARY KEY(`banners_hash`))""",
        )
    }
}
