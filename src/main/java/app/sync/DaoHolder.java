package app.sync;

import app.database2.MultiTableInsertAdapter;
import storage.Database;

/**
 * The single adapter shares the database passed to the constructor.
 */
public final class DaoHolder {
    public final Database db;
    public final MultiTableInsertAdapter bannerDao;

    public DaoHolder(Database roomDatabase) {
        this.db = roomDatabase;
        this.bannerDao = new MultiTableInsertAdapter(roomDatabase, 28);
    }
}
