/*
 * Holds 34 dependencies, from DAOs and sync helpers to the ApiClient and the LocalDatabase, and
 * offers three entry points. syncItem merges two observed flows for one id through an ItemCombiner
 * into a single flow; syncAll and syncWithFlag instead run SyncItemAction or SyncItemFlagAction
 * once through ContextCalls.runOn. The coordinator passes itself to ItemCombiner and runOn, and
 * PagedFlow hands it to ThreadIconSync, so those steps can reach any of its public final fields.
 * No field is reassigned after construction.
 */
package app.comments.store;

import java.util.concurrent.CancellationException;
import app.coroutines.CoroutineDispatcherProvider;
import app.result.Result.Failure;
import app.api.ApiClient;
import app.result.DefaultGlobalError;
import app.combining.Merger;
import flow.SuspendFunctionWrapper;
import app.dependencies.Dependencies;
import app.sync.BannerSync;
import app.sync.CommentsRepository;
import app.sync.CommentsSource;
import app.sync.ConfigSync;
import app.sync.CountSync;
import app.sync.CriteriaRepository;
import app.sync.CriteriaTransactions;
import app.sync.DaoRegistry;
import app.sync.ImageSync;
import app.sync.JobSync;
import app.sync.LinkSync;
import app.sync.SharedRepository;
import app.sync.SyncGate;
import app.tasks.ContextCalls;

public final class SyncCoordinator {
      public final CoroutineDispatcherProvider scope;
      public final ApiClient apiClient;
      public final SyncGate syncGate;
      public final app.database2.RelatedDao relatedDao;
      public final app.database2.ExplorationDao explorationDao;
      public final app.database2.BannerCriteriaDao bannerCriteriaDao;
      public final app.database2.ThreadSyncDao threadSyncDao;
      public final app.database2.SponsoredCriteriaDao sponsoredCriteriaDao;
      public final app.database2.RequestSender requestSender;
      public final app.database2.DeletionDao deletionDao;
      public final app.database2.FormatOptions formatOptions;
      public final app.database2.GroupDao groupDao;
      public final app.database2.ListDao listDao;
      public final app.database2.ImageListDao imageListDao;
      public final app.database2.MetadataDao metadataDao;
      public final CommentsRepository commentsRepository;
      public final CriteriaRepository criteriaRepository;
      public final SharedRepository sharedRepository;
      public final BannerSync bannerSync;
      public final app.database2.DisclaimerDao disclaimerDao;
      /**
       * eventDao holds an EventRecordDao, not the EventDao type that ItemLoader's field of the
       * same name uses.
       */
      public final app.database2.EventRecordDao eventDao;
      public final app.database2.AdditionalInfoDao additionalInfoDao;
      public final app.database2.StatusDao statusDao;
      public final CommentsSource commentsSource;
      public final JobSync jobSync;
      public final CountSync countSync;
      public final CriteriaTransactions criteriaTransactions;
      public final app.database2.SyncRepository syncRepository;
      public final Dependencies dependencies;
      public final ImageSync imageSync;
      public final DaoRegistry daoRegistry;
      public final ConfigSync configSync;
      /**
       * database is the LocalDatabase itself, kept apart from the individual DAOs stored above.
       */
      public final app.database2.LocalDatabase database;
      public final LinkSync linkSync;

