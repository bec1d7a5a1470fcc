/*
 * Writes one ThreadRefBundle through a CriteriaTransactions holder inside a transaction. Kind 0
 * inserts it with criteriaDao and returns the new row id as a boxed Long. Any other kind passes it
 * to countDao.handle and returns UnitValue.INSTANCE.
 */
package app.sync;

import app.thread2.ThreadRefBundle;
import java.util.concurrent.Callable;
import lang.UnitValue;
import storage.Database;

public final class ScalarTask implements Callable<Object> {
    public final int kind;
    public final CriteriaTransactions daos;
    public final ThreadRefBundle item;

    public ScalarTask(CriteriaTransactions criteriaTransactions, ThreadRefBundle publisherEntryRow, int kindResource) {
        this.kind = kindResource;
        this.daos = criteriaTransactions;
        this.item = publisherEntryRow;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                Database db = this.daos.db;
                db.beginTransaction();
                try {
                    long id = this.daos.criteriaDao.insertAndGetId(this.item);
                    db.setTransactionSuccessful();
                    // The long id is boxed on return, and the finally still ends the transaction
                    // after the value is computed.
                    return id;
                } finally {
                    db.endTransaction();
                }
            default:
                Database db2 = this.daos.db;
                db2.beginTransaction();
                try {
                    this.daos.countDao.handle(this.item);
                    db2.setTransactionSuccessful();
                } finally {
                    db2.endTransaction();
                }
                // Returned after the finally, so the transaction has already ended when the caller
                // receives Unit.
                return UnitValue.INSTANCE;
        }
    }
}
