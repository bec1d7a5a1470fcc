/*
 * Holds four EntityInserter helpers on one RoomDatabase and runs a RemoteStore block inside a
 * database transaction through AppHelpers.runInTransaction. runTransaction hands the block this
 * repository together with the caller's arguments, giving the block access to these helpers while
 * the transaction is open.
 */
package app.sync;

import androidx.room.RoomDatabase;

import app.network.adapter.AppHelpers;
import client.ApiClient;
import dispatch.CoroutineDispatcherProvider;
import intrinsics.SuspendState;
import java.util.List;
import lang.UnitValue;
import suspending.ContinuationBase;

public final class CriteriaRepository {
    public final RoomDatabase db;
    public final EntityInserter criteriaDao;
    public final EntityInserter bannerDao;
    public final EntityInserter imageDao;
    public final EntityInserter linkDao;

    public CriteriaRepository(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.criteriaDao = new EntityInserter(roomDatabase, 21);
        this.bannerDao = new EntityInserter(roomDatabase, 22);
        this.imageDao = new EntityInserter(roomDatabase, 23);
        this.linkDao = new EntityInserter(roomDatabase, 24);
    }

    public final Object runTransaction(BannerData banner, CoroutineDispatcherProvider session, ApiClient apiClient, List list, ContinuationBase continuation) {
        RemoteStore workflowExpiredInfo = new RemoteStore(null, apiClient, session, banner, this, list);
        Object result = AppHelpers.runInTransaction(this.db, workflowExpiredInfo, continuation);
        // Returns the suspension marker unchanged so the caller can suspend; any other result is
        // replaced by UnitValue.INSTANCE.
        return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }
}
