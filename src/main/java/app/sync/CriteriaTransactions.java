/*
 * Holds an EntityInserter and a CountDao on one RoomDatabase. It runs a TransactionBlock, which
 * receives this object, the session and the data list, inside a database transaction.
 */
package app.sync;

import androidx.room.RoomDatabase;

import app.database.CountDao;
import app.network.adapter.AppHelpers;
import blocks.TransactionBlock;
import dispatch.CoroutineDispatcherProvider;
import intrinsics.SuspendState;
import java.util.List;
import lang.UnitValue;
import suspending.ContinuationBase;

public final class CriteriaTransactions {
    public final RoomDatabase db;
    public final EntityInserter criteriaDao;
    public final CountDao countDao;

    public CriteriaTransactions(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.criteriaDao = new EntityInserter(roomDatabase, 25);
        this.countDao = new CountDao(roomDatabase, 5);
    }

    public final Object runTransaction(CoroutineDispatcherProvider session, List data, ContinuationBase continuation) {
        TransactionBlock workflowExpiredInfo = new TransactionBlock(this, session, data, null, 10);
        Object result = AppHelpers.runInTransaction(this.db, workflowExpiredInfo, continuation);
        // A suspended run returns the marker so the caller's coroutine suspends; a completed run
        // yields UnitValue.INSTANCE, dropping the block's own result.
        return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }
}
