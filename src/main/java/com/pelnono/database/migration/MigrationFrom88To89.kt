package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/** Gives comments the rich text columns (content.CommentContent) that the comment DAOs read. */
class MigrationFrom88To89 : PepperMigration(88, 89) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("ALTER TABLE `comments` ADD COLUMN `comments_content_content` TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE `comments` ADD COLUMN `comments_content_tags_info` TEXT NOT NULL DEFAULT ''")
    }
}
