/*
 * Holds the DAOs for sponsored items and a callable reference, built in the constructor, to
 * logSponsoredItems on one static SponsoredItemsLogger shared by every instance.
 */
package app.comments.store;

import app.coroutines.CoroutineDispatcherProvider;
import app.consent.ui2.ReferenceDispatcher;

public final class SponsoredLogger {
      public final CoroutineDispatcherProvider scope;
      public final app.database2.DestinationDao sponsoredRepo;
      public final app.database2.SponsoredCriteriaDao analyticsRepo;
      public final Ji.c_2 logAction;
      public static final SponsoredItemsLogger logger = new SponsoredItemsLogger();

      public SponsoredLogger(CoroutineDispatcherProvider scope, app.database2.DestinationDao sponsoredRepo, app.database2.SponsoredCriteriaDao analyticsRepo) {
         super();
         // The descriptor (Ljava/util/Map;)V names a method that takes a Map and returns void;
         // because the reference points at the static logger, every SponsoredLogger logs through
         // the same object.
         ReferenceDispatcher logReference = new ReferenceDispatcher(1, logger, SponsoredItemsLogger.class, "logSponsoredItems", "logSponsoredItems(Ljava/util/Map;)V", 0, 25);
         this.scope = scope;
         this.sponsoredRepo = sponsoredRepo;
         this.analyticsRepo = analyticsRepo;
         this.logAction = logReference;
      }
}
