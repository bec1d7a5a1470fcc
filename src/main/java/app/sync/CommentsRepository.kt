package app.sync

import androidx.room.RoomDatabase

/** A DAO of the app's PepperDatabase, over [database]. */
class CommentsRepository(val database: RoomDatabase)
