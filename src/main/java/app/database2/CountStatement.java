/*
 * Executes one cached write statement on the Room database in a transaction and returns how many
 * rows it changed, borrowing the statement from its own cache and releasing it after each call.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CountStatement {
    public final RoomDatabase database;
    public final SqlStatementCache statement;

    public CountStatement(RoomDatabase database) {
        this.database = database;
        this.statement = new SqlStatementCache(database, 23);
    }

    /**
     * The result is the affected-row count from executeUpdateDelete, not a query result, and it is
     * returned only after the transaction has ended and the statement has been released.
     */
    public final int count() {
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
            cache.release(statement);
        }
        return count;
    }
}
