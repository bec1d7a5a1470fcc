/*
 * Groups an EntityInserter and a ListDao built on one RoomDatabase, so both write to the same
 * database and share its transactions.
 */
package app.sync;

import androidx.room.RoomDatabase;

public final class CriteriaDaos {
    public final RoomDatabase db;
    public final EntityInserter criteriaDao;
    public final ListDao listDao;

    public CriteriaDaos(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.criteriaDao = new EntityInserter(roomDatabase, 19);
        this.listDao = new ListDao(roomDatabase, 1);
    }
}
