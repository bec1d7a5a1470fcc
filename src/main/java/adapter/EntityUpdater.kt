package adapter

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Update adapters of CleanupDao (conversations and their lists), one per [kind]. The sources give
 * neither the SQL nor the row of any of them, and no job updates through one, so using one fails.
 */
class EntityUpdater(database: RoomDatabase, val kind: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {
    override fun createQuery(): String = throw IllegalStateException("EntityUpdater has no SQL for kind $kind")

    override fun bind(statement: SupportSQLiteStatement, entity: Any) = throw IllegalStateException("EntityUpdater has no row for kind $kind")
}
