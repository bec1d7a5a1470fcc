package app.database2;

import androidx.room.RoomDatabase;

/**
 * Pairs a RoomDatabase with an EntityAdapters built from it with code 16; both are fixed at
 * construction.
 */
public final class DaoHolder {

    public final RoomDatabase database;

    public final EntityAdapters dao;

    public DaoHolder(RoomDatabase database) {
        super();
        this.database = database;
        this.dao = new EntityAdapters(database, 16);
    }
}
