/*
 * Builds the two statements once per database in the constructor and exposes them as final fields
 * for callers to acquire, run and release.
 */
package app.database2;

import androidx.room.RoomDatabase;

/**
 * Holds ThreadSqlStatements kinds 13 and 14 on one database.
 */
public final class ThreadStatements {
    public final RoomDatabase database;
    public final ThreadSqlStatements deleteStatement;
    public final ThreadSqlStatements insertStatement;

    public ThreadStatements(RoomDatabase database) {
        this.database = database;
        deleteStatement = new ThreadSqlStatements(database, 13);
        insertStatement = new ThreadSqlStatements(database, 14);
    }
}
