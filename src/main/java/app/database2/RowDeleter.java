/*
 * Wraps a Room database with an insert adapter and one shared delete statement, and runs that
 * statement in its own transaction.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RowDeleter {

    public final RoomDatabase database;
    public final MultiTableInsertAdapter insertAdapter;
    public final ThreadSqlStatements deleteStatement;

    public RowDeleter(RoomDatabase database) {
        this.database = database;
        insertAdapter = new MultiTableInsertAdapter(database, 21);
        deleteStatement = new ThreadSqlStatements(database, 29);
    }

    public final int executeDelete() {
        RoomDatabase database = this.database;
        // Room rejects this call when it is made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement statementCache = deleteStatement;
        SupportSQLiteStatement statement = statementCache.acquire();
        try {
            database.beginTransaction();
            try {
                // No arguments are bound before the statement runs. If it throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the change back,
                // and the outer finally still releases the statement to the cache.
                int result = statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return result;
            } finally {
                database.endTransaction();
            }
        } finally {
            statementCache.release(statement);
        }
    }
}
