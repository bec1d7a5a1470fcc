/*
 * Immutable holder pairing an api reference with a store reference, both fixed at construction.
 */
package subscription;

public final class SubscriptionPair {
   public final com.facebook.e_2 api;
   public final com.facebook.a_2 store;

   public SubscriptionPair(com.facebook.e_2 api, com.facebook.a_2 store) {
      this.api = api;
      this.store = store;
   }
}
