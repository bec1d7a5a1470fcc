/*
 * Bundles a dispatcher provider, a GroupDao, a GroupListDao and a SyncSource in public final
 * fields; the class has no behaviour of its own, so all work happens in code that reads these
 * fields.
 */
package app.comments.store;

import app.coroutines.CoroutineDispatcherProvider;
import app.sync.SyncSource;

public final class ItemSyncer {
      public final CoroutineDispatcherProvider scope;
      public final app.database2.GroupDao groupDao;
      public final app.database2.GroupListDao groupListDao;
      public final SyncSource syncSource;

      public ItemSyncer(CoroutineDispatcherProvider scope, app.database2.GroupDao groupDao, app.database2.GroupListDao groupListDao, SyncSource syncSource) {
         super();
         this.scope = scope;
         this.groupDao = groupDao;
         this.groupListDao = groupListDao;
         this.syncSource = syncSource;
      }
   }
