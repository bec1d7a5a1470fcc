/*
 * Wraps an AndroidTemplateNotificationDao so that DeleteRowAction and RemoveItemAction can reach
 * it through their receiver.
 */
package app.comments.store;

import app.coroutines.CoroutineDispatcherProvider;

public final class DbHolder {
      public final app.database2.AndroidTemplateNotificationDao dao;

      public DbHolder(CoroutineDispatcherProvider scope, app.database2.AndroidTemplateNotificationDao dao) {
         super();
         this.dao = dao;
      }
   }
