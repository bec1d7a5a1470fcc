package dao

import androidx.room.RoomDatabase

/** A DAO of the app's PepperDatabase, over [database]. */
class SyncDao(val database: RoomDatabase)
