package statements

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * The insert adapter of ContentHolder ([kind] 8). The sources give
 * neither the SQL nor the row of any of them, and no job inserts through one, so using one fails.
 */
class BatchProcessor(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String = throw IllegalStateException("BatchProcessor has no SQL for kind $kind")

    override fun bind(statement: SupportSQLiteStatement, entity: Any) = throw IllegalStateException("BatchProcessor has no row for kind $kind")
}
