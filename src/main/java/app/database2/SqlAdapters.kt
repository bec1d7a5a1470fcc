package app.database2

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Shared statements of UserActivityHolder and StatementHolder, one per [kind]. The sources give the
 * SQL of none of them, and no job runs one, so asking for it fails.
 */
class SqlAdapters(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = throw IllegalStateException("SqlAdapters has no SQL for kind $kind")
}
