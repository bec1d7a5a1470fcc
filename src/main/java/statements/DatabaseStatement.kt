package statements

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Shared statements of ThreadAdditionalInfoDao and ContentHolder, one per [kind]. The sources give the
 * SQL of none of them, and no job runs one, so asking for it fails.
 */
class DatabaseStatement(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = throw IllegalStateException("DatabaseStatement has no SQL for kind $kind")
}
