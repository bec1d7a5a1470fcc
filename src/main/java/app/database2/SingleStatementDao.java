package app.database2;

import androidx.room.RoomDatabase;

import adapter.EntityInserter;

/**
 * Holds one EntityInserter of kind 12 and no statements of its own.
 */
public final class SingleStatementDao {
    public final RoomDatabase database;
    public final EntityInserter insertAdapter;

    public SingleStatementDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInserter(database, 12);
    }
}
