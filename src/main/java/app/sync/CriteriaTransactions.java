package app.sync;

import app.database2.CountDao;
import app.network.adapter.AppHelpers;
import app.tasks.TransactionBlock;
import app.coroutines.CoroutineDispatcherProvider;
import intrinsics.SuspendState;
import java.util.List;
import lang.UnitValue;
import storage.Database;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CriteriaTransactions {
    public final Database db;
    public final EntityInserter criteriaDao;
    public final CountDao countDao;

    public CriteriaTransactions(Database roomDatabase) {
        this.db = roomDatabase;
        this.criteriaDao = new EntityInserter(roomDatabase, 25);
        this.countDao = new CountDao(roomDatabase, 5);
    }

    /**
     * Runs a TransactionBlock over data inside a database transaction. A suspension is passed back
     * as COROUTINE_SUSPENDED, and any other result becomes UnitValue.
     */
    public final Object runTransaction(CoroutineDispatcherProvider session, List data, ContinuationBase continuation) {
        TransactionBlock workflowExpiredInfo = new TransactionBlock(this, session, data, null, 10);
        Object result = AppHelpers.runInTransaction(this.db, workflowExpiredInfo, continuation);
        return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }
}
