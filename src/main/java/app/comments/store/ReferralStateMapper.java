/*
 * Holds the DAOs, stores and API client that the comment pipeline needs. mapState turns comment
 * request parameters into a flow. It picks a one-time fetch or an observing query on the thread
 * meta DAO, then wraps the source in a SuspendingFlow that feeds a CommentStoreFlow.
 * collectCampaign hands a comment parent to TopDisplayTemplateParser.parse together with this
 * mapper. Other blocks in the package, such as ClearCacheContinuation, take an instance as their
 * receiver and read its fields directly.
 */
package app.comments.store;

import app.comment.CommentParent;
import app.comment.request.CommentRequestParams;
import app.coroutines.CoroutineDispatcherProvider;
import app.database2.CommentDao;
import app.database2.CommentStore;
import app.database2.HighlightedCommentDao;
import app.database2.ThreadMetaDao;
import app.database2.CommentUpdateDao;
import app.database2.ThreadRecordDao2;
import app.templates.TopDisplayTemplateParser;
import app.api.ApiClient;
import app.result.Result.Failure;
import app.result.DefaultGlobalError;
import app.dependencies.Dependencies;
import app.sync.CriteriaRepository;
import app.sync.CriteriaTransactions;
import app.sync.SyncMappingDao;
import app.sync.SyncListDao;
import app.sync.SyncOperationDao;
import app.sync.SyncStateDao;
import flow.SuspendFunctionWrapper;
import java.util.concurrent.CancellationException;
import kotlin.NoWhenBranchMatchedException;

public final class ReferralStateMapper {
    public final CoroutineDispatcherProvider dispatcherProvider;
    public final SyncStateDao syncStateDao;
    public final SyncMappingDao syncMappingDao;
    public final CriteriaRepository criteriaRepository;
    public final CriteriaTransactions criteriaTransactions;
    public final SyncListDao syncListDao;
    public final SyncOperationDao syncOperationDao;
    public final HighlightedCommentDao highlightedCommentDao;
    /**
     * The only field mapState reads; it supplies both the fetch and the observe sources.
     */
    public final ThreadMetaDao threadMetaDao;
    public final CommentStore commentStore;
    public final ThreadRecordDao2 threadRecordDao2;
    public final CommentUpdateDao commentUpdateDao;
    /**
     * Used by ClearCacheContinuation to delete the comment for a thread id.
     */
    public final CommentDao commentDao;
    public final Dependencies dependencies;
    public final ApiClient apiClient;

    public ReferralStateMapper(CoroutineDispatcherProvider dispatcherProvider, SyncStateDao syncStateDao, SyncMappingDao syncMappingDao, CriteriaRepository criteriaRepository, CriteriaTransactions criteriaTransactions, SyncListDao syncListDao, SyncOperationDao syncOperationDao, HighlightedCommentDao highlightedCommentDao, ThreadMetaDao threadMetaDao, CommentStore commentStore, ThreadRecordDao2 threadRecordDao2, CommentUpdateDao commentUpdateDao, CommentDao commentDao, Dependencies dependencies, ApiClient apiClient) {
        this.dispatcherProvider = dispatcherProvider;
        this.syncStateDao = syncStateDao;
        this.syncMappingDao = syncMappingDao;
        this.criteriaRepository = criteriaRepository;
        this.criteriaTransactions = criteriaTransactions;
        this.syncListDao = syncListDao;
        this.syncOperationDao = syncOperationDao;
        this.highlightedCommentDao = highlightedCommentDao;
        this.threadMetaDao = threadMetaDao;
        this.commentStore = commentStore;
        this.threadRecordDao2 = threadRecordDao2;
        this.commentUpdateDao = commentUpdateDao;
        this.commentDao = commentDao;
        this.dependencies = dependencies;
        this.apiClient = apiClient;
    }

    /**
     * Only errors raised while the flow is being built are caught here. Errors thrown later, while
     * the returned flow is collected, are not.
     */
    public final bj.i_2 mapState(CommentRequestParams params) {
        SuspendFunctionWrapper wrapper;
        try {
            // The ordinal of the converted type chooses the source: 0 fetches by id, 1 observes by
            // id.
            switch (com.facebook.appevents.g_2.W(params.getType()).ordinal()) {
                case 0:
                    wrapper = threadMetaDao.fetchById(params.getId());
                    break;
                case 1:
                    wrapper = threadMetaDao.observeById(params.getId());
                    break;
                default:
                    // Any other ordinal lands here, but the Throwable catch below turns it into a
                    // failure wrapper, so callers get a flow back rather than an exception.
                    throw new NoWhenBranchMatchedException();
            }
            // SuspendingFlow kind 0 makes collection go through a CommentStoreFlow of kind 0 that
            // wraps the downstream collector.
            return bj.Y_2.q(
                    bj.Y_2.l(new SuspendingFlow(wrapper, this, params, 0)),
                    Yi.J_2.a);
        } catch (CancellationException ce) {
            // Cancellation is rethrown before the general catch so it keeps propagating and is not
            // reported as a failure.
            throw ce;
        } catch (Throwable failure) {
            // Every other failure is returned as a SuspendFunctionWrapper holding a Failure with a
            // DefaultGlobalError around the original throwable.
            return new SuspendFunctionWrapper(new Failure(new DefaultGlobalError(failure, 2)), 2);
        }
    }

    public final Object collectCampaign(CommentParent campaign, Ci.c_2 continuation) {
        // The continuation is passed first, then a new UpdateCoroutine for the campaign, then this
        // mapper; parse returns the result.
        return TopDisplayTemplateParser.parse(continuation, new UpdateCoroutine(campaign, null), this);
    }
}
