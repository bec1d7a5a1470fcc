/*
 * Rebuilds user_actions without user_actions_uri and with user_actions_destination_hash nullable.
 * SQLite's ALTER TABLE cannot drop a NOT NULL constraint, so the table is dropped and created
 * again, which discards every stored row.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom82To83 : PepperMigration(82, 83) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // user actions
        database.execSQL("DROP TABLE IF EXISTS `user_actions`")
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `user_actions` (
            `user_actions_id` INTEGER NOT NULL,
            `user_actions_thread_id` INTEGER NOT NULL,
            `user_actions_type_id` INTEGER NOT NULL,
            `user_actions_user_id` INTEGER NOT NULL,
            `user_actions_destination_hash` TEXT,
            `user_actions_force_generic_display` INTEGER NOT NULL,
            `user_actions_image_uri` TEXT,
            `user_actions_text` TEXT NOT NULL,
            `user_actions_updated` INTEGER NOT NULL,
            `user_actions_thread_tracking_pixel_url` TEXT,
            PRIMARY KEY(`user_actions_id`))
            """.trimIndent()
        )
        // Dropping the table also dropped its indexes. Both are therefore created again here,
        // after the new table exists, under the same names as before.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_user_actions_user_actions_thread_id`\nON `user_actions` (`user_actions_thread_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_user_actions_user_actions_user_id`\nON `user_actions` (`user_actions_user_id`)")
    }
}
