@file:JvmName("SyncResultWriter")

package app.ui

import app.database.MultiTableInsertionAdapter
import app.database2.MultiTableInsertAdapter
import app.database2.SqlStatementProvider
import app.json.reader.SyncResult
import batching.DeletionBatch
import collections.LongObjectMap
import com.pelnono.database.PepperDatabase

/**
 * Writes what a sync read into [database], in one transaction: the groups (a group already stored is
 * replaced in place) and the lists they were read for (each list's rows replaced by the new ones); the
 * configuration's badges, smileys and locations (replaced in place) and its countries (the country list
 * replaced by the new one); the conversations a list no longer holds taken off it, then the users (with
 * their statistics and top badges), conversations, their places in their lists and messages (replaced in
 * place).
 */
fun postToDatabase(database: PepperDatabase, result: SyncResult) {
    database.runInTransaction {
        result.groups?.let { database.groupDao().groupsByThreadStatement.insert(it) }
        result.groupLists?.let { database.groupListDao().replaceLists(it) }
        result.messageLookup?.let { badges -> database.syncDaoHolder().bannerDao.insert((0 until badges.size()).map { badges.valueAt(it)!! }) }
        result.mentions?.let { MultiTableInsertAdapter(database, 16).insert(it.filterNotNull()) }
        result.locations?.let { database.threadStatementsHolder().listDao.insert(it) }
        result.countries?.let { countries ->
            for (kind in intArrayOf(21, 22)) SqlStatementProvider(database, kind).run { acquire().also { it.executeUpdateDelete(); release(it) } }
            database.singleStatementDao().insertAdapter.insert(countries)
            MultiTableInsertionAdapter(database, 13).insert(result.countryLists)
        }
        result.deletions?.forEach { batch ->
            batch as DeletionBatch
            for (id in batch.ids) database.openHelper.writableDatabase.delete("conversation_lists",
                "conversation_lists_list_id = ? AND conversation_lists_conversation_id = ?", arrayOf(batch.listName, id))
        }
        result.pendingConversationIds?.let { MultiTableInsertAdapter(database, 22).insert(it.values()) }
        result.pendingMessageIds?.let { MultiTableInsertAdapter(database, 24).insert(it.values()) }
        result.pendingSearches?.let { MultiTableInsertAdapter(database, 25).insert(it.filterNotNull()) }
        result.readItems?.let { database.cleanupDao().insertAdapter.insert(it.values()) }
        result.unreadItems?.let { database.cleanupDao().insertAdapter.insert(it.values()) }
        result.inboxTasks?.let { database.cleanupDao().listInsertAdapter.insert(it.filterNotNull()) }
        result.messageCache?.let { MultiTableInsertAdapter(database, 10).insert(it.values()) }
    }
}

private fun LongObjectMap.values(): List<Any> = (0 until size()).map { valueAt(it)!! }
