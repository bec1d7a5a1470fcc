package dao

import androidx.room.RoomDatabase

/** Reads and writes the `anonymous_user_data` table of the preferences database. */
class AnonymousUserDao(val database: RoomDatabase)
