/*
 * Holds a Room database with an insert adapter and cached statements. It exposes one write that
 * binds an id into the last cached statement, runs it in a transaction and returns the affected
 * row count.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateDao {
    public final RoomDatabase database;
    public final MultiTableInsertAdapter converter;
    public final CleanupStatement firstStatement;
    public final CleanupStatement secondStatement;

    public UpdateDao(RoomDatabase database) {
        this.database = database;
        this.converter = new MultiTableInsertAdapter(database, 3);
        this.firstStatement = new CleanupStatement(database, 27);
        new CleanupStatement(database, 28);
        this.secondStatement = new CleanupStatement(database, 29);
    }

    /**
     * Uses secondStatement, the cache built last in the constructor; firstStatement and converter
     * are not used here. Fails on the main thread unless the database permits it, and a failed
     * update rolls back before the statement is released.
     */
    public final int updateById(long id) {
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        SharedSQLiteStatement cache = this.secondStatement;
        SupportSQLiteStatement statement = cache.acquire();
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
