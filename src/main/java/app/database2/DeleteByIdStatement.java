/*
 * Runs one cached write statement with a single long parameter inside a transaction and returns
 * the affected row count, reusing the statement through a per-instance cache.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteByIdStatement {
    public final RoomDatabase database;
    public final SqlStatementCache statement;

    public DeleteByIdStatement(RoomDatabase database) {
        this.database = database;
        this.statement = new SqlStatementCache(database, 24);
    }

    public final int deleteById(long id) {
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        SharedSQLiteStatement cache = this.statement;
        SupportSQLiteStatement statement = cache.acquire();
        // Binding happens after acquire, so each call sets its own id on the statement it has just
        // borrowed; the id fills the first placeholder.
        statement.bindLong(1, id);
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
