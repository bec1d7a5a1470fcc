/*
 * Bundles one RoomDatabase with a BatchProcessor built with code 8 and a DatabaseStatement built
 * with code 17, all created once in the constructor.
 */
package app.database2;

import androidx.room.RoomDatabase;

import statements.BatchProcessor;
import statements.DatabaseStatement;

public final class ContentHolder {

    public final RoomDatabase database;

    public final BatchProcessor dao;

    public final DatabaseStatement statement;

    public ContentHolder(RoomDatabase database) {
        super();
        this.database = database;
        this.dao = new BatchProcessor(database, 8);
        this.statement = new DatabaseStatement(database, 17);
    }
}
