package app.database2

import androidx.room.RoomDatabase

/** A DAO of the app's PepperDatabase, over [database]. */
class CommentStoreAlt(val database: RoomDatabase)
