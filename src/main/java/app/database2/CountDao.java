/*
 * Runs the shared SQL statement from a SqlStatements pool built with code 4 as an update or delete
 * inside its own blocking transaction, and returns the number of rows it changed. The constructor
 * also builds a SqlStatements with code 3 on the same database but keeps no reference to it.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CountDao {

    public final RoomDatabase database;
    public final SqlStatements statementPool;

    public CountDao(RoomDatabase database) {
        super();
        this.database = database;
        new SqlStatements(database, 3);
        this.statementPool = new SqlStatements(database, 4);
    }

    /**
     * Same nesting as the other pooled runs. database.setTransactionSuccessful() runs only after g() succeeds,
     * database.endTransaction() runs always, then the statement goes to pool.i.
     */
    public final int count() {
        final RoomDatabase database = this.database;
        // Room throws here when the calling thread is inside a suspending transaction, so count()
        // must not be called from one.
        database.assertNotSuspendingTransaction();
        final SharedSQLiteStatement pool = this.statementPool;
        final SupportSQLiteStatement stmt = pool.acquire();
        int result;
        try {
            database.beginTransaction();
            try {
                result = stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            pool.release(stmt);
        }
        // Every path that reaches this return has set result, because a throw from
        // executeUpdateDelete leaves the method first.
        return result;
    }
}
