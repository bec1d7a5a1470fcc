/*
 * Builds a flow of criteria for one request. It observes criteriaDao by the request key, maps the
 * result through FlowMapper with the int 9, and wraps that in bj.Y_2.l and then bj.Y_2.q with
 * Yi.J_2.a. A failure while the flow is being built comes back as a one-value failure flow, not as
 * a thrown exception.
 */
package app.comments.store;

import java.util.concurrent.CancellationException;
import app.coroutines.CoroutineDispatcherProvider;
import app.result.Result.Failure;
import app.result.DefaultGlobalError;
import flow.SuspendFunctionWrapper;
import app.mapping.FlowMapper;
import app.requests.ItemRequest;
import app.sync.LinkSync;

public final class ItemFetcher {
      public final CoroutineDispatcherProvider scope;
      public final app.database2.CriteriaDao criteriaDao;
      public final app.database2.DraraLixDao draraLixDao;
      public final LinkSync linkSync;
      public final app.database2.UserActivityDao userActivity;

      public ItemFetcher(CoroutineDispatcherProvider scope, app.database2.CriteriaDao criteriaDao, app.database2.DraraLixDao draraLixDao, LinkSync linkSync, app.database2.UserActivityDao userActivity) {
         super();
         this.scope = scope;
         this.criteriaDao = criteriaDao;
         this.draraLixDao = draraLixDao;
         this.linkSync = linkSync;
         this.userActivity = userActivity;
      }

      public final bj.i_2 fetchItem(ItemRequest request) {
         bj.i_2 resultFlow;
         try {
            SuspendFunctionWrapper criteriaFlow = this.criteriaDao.observe(request.key());
            resultFlow = bj.Y_2.q(bj.Y_2.l(new FlowMapper(criteriaFlow, 9)), Yi.J_2.a);
         } catch (CancellationException cancellation) {
            throw cancellation;
         } catch (Throwable e) {
            resultFlow = new SuspendFunctionWrapper(new Failure(new DefaultGlobalError(e, 2)), 2);
         }

         return resultFlow;
      }
   }
