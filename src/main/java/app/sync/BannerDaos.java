/*
 * Groups an EntityInserter and a ListDao built on one RoomDatabase, so both helpers work against
 * the same database.
 */
package app.sync;

import androidx.room.RoomDatabase;

public final class BannerDaos {
    public final RoomDatabase db;
    public final EntityInserter bannerDao;
    public final ListDao listDao;

    public BannerDaos(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.bannerDao = new EntityInserter(roomDatabase, 20);
        this.listDao = new ListDao(roomDatabase, 2);
    }
}
