/*
 * Deletes a row by id through a shared ThreadHeaderItem statement of kind 18. It acquires the
 * compiled statement, binds the id, runs the statement in a transaction and then releases it.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThreadDeleteDao2 {
    public final RoomDatabase database;
    public final MultiTableInsertAdapter insertAdapter;
    public final ThreadHeaderItem deleteStatement;

    public ThreadDeleteDao2(RoomDatabase database) {
        this.database = database;
        insertAdapter = new MultiTableInsertAdapter(database, 7);
        deleteStatement = new ThreadHeaderItem(database, 18);
    }

    public final int deleteByRowId(long rowId) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement statement = this.deleteStatement;
        SupportSQLiteStatement compiled = statement.acquire();
        // The id fills placeholder 1, the only placeholder this method binds.
        compiled.bindLong(1, rowId);
        int deleted;
        try {
            database.beginTransaction();
            try {
                // Returns the count of removed rows. If this throws, the transaction ends without
                // success, so nothing is committed, and the release still runs.
                deleted = compiled.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            statement.release(compiled);
        }
        return deleted;
    }
}
