/*
 * A flow that collects its upstream through a ThreadIconSync built from the downstream collector,
 * the SyncCoordinator and a thread id, so every upstream emission reaches that ThreadIconSync
 * before anything else.
 */
package app.comments.store;

import flow.SuspendFunctionWrapper;

public final class PagedFlow implements bj.i_2 {

         public final SuspendFunctionWrapper upstream;
         public final SyncCoordinator coordinator;
         public final long threadId;

         public PagedFlow(SuspendFunctionWrapper upstream, SyncCoordinator coordinator, long threadId) {
            super();
            this.upstream = upstream;
            this.coordinator = coordinator;
            this.threadId = threadId;
         }

         @Override
         public final Object b(bj.j_2 collector, Ai.e_2 continuation) {
            Object outcome = this.upstream.b(new ThreadIconSync(collector, this.coordinator, this.threadId), continuation);
            // A COROUTINE_SUSPENDED outcome is passed up unchanged; any other outcome is replaced
            // with wi.A_2.a.
            return outcome == Bi.a_2.COROUTINE_SUSPENDED ? outcome : wi.A_2.a;
         }
      }
