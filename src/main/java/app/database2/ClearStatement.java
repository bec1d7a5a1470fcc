/*
 * Executes one cached, parameterless write statement on the Room database inside its own
 * transaction and returns how many rows it changed, borrowing the statement from a per-instance
 * cache for each call.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClearStatement {
    public final RoomDatabase database;
    public final SqlStatementCache statement;

    public ClearStatement(RoomDatabase database) {
        this.database = database;
        this.statement = new SqlStatementCache(database, 26);
    }

    /**
     * Static accessor that returns the database the instance was built with.
     */
    public static final RoomDatabase getDatabase(ClearStatement clearStatement) {
        return clearStatement.database;
    }

    /**
     * Throws on the main thread unless the database allows it; the result is the affected-row
     * count from executeUpdateDelete.
     */
    public final int clearAll() {
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        SharedSQLiteStatement cache = this.statement;
        SupportSQLiteStatement statement = cache.acquire();
        int count;
        try {
            database.beginTransaction();
            try {
                count = statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Runs even when the transaction calls throw, so the borrowed statement goes back to
            // the cache for the next caller.
            cache.release(statement);
        }
        return count;
    }
}
