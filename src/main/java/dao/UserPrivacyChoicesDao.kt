package dao

import androidx.room.RoomDatabase

/** Reads and writes the `user_privacy_choices` table of the preferences database. */
class UserPrivacyChoicesDao(val database: RoomDatabase)
