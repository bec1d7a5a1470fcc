package dao

import androidx.room.RoomDatabase

/** Reads and writes the `user_activity_counter` table of the preferences database. */
class UserActivityCounterDao(val database: RoomDatabase)
