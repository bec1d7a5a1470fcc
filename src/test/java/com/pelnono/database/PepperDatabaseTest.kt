/*
 * Builds the app's database as a new install would and checks that its schema covers the SQL the
 * DAO statement classes compile against. On a worker thread it reads the table names from
 * sqlite_master. It then acquires and releases every statement of each catalog, so SQLite compiles
 * each statement's SQL. An SQLiteException is kept as a failure unless it names a missing table
 * outside OpenHelperCallback.TABLES. After the thread joins, the test asserts that every listed
 * table exists, that no failures were recorded and that the schema version is 89.
 */
package com.pelnono.database

import android.app.Application
import android.database.sqlite.SQLiteException
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.database.MultiTableInsertionAdapter
import app.database2.CleanupStatement
import app.database2.MultiTableInsertAdapter
import app.database2.SqlStatementProvider
import app.database2.ThreadSqlStatements
import app.sync.EntityInsertAdapter
import app.sync.EntityInserter
import app.sync.ThreadEntityInsertAdapter
import callback.OpenHelperCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PepperDatabaseTest {

    /** Every statement of the DAOs' statement and insert classes that names a table of this database. */
    private val catalogs: List<(RoomDatabase, Int) -> SharedSQLiteStatement> = listOf(
        ::CleanupStatement, ::ThreadSqlStatements, ::SqlStatementProvider, ::MultiTableInsertAdapter,
        ::EntityInserter, ::EntityInsertAdapter, ::ThreadEntityInsertAdapter, ::MultiTableInsertionAdapter,
    )

    @Test
    fun newInstallCreatesEveryTableAndColumnTheDaosUse() {
        val database = PepperDatabase.build(RuntimeEnvironment.getApplication())
        val failures = ArrayList<String>()
        var tables = emptySet<String>()
        // The work runs on a separate thread, and join() waits for it, so tables and failures are
        // fully written before the assertions read them.
        thread {
            val db = database.openHelper.writableDatabase
            tables = db.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
            }
            // There are 8 catalogs and kinds 0 to 29, so 8 × 30 = 240 statements. acquire()
            // compiles the statement's SQL, which makes a missing table or column throw here
            // rather than in a DAO later.
            for (catalog in catalogs) for (kind in 0..29) {
                val statement = catalog(database, kind)
                try {
                    // release() hands the compiled statement back as soon as it exists; only the
                    // compile step is being tested.
                    statement.release(statement.acquire())
                } catch (e: SQLiteException) {
                    // This takes the table name from a message of the form "no such table: name".
                    // Any other error, such as a missing column, leaves it null and is always
                    // recorded. A missing table is recorded only when TABLES lists it, so
                    // statements naming tables outside that list are skipped.
                    val missingTable = Regex("no such table: (\\w+)").find(e.message.orEmpty())?.groupValues?.get(1)
                    if (missingTable == null || missingTable in OpenHelperCallback.TABLES) failures += "${statement.javaClass.simpleName} $kind: ${e.message}"
                }
            }
        }.join()
        assertTrue(tables.containsAll(OpenHelperCallback.TABLES.toList()))
        assertEquals(emptyList<String>(), failures)
        // The database was already opened and created on the worker thread, so this reads the
        // version that creation set.
        assertEquals(89, database.openHelper.readableDatabase.version)
    }
}
