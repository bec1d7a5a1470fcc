/*
 * Groups a dispatcher provider, a DestinationDao, a BannerSync, a DetailDao and an ApiClient in
 * public final fields set once in the constructor; the class has no behaviour of its own, so
 * callers read the fields directly.
 */
package app.comments.store;

import app.coroutines.CoroutineDispatcherProvider;
import app.api.ApiClient;
import app.sync.BannerSync;

public final class DestinationBundle {
      public final CoroutineDispatcherProvider scope;
      public final app.database2.DestinationDao destinationDao;
      public final BannerSync bannerSync;
      public final app.database2.DetailDao detailDao;
      public final ApiClient apiClient;

      public DestinationBundle(CoroutineDispatcherProvider scope, app.database2.DestinationDao destinationDao, BannerSync bannerSync, app.database2.DetailDao detailDao, ApiClient apiClient) {
         super();
         this.scope = scope;
         this.destinationDao = destinationDao;
         this.bannerSync = bannerSync;
         this.detailDao = detailDao;
         this.apiClient = apiClient;
      }
   }