      public SyncCoordinator(CoroutineDispatcherProvider scope, ApiClient apiClient, SyncGate syncGate, app.database2.RelatedDao relatedDao, app.database2.ExplorationDao explorationDao, app.database2.BannerCriteriaDao bannerCriteriaDao, app.database2.ThreadSyncDao threadSyncDao, app.database2.SponsoredCriteriaDao sponsoredCriteriaDao, app.database2.RequestSender requestSender, app.database2.DeletionDao deletionDao, app.database2.FormatOptions formatOptions, app.database2.GroupDao groupDao, app.database2.ListDao listDao, app.database2.ImageListDao imageListDao, app.database2.MetadataDao metadataDao, CommentsRepository commentsRepository, CriteriaRepository criteriaRepository, SharedRepository sharedRepository, BannerSync bannerSync, app.database2.DisclaimerDao disclaimerDao, app.database2.EventRecordDao eventDao, app.database2.AdditionalInfoDao additionalInfoDao, app.database2.StatusDao statusDao, CommentsSource commentsSource, JobSync jobSync, CountSync countSync, CriteriaTransactions criteriaTransactions, app.database2.SyncRepository syncRepository, Dependencies dependencies, ImageSync imageSync, DaoRegistry daoRegistry, ConfigSync configSync, app.database2.LocalDatabase database, LinkSync linkSync) {
         super();
         this.scope = scope;
         this.apiClient = apiClient;
         this.syncGate = syncGate;
         this.relatedDao = relatedDao;
         this.explorationDao = explorationDao;
         this.bannerCriteriaDao = bannerCriteriaDao;
         this.threadSyncDao = threadSyncDao;
         this.sponsoredCriteriaDao = sponsoredCriteriaDao;
         this.requestSender = requestSender;
         this.deletionDao = deletionDao;
         this.formatOptions = formatOptions;
         this.groupDao = groupDao;
         this.listDao = listDao;
         this.imageListDao = imageListDao;
         this.metadataDao = metadataDao;
         this.commentsRepository = commentsRepository;
         this.criteriaRepository = criteriaRepository;
         this.sharedRepository = sharedRepository;
         this.bannerSync = bannerSync;
         this.disclaimerDao = disclaimerDao;
         this.eventDao = eventDao;
         this.additionalInfoDao = additionalInfoDao;
         this.statusDao = statusDao;
         this.commentsSource = commentsSource;
         this.jobSync = jobSync;
         this.countSync = countSync;
         this.criteriaTransactions = criteriaTransactions;
         this.syncRepository = syncRepository;
         this.dependencies = dependencies;
         this.imageSync = imageSync;
         this.daoRegistry = daoRegistry;
         this.configSync = configSync;
         this.database = database;
         this.linkSync = linkSync;
      }

      public final bj.i_2 syncItem(long id) {
         bj.i_2 resultFlow;
         try {
            // Both source flows are fetched right away, so an exception thrown by either observe
            // call is caught below rather than during collection.
            SuspendFunctionWrapper exemption = this.formatOptions.observeItem(id);
            SuspendFunctionWrapper relatedEntities = this.additionalInfoDao.observe(id);
            // One ItemCombiner is created per syncItem call; it receives this coordinator and the
            // id, and its third argument is null.
            ItemCombiner block = new ItemCombiner(this, id, null);
            // Merger combines exemption and relatedEntities through the combiner; l and then q
            // with Yi.J_2.a wrap the merged flow the same way ItemFetcher and ItemLoader wrap
            // theirs.
            resultFlow = bj.Y_2.q(bj.Y_2.l(new Merger(exemption, relatedEntities, block)), Yi.J_2.a);
         } catch (CancellationException cancellation) {
            // Cancellation is rethrown so it reaches the calling coroutine instead of being turned
            // into a failure flow.
            throw cancellation;
         } catch (Throwable e) {
            // Every other Throwable becomes a flow holding Failure(DefaultGlobalError(e, 2)), so
            // callers get a flow back on both paths.
            resultFlow = new SuspendFunctionWrapper(new Failure(new DefaultGlobalError(e, 2)), 2);
         }

         return resultFlow;
      }

      /**
       * Runs SyncItemAction for itemId through ContextCalls.runOn, with this coordinator and
       * Yi.J_2.a; whatever runOn returns is passed back unchanged.
       */
      public final Object syncAll(long itemId, Ci.c_2 completion) {
         return ContextCalls.runOn(this, Yi.J_2.a, new SyncItemAction(itemId, null), completion);
      }

      /**
       * Works like syncAll but runs SyncItemFlagAction, which also receives showMessage; the
       * completion here is typed Ci.j_2, while syncAll takes a Ci.c_2.
       */
      public final Object syncWithFlag(long itemId, boolean showMessage, Ci.j_2 completion) {
         return ContextCalls.runOn(this, Yi.J_2.a, new SyncItemFlagAction(itemId, showMessage, null), completion);
      }
   }
