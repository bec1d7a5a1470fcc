/*
 * Room DAO for the referral campaign tables with three jobs: batch-loading code links into lists
 * keyed by thread id, deleting rows with a pooled statement inside a transaction, and observing
 * the additional info of one thread as a Flow. loadCodeLinks fills the map it is given instead of
 * returning a result. deleteAll opens its own transaction and asserts that no suspending
 * transaction is active.
 */
package app.database2

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchHashMap
import app.data.db.ExtraRecord
import kotlinx.coroutines.flow.Flow
import java.util.ArrayList
import java.util.HashMap

class ReferralCampaignDao(val database: RoomDatabase) {
    val codeLinkLoader = ThreadActionsItem(database, 18)
    val additionalInfoLoader = ThreadActionsItem(database, 19)

    /**
     * Only lists already in the map receive rows. A row whose thread id is not a key is skipped,
     * and one thread can gain several entries.
     */
    fun loadCodeLinks(map: HashMap<Long, ArrayList<ExtraRecord>>) {
        val keySet = map.keys
        if (keySet.isEmpty()) {
            return
        } else if (map.size > 999) {
            // Above 999 keys the map is split into chunks of at most 999 that reenter this method,
            // so each IN clause stays within SQLite's bind limit; 2500 keys give 999, 999 and 502.
            // true marks the values as collections.
            recursiveFetchHashMap(map, true) { loadCodeLinks(it) }
        } else {
            val stringBuilder = StringBuilder(
                "SELECT `referral_campaign_code_link_id`,`referral_campaign_code_link_thread_id`,`referral_campaign_code_link_code`,`referral_campaign_code_link_link` FROM `referral_campaign_code_link` WHERE `referral_campaign_code_link_thread_id` IN ("
            )
            val inputSize = keySet.size
            // Adds one ? per key, so three keys give IN (?,?,?).
            appendPlaceholders(stringBuilder, inputSize)
            stringBuilder.append(")")
            val query2 = RoomSQLiteQuery.acquire(stringBuilder.toString(), inputSize)
            keySet.iterator().let { y ->
                var i = 1
                while (y.hasNext()) {
                    query2.bindLong(i, y.next())
                    i += 1
                }
            }
            androidx.room.util.query(database, query2, false, null).let { query ->
                try {
                    val columnIndex = getColumnIndex(
                        query,
                        "referral_campaign_code_link_thread_id"
                    )
                    // A missing column ends the load with nothing added, and the finally block
                    // still closes the cursor.
                    if (columnIndex == -1) return

                    while (query.moveToNext()) {
                        val list = map[query.getLong(columnIndex)]
                        if (list != null) {
                            list.add(
                                ExtraRecord(
                                    query.getLong(0),
                                    query.getLong(1),
                                    if (!query.isNull(2)) query.getString(2) else null,
                                    if (!query.isNull(3)) query.getString(3) else null
                                )
                            )
                        }
                    }
                } finally {
                    query.close()
                }
            }
        }
    }

    fun deleteAll(): Int {
        database.assertNotSuspendingTransaction()
        // The statement comes from the shared pool and goes back in the outer finally, even when
        // the update throws.
        return this.codeLinkLoader.acquire().let { statement ->
            try {
                database.beginTransaction()
                try {
                    val rowCount = statement.executeUpdateDelete()
                    // Marking success before endTransaction commits the delete; if
                    // executeUpdateDelete throws, endTransaction rolls it back.
                    database.setTransactionSuccessful()
                    return rowCount
                } finally {
                    database.endTransaction()
                }
            } finally {
                this.codeLinkLoader.release(statement)
            }
        }
    }

    fun observeAdditionalInfo(
        threadId: Long
    ): Flow<Any?> {
        val sql = RoomSQLiteQuery.acquire(
            "\n            SELECT *\n            FROM referral_campaign_additional_info\n            WHERE referral_campaign_additional_info_thread_id = ?\n        ", 1)
        sql.bindLong(1, threadId)
        // true runs the query in a transaction. Watching the code link table as well means its
        // writes also make the Flow emit.
        return CoroutinesRoom.createFlow(
            database,
            true,
            arrayOf(
                "referral_campaign_code_link",
                "referral_campaign_additional_info"
            ),
            ThreadLinkItem(11, this, sql)
        )
    }
}
