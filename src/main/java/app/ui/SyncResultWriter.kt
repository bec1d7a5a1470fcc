@file:JvmName("SyncResultWriter")

package app.ui

import app.json.reader.SyncResult
import com.pelnono.database.PepperDatabase

/**
 * Writes what a sync read into [database], in one transaction: the groups (a group already stored is
 * replaced in place) and the lists they were read for (each list's rows replaced by the new ones).
 */
fun postToDatabase(database: PepperDatabase, result: SyncResult) {
    database.runInTransaction {
        result.groups?.let { database.groupDao().groupsByThreadStatement.insert(it) }
        result.groupLists?.let { database.groupListDao().replaceLists(it) }
    }
}
