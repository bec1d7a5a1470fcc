/*
 * Runs one cached, parameterless write statement on the Room database in its own transaction and
 * reports the affected row count; the statement is taken from a per-instance cache and returned to
 * it.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteAllStatement {
    public final RoomDatabase database;
    public final SqlStatementCache statement;

    public DeleteAllStatement(RoomDatabase database) {
        this.database = database;
        this.statement = new SqlStatementCache(database, 27);
    }

    /**
     * Only allowed off the main thread. If executeUpdateDelete throws, the transaction is never
     * marked successful, so endTransaction rolls it back and the exception propagates after the
     * statement is released.
     */
    public final int deleteAll() {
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
