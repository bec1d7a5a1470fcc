package app.database2;

import androidx.room.RoomDatabase;

/**
 * Holds TableStatement kinds 13 and 14 on one database.
 */
public final class ThreadStatements {
    public final RoomDatabase database;
    public final TableStatement deleteStatement;
    public final TableStatement insertStatement;

    public ThreadStatements(RoomDatabase database) {
        this.database = database;
        deleteStatement = new TableStatement(database, 13);
        insertStatement = new TableStatement(database, 14);
    }
}
