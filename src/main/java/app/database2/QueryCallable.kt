package app.database2

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Reads the rows of [query] for the DAO that made it ([kind] 16: ThreadMetadataDao, 18:
 * TierLevelInfoDao). The sources give no row mapping for them, and no job reads through one, so
 * calling it fails.
 */
class QueryCallable(val kind: Int, val dao: Any, val query: RoomSQLiteQuery) : Callable<Any?> {
    override fun call(): Any? = throw IllegalStateException("QueryCallable has no row mapping for kind $kind")
}
