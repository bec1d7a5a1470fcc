package app.database2

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Reads the rows of [query] for the DAO that made it ([kind] 11: ReferralCampaignDao's additional
 * info). The sources give no row mapping for it, and no job reads through it, so calling it fails.
 */
class ThreadLinkItem(val kind: Int, val dao: Any, val query: RoomSQLiteQuery) : Callable<Any?> {
    override fun call(): Any? = throw IllegalStateException("ThreadLinkItem has no row mapping for kind $kind")
}
