/*
 * Keeps a RoomDatabase and an SqlAdapters built with code 28. An EntityAdapters with code 17 is
 * also constructed on the same database but not stored.
 */
package app.database2;

import androidx.room.RoomDatabase;

public final class UserActivityHolder {

    public final RoomDatabase database;

    public final SqlAdapters dao;

    public UserActivityHolder(RoomDatabase database) {
        super();
        this.database = database;
        new EntityAdapters(database, 17);
        this.dao = new SqlAdapters(database, 28);
    }
}
