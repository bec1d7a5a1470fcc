package app.sync;

import app.network.adapter.AppHelpers;
import app.api.ApiClient;
import app.coroutines.CoroutineDispatcherProvider;
import intrinsics.SuspendState;
import java.util.List;
import lang.UnitValue;
import storage.Database;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CriteriaRepository {
    public final Database db;
    public final EntityInserter criteriaDao;
    public final EntityInserter bannerDao;
    public final EntityInserter imageDao;
    public final EntityInserter linkDao;

    public CriteriaRepository(Database roomDatabase) {
        this.db = roomDatabase;
        this.criteriaDao = new EntityInserter(roomDatabase, 21);
        this.bannerDao = new EntityInserter(roomDatabase, 22);
        this.imageDao = new EntityInserter(roomDatabase, 23);
        this.linkDao = new EntityInserter(roomDatabase, 24);
    }

    /**
     * Runs a RemoteStore block inside a database transaction. COROUTINE_SUSPENDED is passed back
     * unchanged so the caller suspends too. Any other result is discarded and UnitValue is
     * returned.
     */
    public final Object runTransaction(BannerData banner, CoroutineDispatcherProvider session, ApiClient apiClient, List list, ContinuationBase continuation) {
        RemoteStore workflowExpiredInfo = new RemoteStore(null, apiClient, session, banner, this, list);
        Object result = AppHelpers.runInTransaction(this.db, workflowExpiredInfo, continuation);
        return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }
}
