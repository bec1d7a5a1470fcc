/*
 * Executes one of five shared update-or-delete statements from a DaoRegistry inside a transaction
 * and returns the number of rows it changed as an Integer. The kind picks the statement: 0 uses
 * countDaoC, 1 countDaoE, 2 countDaoD, 3 countDaoG, and any other value, including negatives,
 * countDaoF. The kinds therefore do not follow the field letters. Every branch keeps the same
 * order: acquire the statement, begin a transaction, execute, mark success, end the transaction,
 * then release the statement.
 */
package app.sync;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CountTask implements Callable<Object> {
    /**
     * Fixed at construction, so a given task runs the same statement each time it is called.
     */
    public final int kind;
    public final DaoRegistry daos;

    public CountTask(DaoRegistry daos, int kind) {
        this.kind = kind;
        this.daos = daos;
    }

    @Override

    public final Object call() {
        switch (this.kind) {
   
            case 0:
  
                DaoRegistry httpRequestCoordinator = this.daos;

                RoomDatabase roomDatabase = httpRequestCoordinator.db;

                SharedSQLiteStatement autoCloser = httpRequestCoordinator.countDaoC;

                // Acquired outside the transaction and released in the outer finally, so the
                // shared statement is handed back even if beginTransaction or the execution
                // throws.
                SupportSQLiteStatement statement = autoCloser.acquire();
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // Gives the count of rows the statement changed; a delete matching 3 rows
                        // yields 3, and one matching none yields 0.
                        int count = statement.executeUpdateDelete();
                        // Reached only when execution succeeds. On an exception, endTransaction
                        // runs without this mark, the change is not committed and the exception
                        // propagates instead of a count.
                        roomDatabase.setTransactionSuccessful();
                        return Integer.valueOf(count);
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // Releasing lets the SharedSQLiteStatement hand the same compiled statement to
                    // later callers.
                    autoCloser.release(statement);
                }

            case 1:

                DaoRegistry httpRequestCoordinator2 = this.daos;

                RoomDatabase roomDatabase2 = httpRequestCoordinator2.db;

                SharedSQLiteStatement autoCloser2 = httpRequestCoordinator2.countDaoE;

                SupportSQLiteStatement statement2 = autoCloser2.acquire();
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        int count2 = statement2.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                        return Integer.valueOf(count2);
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    autoCloser2.release(statement2);
                }

            case 2:

                DaoRegistry httpRequestCoordinator3 = this.daos;

                RoomDatabase roomDatabase3 = httpRequestCoordinator3.db;

                SharedSQLiteStatement autoCloser3 = httpRequestCoordinator3.countDaoD;

                SupportSQLiteStatement statement3 = autoCloser3.acquire();
                try {
                    roomDatabase3.beginTransaction();
                    try {
                        int count3 = statement3.executeUpdateDelete();
                        roomDatabase3.setTransactionSuccessful();
                        return Integer.valueOf(count3);
                    } finally {
                        roomDatabase3.endTransaction();
                    }
                } finally {
                    autoCloser3.release(statement3);
                }

            case 3:

                DaoRegistry httpRequestCoordinator4 = this.daos;

                RoomDatabase roomDatabase4 = httpRequestCoordinator4.db;

                SharedSQLiteStatement autoCloser4 = httpRequestCoordinator4.countDaoG;

                SupportSQLiteStatement statement4 = autoCloser4.acquire();
                try {
                    roomDatabase4.beginTransaction();
                    try {
                        int count4 = statement4.executeUpdateDelete();
                        roomDatabase4.setTransactionSuccessful();
                        return Integer.valueOf(count4);
                    } finally {
                        roomDatabase4.endTransaction();
                    }
                } finally {
                    autoCloser4.release(statement4);
                }

            default:

                DaoRegistry httpRequestCoordinator5 = this.daos;

                RoomDatabase roomDatabase5 = httpRequestCoordinator5.db;

                SharedSQLiteStatement autoCloser5 = httpRequestCoordinator5.countDaoF;

                SupportSQLiteStatement statement5 = autoCloser5.acquire();
                try {
                    roomDatabase5.beginTransaction();
                    try {
                        int count5 = statement5.executeUpdateDelete();
                        roomDatabase5.setTransactionSuccessful();
                        return Integer.valueOf(count5);
                    } finally {
                        roomDatabase5.endTransaction();
                    }
                } finally {
                    autoCloser5.release(statement5);
                }
        }
    }
}
