/*
 * Keeps a RoomDatabase together with one MultiTableInsertAdapter built on that same database.
 */
package app.sync;

import androidx.room.RoomDatabase;

import app.database2.MultiTableInsertAdapter;

public final class DaoHolder {
    public final RoomDatabase db;
    public final MultiTableInsertAdapter bannerDao;

    public DaoHolder(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.bannerDao = new MultiTableInsertAdapter(roomDatabase, 28);
    }
}
