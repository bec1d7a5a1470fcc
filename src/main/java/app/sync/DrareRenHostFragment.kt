package app.sync

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Shared statements of DaoRegistry (its count statements, run by DeleteTask and CountTask), one per
 * [kind]. The sources give the SQL of none of them, and no job runs one, so asking for it fails.
 */
class DrareRenHostFragment(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = throw IllegalStateException("DrareRenHostFragment has no SQL for kind $kind")
}
