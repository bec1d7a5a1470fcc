package callables

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Reads the rows of [query] for the DAO that made it ([kind] 25: EventDao's thread events). The
 * sources give no row mapping for it, and no job reads through it, so calling it fails.
 */
class CancellationSignalFactory(val kind: Int, val dao: Any, val query: RoomSQLiteQuery, val releaseQuery: Boolean) : Callable<Any?> {
    override fun call(): Any? = throw IllegalStateException("CancellationSignalFactory has no row mapping for kind $kind")
}
