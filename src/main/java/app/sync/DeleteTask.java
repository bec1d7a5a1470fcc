/*
 * Runs one parameterised statement from a DaoRegistry inside a transaction, binding the task's
 * string as its first argument, and returns Unit. Kind 0 uses countDaoB and any other kind uses
 * countDaoA. The statement is released back to its SharedSQLiteStatement after the transaction
 * ends, whether or not execution succeeded.
 */
package app.sync;

import java.util.concurrent.Callable;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteTask implements Callable<Object> {
    public final int kind;
    public final DaoRegistry daos;
    public final String value;

    public DeleteTask(DaoRegistry daos, String str, int kind) {
        this.kind = kind;
        this.daos = daos;
        this.value = str;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase;
        SharedSQLiteStatement autoCloser;
        SupportSQLiteStatement statement;
        switch (this.kind) {
            case 0:
                roomDatabase = this.daos.db;
                autoCloser = this.daos.countDaoB;
                statement = autoCloser.acquire();
                // Index 1 is the first placeholder in the statement, since SQLite argument indexes
                // start at 1, not 0.
                statement.bindString(1, this.value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // execute() reports no row count, so callers learn only success, or
                        // failure through the exception.
                        statement.execute();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    autoCloser.release(statement);
                }
            // Every kind other than 0, including negative values, uses countDaoA.
            default:
                roomDatabase = this.daos.db;
                autoCloser = this.daos.countDaoA;
                statement = autoCloser.acquire();
                statement.bindString(1, this.value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.execute();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    autoCloser.release(statement);
                }
        }
    }
}
