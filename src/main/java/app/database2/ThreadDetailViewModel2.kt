package app.database2

import androidx.room.RoomDatabase

/** A DAO of the app's PepperDatabase, over [database]. */
class ThreadDetailViewModel2(val database: RoomDatabase)
