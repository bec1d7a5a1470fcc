/*
 * Replaces user_lists with an empty table keyed by user id, list id and query, then indexes the
 * user id, for the step that passes 76 and 77 to PepperMigration.
 */
package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration from database version 76 to 77
 */
class MigrationFrom76To77 : PepperMigration(76, 77) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("DROP TABLE IF EXISTS `user_lists`")
        // With a three-column key, the same list id can appear once for each distinct query of the
        // same user.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `user_lists` (
`user_lists_list_id` TEXT NOT NULL,
`user_lists_user_id` INTEGER NOT NULL,
`user_lists_order` INTEGER NOT NULL,
`user_lists_query` TEXT NOT NULL,
PRIMARY KEY(`user_lists_user_id`,
`user_lists_list_id`,
`user_lists_query`))""",
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_user_lists_user_lists_user_id` ON `user_lists` (`user_lists_user_id`)")
    }
}
