/*
 * SubscriptionSource implementation that only stores the api reference it is given.
 */
package subscription;

public final class SubscriptionRepository implements SubscriptionSource {
   public final com.facebook.e_2 api;

   public SubscriptionRepository(com.facebook.e_2 api) {
      this.api = api;
   }
}
