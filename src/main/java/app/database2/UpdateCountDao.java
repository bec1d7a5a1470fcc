/*
 * Pairs an EntityAdapters built with code 4 and a SqlStatements pool built with code 5 on one
 * database. count() runs the pooled statement in a blocking transaction and returns the number of
 * rows it changed.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateCountDao {

    public final RoomDatabase database;

    public final EntityAdapters dao;

    public final SqlStatements statementPool;

    public UpdateCountDao(RoomDatabase database) {
        super();
        this.database = database;
        this.dao = new EntityAdapters(database, 4);
        this.statementPool = new SqlStatements(database, 5);
    }

    /**
     * Returns stmt.executeUpdateDelete()'s value. database.setTransactionSuccessful() runs only if g() returns normally. n() and
     * pool.release(stmt) run on every exit, in that order.
     */
    public final int count() {
        final RoomDatabase database = this.database;
        // Throws when the current thread is inside a suspending transaction, so count() must not
        // be called from one.
        database.assertNotSuspendingTransaction();
        final SharedSQLiteStatement pool = this.statementPool;
        // acquire() can hand back the same compiled statement on each call; the release in finally
        // makes it available to the next count().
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
