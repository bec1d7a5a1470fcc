package app.sync

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Shared statements of CriteriaDaos and BannerDaos, one per [kind]. The sources give the SQL of none
 * of them, and no job runs one, so asking for it fails.
 */
class ListDao(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = throw IllegalStateException("ListDao has no SQL for kind $kind")
}
