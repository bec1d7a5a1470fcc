/*
 * Groups the dependencies a referral use case needs into ten final fields, each set once by the
 * constructor. They are a dispatcher provider, an API client, referral and statement DAOs, banner
 * DAOs, sync list and sync operation DAOs, format options, criteria transactions and a DAO holder.
 */
package app.comments.store;

import app.coroutines.CoroutineDispatcherProvider;
import app.database2.FormatOptions;
import app.database2.ReferralDao;
import app.database2.ReferralStatementDao;
import app.api.ApiClient;
import app.sync.BannerDaos;
import app.sync.CriteriaTransactions;
import app.sync.DaoHolder;
import app.sync.SyncListDao;
import app.sync.SyncOperationDao;

public final class ReferralUseCaseHolder {
    public final CoroutineDispatcherProvider dispatcherProvider;
    public final ApiClient apiClient;
    public final ReferralDao referralDao;
    public final ReferralStatementDao referralStatementDao;
    public final BannerDaos bannerDaos;
    public final SyncListDao syncListDao;
    public final FormatOptions formatOptions;
    public final SyncOperationDao syncOperationDao;
    public final CriteriaTransactions criteriaTransactions;
    public final DaoHolder daoHolder;

    /**
     * Each argument goes unchanged into the field of the same name, in the same order as the
     * fields. Nothing here checks for null, so a null dependency only fails when a caller
     * dereferences that field.
     */
    public ReferralUseCaseHolder(CoroutineDispatcherProvider dispatcherProvider, ApiClient apiClient, ReferralDao referralDao, ReferralStatementDao referralStatementDao, BannerDaos bannerDaos, SyncListDao syncListDao, FormatOptions formatOptions, SyncOperationDao syncOperationDao, CriteriaTransactions criteriaTransactions, DaoHolder daoHolder) {
        this.dispatcherProvider = dispatcherProvider;
        this.apiClient = apiClient;
        this.referralDao = referralDao;
        this.referralStatementDao = referralStatementDao;
        this.bannerDaos = bannerDaos;
        this.syncListDao = syncListDao;
        this.formatOptions = formatOptions;
        this.syncOperationDao = syncOperationDao;
        this.criteriaTransactions = criteriaTransactions;
        this.daoHolder = daoHolder;
    }
}
