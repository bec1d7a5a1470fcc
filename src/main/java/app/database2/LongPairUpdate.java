/*
 * Callable that applies one two-parameter write on the ReferralCampaignDao's database: it borrows
 * a statement from the DAO's cache, binds the two ids, executes it in a transaction and returns
 * Unit.
 */
package app.database2;

import kotlin.Unit;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import roomdb.StatementCache;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LongPairUpdate implements Callable {
    public final ReferralCampaignDao repository;
    public final long fromId;
    public final long toId;

    public LongPairUpdate(ReferralCampaignDao repository, long fromId, long toId) {
        this.repository = repository;
        this.fromId = fromId;
        this.toId = toId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ReferralCampaignDao repository = this.repository;
        RoomDatabase database = repository.database;
        StatementCache cache = repository.additionalInfoLoader;
        SqlStatement statement = cache.acquire();
        // fromId goes to placeholder 1 and toId to placeholder 2, so swapping the constructor
        // arguments swaps them in the statement.
        statement.bindValue(1, this.fromId);
        statement.bindValue(2, this.toId);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            cache.release(statement);
        }
        return Unit.INSTANCE;
    }
}
