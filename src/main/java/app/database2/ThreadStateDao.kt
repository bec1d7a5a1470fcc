package app.database2

import androidx.room.RoomDatabase

/** A DAO of the app's PepperDatabase, over [database]. */
class ThreadStateDao(val database: RoomDatabase)
