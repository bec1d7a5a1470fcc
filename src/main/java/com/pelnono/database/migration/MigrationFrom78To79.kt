/*
 * Rebuilds a set of tables for schema version 79, mostly by dropping each table and creating it
 * again with a fixed column list, then adding the secondary indexes that table needs. Dropping
 * first means CREATE TABLE IF NOT EXISTS really builds the new definition instead of finding the
 * old table and skipping, at the cost of every row the dropped table held. The statements run in
 * one fixed order after the base class's migrate. Each index is created only after its table
 * exists. merchant_lists is dropped and not created again, so it is absent after this step.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Moves the schema from version 78 to 79. The two numbers passed to PepperMigration are the same
 * pair as in the class name, and all the work happens in migrate.
 */
class MigrationFrom78To79 : PepperMigration(78, 79) {

    /**
     * A straight run of execSQL calls with no reads and no branches, so the result does not depend
     * on what the tables held before. If any statement throws, the statements after it in this
     * method do not run.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // The base migrate runs first, before any table here is dropped or created, so it sees the
        // database as it was before this step.
        super.migrate(database)

        // threads
        database.execSQL("DROP TABLE IF EXISTS `threads`")
        // threads is keyed by threads_id alone. SQLite has no boolean type, so flag columns such
        // as threads_is_hot or threads_saved are INTEGER, and dates are INTEGER as well. None of
        // the NOT NULL columns has a DEFAULT, so every insert must supply each of them.
        // threads_thread_url, threads_shareable_url, threads_status and threads_title must be set,
        // while threads_code and most URL and price columns may be NULL. Most price-like TEXT
        // columns come paired with a matching _display column.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `threads` (
                `threads_id` INTEGER NOT NULL,
                `threads_main_group_id` INTEGER NOT NULL,
                `threads_merchant_id` INTEGER NOT NULL,
                `threads_type` INTEGER NOT NULL,
                `threads_user_id` INTEGER NOT NULL,
                `threads_is_shipping_free` INTEGER NOT NULL,
                `threads_can_vote` INTEGER NOT NULL,
                `threads_code` TEXT,
                `threads_comment_count` INTEGER NOT NULL,
                `threads_thread_url` TEXT NOT NULL,
                `threads_discount` TEXT,
                `threads_display_price_as_free` INTEGER NOT NULL,
                `threads_display_update_pending` INTEGER NOT NULL,
                `threads_editable` INTEGER NOT NULL,
                `threads_event_count` INTEGER NOT NULL,
                `threads_expiration_date` INTEGER NOT NULL,
                `threads_expired` INTEGER NOT NULL,
                `threads_featured` INTEGER NOT NULL,
                `threads_feed_item_date` INTEGER NOT NULL,
                `threads_group_count` INTEGER NOT NULL,
                `threads_group_display_summary` TEXT,
                `threads_hot_date` INTEGER NOT NULL,
                `threads_icon_detail_url` TEXT,
                `threads_icon_list_url` TEXT,
                `threads_is_free_shipping_voucher` INTEGER NOT NULL,
                `threads_is_hot` INTEGER NOT NULL,
                `threads_is_nsfw` INTEGER NOT NULL,
                `threads_is_super_hot` INTEGER NOT NULL,
                `threads_is_trending` INTEGER NOT NULL,
                `threads_product_url` TEXT,
                `threads_local` INTEGER NOT NULL,
                `threads_next_best_price` TEXT,
                `threads_next_best_price_display` TEXT,
                `threads_origin` TEXT,
                `threads_percentage_off` TEXT,
                `threads_percentage_off_display` TEXT,
                `threads_previous_vote` INTEGER NOT NULL,
                `threads_price` TEXT,
                `threads_price_display` TEXT,
                `threads_price_discount` TEXT,
                `threads_price_discount_display` TEXT,
                `threads_price_off` TEXT,
                `threads_price_off_display` TEXT,
                `threads_saved` INTEGER NOT NULL,
                `threads_saved_at` INTEGER NOT NULL,
                `threads_shareable_url` TEXT NOT NULL,
                `threads_shipping_price` TEXT,
                `threads_shipping_price_display` TEXT,
                `threads_show_bumped_status` INTEGER NOT NULL,
                `threads_start_date` INTEGER NOT NULL,
                `threads_status` TEXT NOT NULL,
                `threads_submitted` INTEGER NOT NULL,
                `threads_sync_date` INTEGER NOT NULL,
                `threads_temperature_level` TEXT,
                `threads_temperature_rating` INTEGER NOT NULL,
                `threads_title` TEXT NOT NULL,
                `threads_title_prefix_tag` TEXT,
                `threads_updated` INTEGER NOT NULL,
                `threads_affiliated_product_url` TEXT,
                `threads_is_verified` INTEGER NOT NULL,
                `threads_voucher_label_id` TEXT,
                `threads_html_stripped_description` TEXT,
                PRIMARY KEY(`threads_id`)
                )
            """.trimIndent()
        )
        // Indexes come after CREATE TABLE because CREATE INDEX fails on a table that does not
        // exist. Dropping threads also removed its old indexes, so they must be made again. Names
        // follow the index_<table>_<column> pattern, which is why the threads_ prefix appears
        // twice.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)")
        // The index is not UNIQUE, so one user id may appear on many thread rows. The index serves
        // lookups by that column alone.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)")
        // threads_voucher_label_id is nullable TEXT. SQLite still stores rows whose value is NULL
        // in the index, so those rows are indexed too.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_voucher_label_id` ON `threads` (`threads_voucher_label_id`)")


        // users
        database.execSQL("DROP TABLE IF EXISTS `users`")
        // users is keyed by users_id. Unlike threads, most columns here are nullable, so an insert
        // may leave them NULL. users_flags, users_followable, users_joined,
        // users_should_display_title_in_thread_list, users_status and users_username must still be
        // given. users_comments_per_day is the table's one REAL column.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `users` (
                `users_id` INTEGER NOT NULL,
                `users_best_badge` INTEGER,
                `users_active_thread_count` INTEGER,
                `users_can_ignore` INTEGER,
                `users_comment_count` INTEGER,
                `users_comments_per_day` REAL,
                `users_description` TEXT,
                `users_flags` INTEGER NOT NULL,
                `users_followable` INTEGER NOT NULL,
                `users_followed` INTEGER,
                `users_has_profile_user_type_banner` INTEGER,
                `users_has_thread_user_type_banner` INTEGER,
                `users_icon_detail_url` TEXT,
                `users_icon_list_url` TEXT,
                `users_ignored` INTEGER,
                `users_joined` INTEGER NOT NULL,
                `users_likes_received` INTEGER,
                `users_messageable` INTEGER,
                `users_pepper_url` TEXT,
                `users_should_display_title_in_thread_list` INTEGER NOT NULL,
                `users_status` TEXT NOT NULL,
                `users_thread_count` INTEGER,
                `users_title` TEXT,
                `users_title_style` TEXT,
                `users_user_type_expired_icon_url` TEXT,
                `users_user_type_icon_url` TEXT,
                `users_username` TEXT NOT NULL,
                PRIMARY KEY(`users_id`)
                )
            """.trimIndent()
        )


        // merchant
        database.execSQL("DROP TABLE IF EXISTS `merchants`")
        // merchant
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `merchants` (
                    `merchants_id` INTEGER NOT NULL,
                    `merchants_description` TEXT NOT NULL,
                    `merchants_description_without_line_breaks` TEXT NOT NULL,
                    `merchants_external_url` TEXT,
                    `merchants_hero_banner_smartphone_url` TEXT,
                    `merchants_hero_banner_tablet_url` TEXT,
                    `merchants_icon_detail_uri` TEXT,
                    `merchants_icon_list_uri` TEXT,
                    `merchants_name` TEXT NOT NULL,
                    `merchants_pepper_url` TEXT,
                    `merchants_url_name` TEXT NOT NULL,
                    PRIMARY KEY(`merchants_id`)
                )
            """.trimIndent()
        )

        // android_template_notifications table update
        database.execSQL("DROP TABLE IF EXISTS `android_template_notification_columns`")
        // The primary key is the TEXT unique_id rather than an integer. conversation_id is
        // therefore nullable and plays no part in the key, and a second row with the same
        // unique_id collides with the key. expire_at, send_date and both mark-as-read integers are
        // NOT NULL, so a notification with nothing to mark still needs a number there. No index is
        // created beyond the primary key.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `android_template_notifications` (
                    `android_template_notifications_conversation_id` INTEGER,
                    `android_template_notifications_unique_id` TEXT NOT NULL,
                    `android_template_notifications_android_channel` TEXT NOT NULL,
                    `android_template_notifications_description` TEXT,
                    `android_template_notifications_destination_hash` TEXT,
                    `android_template_notifications_display_template` TEXT NOT NULL,
                    `android_template_notifications_expire_at` INTEGER NOT NULL,
                    `android_template_notifications_image_url` TEXT,
                    `android_template_notifications_keyword_alert_thread_id_to_mark_as_read` INTEGER NOT NULL,
                    `android_template_notifications_one_line_summary` TEXT,
                    `android_template_notifications_push_message_type` TEXT NOT NULL,
                    `android_template_notifications_send_date` INTEGER NOT NULL,
                    `android_template_notifications_stack_notification_type_caption` TEXT,
                    `android_template_notifications_stack_title` TEXT,
                    `android_template_notifications_stack_with` TEXT,
                    `android_template_notifications_title` TEXT,
                    `android_template_notifications_user_activity_to_mark_as_read` INTEGER NOT NULL,
                    `android_template_notifications_user_activity_type_id` INTEGER NOT NULL,
                    PRIMARY KEY(`android_template_notifications_unique_id`)
                )
            """.trimIndent()
        )


        // badges
        database.execSQL("DROP TABLE IF EXISTS `badges`")
        // Every column except badges_locked_description is NOT NULL, so all four image URI columns
        // must hold text on insert. badges_id alone is the key.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `badges` (
                    `badges_id` INTEGER NOT NULL,
                    `badges_description` TEXT NOT NULL,
                    `badges_detail` TEXT NOT NULL,
                    `badges_image_greyscale_uri_large` TEXT NOT NULL,
                    `badges_image_greyscale_uri_small` TEXT NOT NULL,
                    `badges_uri_large_large` TEXT NOT NULL,
                    `badges_uri_large_small` TEXT NOT NULL,
                    `badges_locked_description` TEXT,
                    `badges_name` TEXT NOT NULL,
                    PRIMARY KEY(`badges_id`)
                )
            """.trimIndent()
        )

        // events
        database.execSQL("DROP TABLE IF EXISTS `events`")
        // Each colour is stored twice, once as TEXT and once in an INTEGER _int column. Both forms
        // are NOT NULL, so an insert must supply each of them. Nothing in the SQL keeps the two
        // forms in agreement.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `events` (
                    `events_id` INTEGER NOT NULL,
                    `events_background_color` TEXT NOT NULL,
                    `events_background_color_int` INTEGER NOT NULL,
                    `events_dashboard_logos_smartphone_url` TEXT,
                    `events_dashboard_logos_tablet_url` TEXT,
                    `events_description` TEXT NOT NULL,
                    `events_description_without_line_breaks` TEXT NOT NULL,
                    `events_destination_hash` TEXT NOT NULL,
                    `events_foreground_color` TEXT NOT NULL,
                    `events_foreground_color_int` INTEGER NOT NULL,
                    `events_hero_banner_smartphone_url` TEXT,
                    `events_hero_banner_table_url` TEXT,
                    `events_icon_detail_url` TEXT,
                    `events_icon_list_url` TEXT,
                    `events_pepper_url` TEXT,
                    `events_start_date` INTEGER NOT NULL,
                    `events_title` TEXT NOT NULL,
                    `events_should_be_displayed_as_banner_in_list` INTEGER NOT NULL,
                    PRIMARY KEY(`events_id`)
                )
            """.trimIndent()
        )


        // rich_content
        database.execSQL("DROP TABLE IF EXISTS `rich_content`")
        // The primary key is the pair (object_id, object_type), so one object id may appear once
        // per type. For example, (5, 1) and (5, 2) are two rows, while a second (5, 1) collides
        // with the key. All four columns are NOT NULL, so even rows without tags need some text in
        // tags_info.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `rich_content` (
                    `rich_content_object_id` INTEGER NOT NULL,
                    `rich_content_content` TEXT NOT NULL,
                    `rich_content_object_type` INTEGER NOT NULL,
                    `rich_content_tags_info` TEXT NOT NULL,
                    PRIMARY KEY(`rich_content_object_id`, `rich_content_object_type`)
                )
            """.trimIndent()
        )

        // merchant lists
        database.execSQL("DROP TABLE IF EXISTS `merchant_lists`")

        // Activity
        database.execSQL("DROP TABLE IF EXISTS `activities`")
        // activities is keyed by activities_id. badge_id and thread_id are INTEGER NOT NULL with
        // no DEFAULT, so an activity tied to no badge or thread still needs an integer in both.
        // The three line columns are nullable.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `activities` (
                    `activities_id` INTEGER NOT NULL,
                    `activities_badge_id` INTEGER NOT NULL,
                    `activities_thread_id` INTEGER NOT NULL,
                    `activities_type_id` INTEGER NOT NULL,
                    `activities_created` INTEGER NOT NULL,
                    `activities_destination_hash` TEXT,
                    `activities_display_type` TEXT NOT NULL,
                    `activities_icon` TEXT NOT NULL,
                    `activities_line1` TEXT,
                    `activities_line2` TEXT,
                    `activities_line3` TEXT,
                    `activities_read` INTEGER NOT NULL,
                    `activities_thread_tracking_pixel_url` TEXT,
                    `activities_sync_date` INTEGER NOT NULL,
                    PRIMARY KEY(`activities_id`)
                )
            """.trimIndent()
        )
        // Non-unique index on activities_thread_id, created right after its table, so many
        // activities may point at one thread.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_activities_activities_thread_id` ON `activities` (`activities_thread_id`)")

        // group
        database.execSQL("DROP TABLE IF EXISTS `groups`")
        // groups is keyed by groups_id. The section_* and thread_type_* columns are INTEGER NOT
        // NULL flags with no DEFAULT, so every insert must state each one. groups_display_order
        // has no UNIQUE rule, so two groups may share an order value.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `groups` (
            `groups_id` INTEGER NOT NULL,
            `groups_active_deal_count` INTEGER NOT NULL,
            `groups_active_voucher_count` INTEGER NOT NULL,
            `groups_comment_count` INTEGER NOT NULL,
            `groups_description` TEXT,
            `groups_description_without_line_breaks` TEXT,
            `groups_display_order` INTEGER NOT NULL,
            `groups_flag` INTEGER NOT NULL,
            `groups_hero_banner_smartphone_url` TEXT,
            `groups_hero_banner_tablet_url` TEXT,
            `groups_icon_detail_url` TEXT,
            `groups_icon_list_url` TEXT,
            `groups_default` INTEGER NOT NULL,
            `groups_title` TEXT NOT NULL,
            `groups_pepper_url` TEXT,
            `groups_section_deals` INTEGER NOT NULL,
            `groups_section_discussions` INTEGER NOT NULL,
            `groups_sync_date` INTEGER NOT NULL,
            `groups_thread_count` INTEGER NOT NULL,
            `groups_thread_type_deal` INTEGER NOT NULL,
            `groups_thread_type_deal_voucher` INTEGER NOT NULL,
            `groups_thread_type_discussion_feedback` INTEGER NOT NULL,
            `groups_thread_type_voucher` INTEGER NOT NULL,
            `groups_thread_type_referral_offer` INTEGER NOT NULL,
            PRIMARY KEY(`groups_id`))
            """.trimIndent()
        )


        // activities
        database.execSQL("DROP TABLE IF EXISTS `activities`")
        // Holds the same fourteen columns as activities under a user_activities_ prefix. The SQL
        // is built from concatenated strings with explicit newlines instead of a trimIndent block.
        // SQLite reads those newlines as whitespace, so the layout has no effect on the table.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `user_activities` (\n" +
                    "`user_activities_id` INTEGER NOT NULL,\n" +
                    "`user_activities_badge_id` INTEGER NOT NULL,\n" +
                    "`user_activities_thread_id` INTEGER NOT NULL,\n" +
                    "`user_activities_type_id` INTEGER NOT NULL,\n" +
                    "`user_activities_created` INTEGER NOT NULL,\n" +
                    "`user_activities_destination_hash` TEXT,\n" +
                    "`user_activities_display_type` TEXT NOT NULL,\n" +
                    "`user_activities_icon` TEXT NOT NULL,\n" +
                    "`user_activities_line1` TEXT,\n" +
                    "`user_activities_line2` TEXT,\n" +
                    "`user_activities_line3` TEXT,\n" +
                    "`user_activities_read` INTEGER NOT NULL,\n" +
                    "`user_activities_thread_tracking_pixel_url` TEXT,\n" +
                    "`user_activities_sync_date` INTEGER NOT NULL,\nPRIMARY KEY(`user_activities_id`))"
        )
        // Non-unique index on user_activities_thread_id. The newline inside the statement is plain
        // whitespace to SQLite.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_user_activities_user_activities_thread_id`\nON `user_activities` (`user_activities_thread_id`)")

        // user actions
        database.execSQL("DROP TABLE IF EXISTS `actions`")
        // At this version user_actions_destination_hash and user_actions_uri are both NOT NULL.
        // The 82 to 83 step rebuilds this table, making the first nullable and removing the
        // second.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `user_actions` (\n" +
                    "`user_actions_id` INTEGER NOT NULL,\n" +
                    "`user_actions_thread_id` INTEGER NOT NULL,\n" +
                    "`user_actions_type_id` INTEGER NOT NULL,\n" +
                    "`user_actions_user_id` INTEGER NOT NULL,\n" +
                    "`user_actions_destination_hash` TEXT NOT NULL,\n" +
                    "`user_actions_force_generic_display` INTEGER NOT NULL,\n" +
                    "`user_actions_image_uri` TEXT,\n" +
                    "`user_actions_text` TEXT NOT NULL,\n" +
                    "`user_actions_updated` INTEGER NOT NULL,\n" +
                    "`user_actions_uri` TEXT NOT NULL,\n" +
                    "`user_actions_thread_tracking_pixel_url` TEXT,\nPRIMARY KEY(`user_actions_id`))"
        )
        // Two separate single-column indexes are made rather than one on both columns. Each then
        // serves lookups by its own column on its own.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_user_actions_user_actions_thread_id`\nON `user_actions` (`user_actions_thread_id`)")
        // Like the thread_id index, this one is not UNIQUE, so one user may own many actions.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_user_actions_user_actions_user_id`\nON `user_actions` (`user_actions_user_id`)")
    }
}
