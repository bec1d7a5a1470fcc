/*
 * Holds four final dependencies, set once by the constructor: a dispatcher provider, a sync
 * metadata DAO, a tier level info DAO and an archive DAO. Callers read each one directly as a
 * public field.
 */
package app.comments.store;

import app.coroutines.CoroutineDispatcherProvider;
import app.database2.ArchiveDao;
import app.database2.TierLevelInfoDao;
import app.sync.SyncMetaDao;

public final class SuspendDaoBundle {
    public final CoroutineDispatcherProvider dispatcherProvider;
    public final SyncMetaDao syncMetaDao;
    public final TierLevelInfoDao tierLevelInfoDao;
    public final ArchiveDao archiveDao;

    public SuspendDaoBundle(CoroutineDispatcherProvider dispatcherProvider, SyncMetaDao syncMetaDao, TierLevelInfoDao tierLevelInfoDao, ArchiveDao archiveDao) {
        this.dispatcherProvider = dispatcherProvider;
        this.syncMetaDao = syncMetaDao;
        this.tierLevelInfoDao = tierLevelInfoDao;
        this.archiveDao = archiveDao;
    }
}
