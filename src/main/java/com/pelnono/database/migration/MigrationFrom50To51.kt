/*
 * Moves schema 50 to 51 in two steps. It adds a column to `destinations`, which keeps that table's
 * rows, and rebuilds `thread_image_lists`, which leaves it empty.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom50To51 : PepperMigration(50, 51) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
    // region Destinations
        database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_pre_filled_fields_image_list` TEXT")
    // endregion

    // region Image List
        database.execSQL("DROP TABLE IF EXISTS `thread_image_lists`")

        // The primary key is the pair of thread id and image url, so two rows cannot share the
        // same pair and a thread holds each url once. `thread_image_lists_id` is not part of the
        // key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `thread_image_lists` (\n" +
            "`thread_image_lists_id` TEXT NOT NULL,\n" +
            "`thread_image_lists_thread_id` INTEGER NOT NULL,\n" +
            "`thread_image_lists_image_url` TEXT NOT NULL,\n" +
            "`thread_image_lists_sort_value` INTEGER NOT NULL,\n" +
            "`thread_image_lists_name` TEXT NOT NULL,\n" +
            "`thread_image_lists_slot_id` TEXT NOT NULL,\n" +
            "`thread_image_lists_path` TEXT,\n" +
            "`thread_image_lists_version` INTEGER NOT NULL,\n" +
            "`thread_image_lists_height` INTEGER NOT NULL,\n" +
            "`thread_image_lists_width` INTEGER NOT NULL,\n" +
            "PRIMARY KEY(`thread_image_lists_thread_id`, `thread_image_lists_image_url`))"
        )
    // endregion
    }
}
