/*
 * Groups ten dependencies, a dispatcher provider, several DAOs and option objects, and an
 * ApiClient, in public final fields. The constructor only assigns fields, so at a call site the
 * order of arguments decides which field gets each value.
 */
package app.comments.store;

import app.coroutines.CoroutineDispatcherProvider;
import app.api.ApiClient;

public final class RepoBundle {
      public final CoroutineDispatcherProvider scope;
      public final app.database2.RequestSender requestSender;
      public final app.database2.BannerDao bannerDao;
      /**
       * Despite its name, this field holds a DestinationDao, the same DAO type that
       * DestinationBundle and SponsoredLogger keep.
       */
      public final app.database2.DestinationDao database;
      public final app.database2.BackoffOptions backoffOptions;
      public final app.database2.RetryOptions retryOptions;
      public final app.database2.FormatOptions formatOptions;
      public final app.database2.DraraLixDao draraLixDao;
      public final app.database2.DeleteDao deleteDao;
      public final ApiClient apiClient;

      public RepoBundle(CoroutineDispatcherProvider scope, app.database2.RequestSender requestSender, app.database2.BannerDao bannerDao, app.database2.DestinationDao database, app.database2.BackoffOptions backoffOptions, app.database2.RetryOptions retryOptions, app.database2.FormatOptions formatOptions, app.database2.DraraLixDao draraLixDao, app.database2.DeleteDao deleteDao, ApiClient apiClient) {
         super();
         this.scope = scope;
         this.requestSender = requestSender;
         this.bannerDao = bannerDao;
         this.database = database;
         this.backoffOptions = backoffOptions;
         this.retryOptions = retryOptions;
         this.formatOptions = formatOptions;
         this.draraLixDao = draraLixDao;
         this.deleteDao = deleteDao;
         this.apiClient = apiClient;
      }
   }
