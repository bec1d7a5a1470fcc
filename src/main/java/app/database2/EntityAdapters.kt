package app.database2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Insert adapters of UpdateCountDao, DaoHolder and UserActivityHolder, one per [kind]. The sources give
 * neither the SQL nor the row of any of them, and no job inserts through one, so using one fails.
 */
class EntityAdapters(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String = throw IllegalStateException("EntityAdapters has no SQL for kind $kind")

    override fun bind(statement: SupportSQLiteStatement, entity: Any) = throw IllegalStateException("EntityAdapters has no row for kind $kind")
}
