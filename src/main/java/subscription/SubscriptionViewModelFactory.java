/*
 * Holder for the ApiClient, EventTracker and SubscriptionNavigator given to its constructor; it
 * keeps them in final fields and adds no behaviour of its own.
 */
package subscription;

import analytics.EventTracker;

import app.api.ApiClient;

public final class SubscriptionViewModelFactory {
   public final SubscriptionNavigator navigator;
   public final ApiClient useCase;
   public final EventTracker tracker;

   public SubscriptionViewModelFactory(ApiClient useCase, EventTracker tracker, SubscriptionNavigator navigator, SubscriptionCallbacks callbacks) {
      this.useCase = useCase;
      this.tracker = tracker;
      this.navigator = navigator;
   }
}
