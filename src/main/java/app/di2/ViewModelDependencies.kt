/*
 * Assembles a Repositories object from twenty providers, one for each constructor argument. It
 * fetches each value and casts it to the storage type or dispatcher source that position must
 * supply. The arguments are positional, so the order in get must match the Repositories
 * constructor exactly.
 */
package app.di2

import app.coroutines.CoroutineDispatcherProvider
import app.database2.CampaignDao
import app.database2.CouponDao
import app.database2.DestinationDao
import app.database2.CommentDao2
import app.database2.ListBannerDao
import app.database2.ReferralDao
import app.database2.StatementHolder
import app.database2.ThreadMetadataDao
import app.database2.ThreadStatements
import app.database2.DraraLixDao
import app.database2.ThreadDeleteDao
import app.database2.TierLevelInfoDao
import app.database2.CriteriaStatements
import app.database2.UpdateDao
import app.database2.CleanupDao
import app.database2.ThreadAdditionalInfoDao
import app.database2.UserActivityHolder
import app.database2.CommentDao
import app.comments.store.Repositories
import app.sync.DaoHolder
import ri.c_2
import si.a_2

/**
 * Field names do not describe what each provider supplies, so go by the casts in get: for example,
 * sessionProvider yields a DaoHolder and userRepositoryProvider a ListBannerDao. Only
 * dispatcherProvider is typed as a_2; the other nineteen are DatabaseProvider, DatabaseDaoFactory
 * or DaoProvider.
 */
class ViewModelDependencies(
    val sessionProvider: DatabaseProvider,
    val userRepositoryProvider: DatabaseDaoFactory,
    val settingsRepositoryProvider: DatabaseDaoFactory,
    val additionalInfoProvider: DatabaseProvider,
    val notificationRepositoryProvider: DatabaseProvider,
    val analyticsRepositoryProvider: DatabaseProvider,
    val feedRepositoryProvider: DatabaseProvider,
    val cacheProvider: DaoProvider,
    val preferencesProvider: DaoProvider,
    val storeProvider: DaoProvider,
    val profileProvider: DatabaseDaoFactory,
    val configProvider: DatabaseDaoFactory,
    val sessionStoreProvider: DatabaseDaoFactory,
    val syncProvider: DatabaseDaoFactory,
    val tokenProvider: DatabaseDaoFactory,
    val keyProvider: DatabaseDaoFactory,
    val eventProvider: DaoProvider,
    val historyProvider: DatabaseProvider,
    val statusProvider: DatabaseDaoFactory,
    val dispatcherProvider: a_2
) : c_2 {
    
    /**
     * Every call fetches all twenty values again and builds a new Repositories. A provider that
     * returns the wrong type fails at its cast with ClassCastException before the constructor
     * runs.
     */
    override fun get(): Any {
        return Repositories(
            sessionProvider.get() as DaoHolder,
            userRepositoryProvider.get() as ListBannerDao,
            settingsRepositoryProvider.get() as ThreadStatements,
            additionalInfoProvider.get() as ThreadAdditionalInfoDao,
            notificationRepositoryProvider.get() as CommentDao,
            analyticsRepositoryProvider.get() as UpdateDao,
            feedRepositoryProvider.get() as CleanupDao,
            cacheProvider.get() as CommentDao2,
            preferencesProvider.get() as DraraLixDao,
            storeProvider.get() as CriteriaStatements,
            profileProvider.get() as UserActivityHolder,
            configProvider.get() as ThreadMetadataDao,
            sessionStoreProvider.get() as StatementHolder,
            syncProvider.get() as ThreadDeleteDao,
            tokenProvider.get() as CouponDao,
            keyProvider.get() as CampaignDao,
            eventProvider.get() as ReferralDao,
            historyProvider.get() as DestinationDao,
            statusProvider.get() as TierLevelInfoDao,
            dispatcherProvider.get() as CoroutineDispatcherProvider
        )
    }
}
