/*
 * Gathers twenty repository-level dependencies, nineteen DAO-style objects plus a dispatcher
 * provider, into one immutable holder. The constructor sets each final field once, and consumers
 * read the fields directly.
 */
package app.comments.store;

import app.coroutines.CoroutineDispatcherProvider;
import app.database2.BannerDao;
import app.database2.CleanupDao;
import app.database2.CommentDao;
import app.database2.CommentDao2;
import app.database2.CriteriaDao;
import app.database2.CriteriaStatements;
import app.database2.DestinationDao;
import app.database2.DraraLixDao;
import app.database2.ReactionDao;
import app.database2.ReferralDao;
import app.database2.StatementHolder;
import app.database2.ThreadAdditionalInfoDao;
import app.database2.ThreadListDao;
import app.database2.ThreadMetadataDao;
import app.database2.ThreadStatements;
import app.database2.TierLevelInfoDao;
import app.database2.UpdateDao;
import app.database2.UserActivityHolder;
import app.sync.SyncDaoHolder;

public final class Repositories {
    public final CoroutineDispatcherProvider dispatcherProvider;
    /**
     * Typed SyncDaoHolder, although it is named campaignDao.
     */
    public final SyncDaoHolder campaignDao;
    public final ReferralDao referralDao;
    /**
     * Typed ThreadStatements, although it is named couponDao.
     */
    public final ThreadStatements couponDao;
    public final CommentDao commentDao;
    public final ReactionDao reactionDao;
    public final CleanupDao cleanupDao;
    public final CommentDao2 commentDao2;
    public final DraraLixDao draraLixDao;
    public final CriteriaStatements criteriaStatements;
    /**
     * Typed ThreadAdditionalInfoDao, although it is named threadDao.
     */
    public final ThreadAdditionalInfoDao threadDao;
    public final UserActivityHolder userActivityHolder;
    public final ThreadMetadataDao threadMetadataDao;
    public final StatementHolder statementHolder;
    public final ThreadListDao threadListDao;
    public final BannerDao bannerDao;
    public final CriteriaDao criteriaDao;
    public final UpdateDao updateDao;
    public final DestinationDao destinationDao;
    public final TierLevelInfoDao tierLevelInfoDao;

    /**
     * The parameter order differs from the field order: threadDao comes fourth and
     * dispatcherProvider comes last. Callers must follow this signature. Several parameters share
     * nearby DAO types, so swapped arguments of the same type would compile without complaint.
     */
    public Repositories(SyncDaoHolder campaignDao, ReferralDao referralDao, ThreadStatements couponDao, ThreadAdditionalInfoDao threadDao, CommentDao commentDao, ReactionDao reactionDao, CleanupDao cleanupDao, CommentDao2 commentDao2, DraraLixDao draraLixDao, CriteriaStatements criteriaStatements, UserActivityHolder userActivityHolder, ThreadMetadataDao threadMetadataDao, StatementHolder statementHolder, ThreadListDao threadListDao, BannerDao bannerDao, CriteriaDao criteriaDao, UpdateDao updateDao, DestinationDao destinationDao, TierLevelInfoDao tierLevelInfoDao, CoroutineDispatcherProvider dispatcherProvider) {
        this.campaignDao = campaignDao;
        this.referralDao = referralDao;
        this.couponDao = couponDao;
        this.threadDao = threadDao;
        this.commentDao = commentDao;
        this.reactionDao = reactionDao;
        this.cleanupDao = cleanupDao;
        this.commentDao2 = commentDao2;
        this.draraLixDao = draraLixDao;
        this.criteriaStatements = criteriaStatements;
        this.userActivityHolder = userActivityHolder;
        this.threadMetadataDao = threadMetadataDao;
        this.statementHolder = statementHolder;
        this.threadListDao = threadListDao;
        this.bannerDao = bannerDao;
        this.criteriaDao = criteriaDao;
        this.updateDao = updateDao;
        this.destinationDao = destinationDao;
        this.tierLevelInfoDao = tierLevelInfoDao;
        this.dispatcherProvider = dispatcherProvider;
    }
}
