@file:JvmName("SyncResultWriter")

package app.ui

import app.database.MultiTableInsertionAdapter
import app.database2.MultiTableInsertAdapter
import app.database2.SqlStatementProvider
import app.json.reader.SyncResult
import com.pelnono.database.PepperDatabase

/**
 * Writes what a sync read into [database], in one transaction: the groups (a group already stored is
 * replaced in place) and the lists they were read for (each list's rows replaced by the new ones); the
 * configuration's badges, smileys and locations (replaced in place) and its countries (the country list
 * replaced by the new one).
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
    }
}
