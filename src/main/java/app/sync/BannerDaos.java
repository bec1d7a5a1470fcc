package app.sync;

import storage.Database;

/**
 * Both DAOs share the one database passed to the constructor.
 */
public final class BannerDaos {
    public final Database db;
    public final EntityInserter bannerDao;
    public final ListDao listDao;

    public BannerDaos(Database roomDatabase) {
        this.db = roomDatabase;
        this.bannerDao = new EntityInserter(roomDatabase, 20);
        this.listDao = new ListDao(roomDatabase, 2);
    }
}
