package app.database2;

import androidx.room.RoomDatabase;

import app.database.MultiTableInsertionAdapter;

/**
 * Holds one MultiTableInsertionAdapter of kind 12 and no statements of its own.
 */
public final class SingleStatementDao {
    public final RoomDatabase database;
    public final MultiTableInsertionAdapter insertAdapter;

    public SingleStatementDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new MultiTableInsertionAdapter(database, 12);
    }
}
