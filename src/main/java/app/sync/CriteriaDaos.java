package app.sync;

import storage.Database;

/**
 * Both DAOs share the one database passed to the constructor.
 */
public final class CriteriaDaos {
    public final Database db;
    public final EntityInserter criteriaDao;
    public final ListDao listDao;

    public CriteriaDaos(Database roomDatabase) {
        this.db = roomDatabase;
        this.criteriaDao = new EntityInserter(roomDatabase, 19);
        this.listDao = new ListDao(roomDatabase, 1);
    }
}
