package app.database2

import androidx.room.RoomDatabase

/** A DAO of the app's PepperDatabase, over [database]. */
class PinnedThreadDao(val database: RoomDatabase) {

    /** Marks the pinned thread [threadId] hidden (or shown again) on this device. */
    fun setHidden(threadId: Long, hidden: Boolean) {
        database.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO `pinned_threads_metadata` (`pinned_threads_metadata_thread_id`,`pinned_threads_metadata_hidden`) VALUES (?,?)",
            arrayOf<Any>(threadId, if (hidden) 1 else 0),
        )
    }

    /** The pinned threads hidden on this device. */
    fun hiddenThreadIds(): Set<Long> =
        database.openHelper.readableDatabase
            .query("SELECT `pinned_threads_metadata_thread_id` FROM `pinned_threads_metadata` WHERE `pinned_threads_metadata_hidden` = ?", arrayOf<Any>(1))
            .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toSet() }
}
