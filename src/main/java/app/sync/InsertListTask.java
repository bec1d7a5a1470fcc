/*
 * Inserts one list inside a transaction through a ThreadEntityInsertAdapter from a DaoRegistry and
 * returns Unit. Kind 0 writes to bannerTagDao and any other kind writes to bannerLinkDao.
 */
package app.sync;

import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class InsertListTask implements Callable<Object> {
    /**
     * Fixed at construction, so repeated calls write to the same DAO.
     */
    public final int kind;
    public final DaoRegistry daos;
    public final List items;

    public InsertListTask(DaoRegistry daoRegistry, List list, int kind) {
        this.kind = kind;
        this.daos = daoRegistry;
        this.items = list;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase;
        switch (this.kind) {
            case 0:
                roomDatabase = this.daos.db;
                roomDatabase.beginTransaction();
                try {
                    this.daos.bannerTagDao.insert(this.items);
                    // Reached only if the insert returns normally; if it throws, endTransaction
                    // closes the transaction unmarked and nothing from the list is committed.
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                roomDatabase = this.daos.db;
                roomDatabase.beginTransaction();
                try {
                    this.daos.bannerLinkDao.insert(this.items);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
        }
    }
}
