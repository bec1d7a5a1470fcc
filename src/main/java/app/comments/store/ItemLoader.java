/*
 * Holds the DAOs, sync helpers and ApiClient for loading an item, and exposes loadItem, which
 * turns the ItemDao's observed flow for an id into a flow mapped by RecentRepositoryActions. The
 * loader passes itself to RecentRepositoryActions, so all of its public final fields are reachable
 * from that mapping step. A failure while the flow is being built comes back as a flow holding one
 * Failure, not as a thrown exception.
 */
package app.comments.store;

import app.coroutines.CoroutineDispatcherProvider;
import app.result.Result.Failure;
import app.api.ApiClient;
import app.result.DefaultGlobalError;
import flow.SuspendFunctionWrapper;
import app.sync.BannerSync;
import app.sync.CacheSync;
import app.sync.ConfigSync;
import app.sync.CountSync;
import app.sync.CriteriaDaos;
import app.sync.CriteriaRepository;
import app.sync.CriteriaTransactions;
import java.util.concurrent.CancellationException;

public final class ItemLoader {
      public final CoroutineDispatcherProvider scope;
      public final app.database2.ItemDao repo;
      public final CriteriaRepository criteriaRepo;
      public final app.database2.EventDao eventDao;
      public final app.database2.TagDao tagDao;
      public final BannerSync syncStore;
      public final CriteriaDaos criteriaDaos;
      public final CountSync countSyncer;
      public final CriteriaTransactions transactions;
      public final app.database2.FormatOptions formatOptions;
      public final ConfigSync configRepo;
      public final CacheSync cacheSync;
      public final app.database2.MetaDao metaDao;
      public final ApiClient apiClient;

      public ItemLoader(CoroutineDispatcherProvider scope, app.database2.ItemDao repo, CriteriaRepository criteriaRepo, app.database2.EventDao eventDao, app.database2.TagDao tagDao, BannerSync syncStore, CriteriaDaos criteriaDaos, CountSync countSyncer, CriteriaTransactions transactions, app.database2.FormatOptions formatOptions, ConfigSync configRepo, CacheSync cacheSync, app.database2.MetaDao metaDao, ApiClient apiClient) {
         super();
         this.scope = scope;
         this.repo = repo;
         this.criteriaRepo = criteriaRepo;
         this.eventDao = eventDao;
         this.tagDao = tagDao;
         this.syncStore = syncStore;
         this.criteriaDaos = criteriaDaos;
         this.countSyncer = countSyncer;
         this.transactions = transactions;
         this.formatOptions = formatOptions;
         this.configRepo = configRepo;
         this.cacheSync = cacheSync;
         this.metaDao = metaDao;
         this.apiClient = apiClient;
      }

      public final bj.i_2 loadItem(long id) {
         bj.i_2 resultFlow;
         try {
            // repo.observe(id) is called right away, so an exception from it is caught below, not
            // during collection.
            SuspendFunctionWrapper itemFlow = this.repo.observe(id);
            // The trailing 1 goes to RecentRepositoryActions unchanged; l and then q wrap the
            // mapped flow in that order, with Yi.J_2.a given to q.
            resultFlow = bj.Y_2.q(bj.Y_2.l(new RecentRepositoryActions(itemFlow, this, 1)), Yi.J_2.a);
         } catch (CancellationException cancellation) {
            throw cancellation;
         } catch (Throwable error) {
            // Any Throwable other than cancellation, Errors included, becomes
            // Failure(DefaultGlobalError(error, 2)) inside a SuspendFunctionWrapper built with 2,
            // the same shape ItemFetcher and SyncCoordinator return.
            resultFlow = new SuspendFunctionWrapper(new Failure(new DefaultGlobalError(error, 2)), 2);
         }

         return resultFlow;
      }
   }
