/*
 * Writes an OnboardingState as its toString text under "notifications_subscription_state", the key
 * that NotificationsSubscriptionListener watches and SubscriptionStateReader reads. invoke casts
 * its first argument to Yi.w_2. j drops that argument, copying only the preferences and state into
 * a fresh instance, and l then writes synchronously.
 */
package app.lorlaza;

import app.notifications.OnboardingState;

public final class SubscriptionStateWriter extends Ci.j_2 implements Ji.e_2 {

    public final OnboardingState state;
    public final LorlazaPreferences lorlazaPreferences;

    public SubscriptionStateWriter(LorlazaPreferences lorlazaPreferences, OnboardingState onboardingState, Ai.e_2 continuation2) {
        super(2, continuation2);
        this.lorlazaPreferences = lorlazaPreferences;
        this.state = onboardingState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubscriptionStateWriter) j((Ai.e_2) obj2, (Yi.w_2) obj)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation2, Object obj) {
        return new SubscriptionStateWriter(this.lorlazaPreferences, this.state, continuation2);
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        // commit's outcome comes back boxed: TRUE if the write succeeded, FALSE if not.
        return Boolean.valueOf(this.lorlazaPreferences.preferences.edit().putString("notifications_subscription_state", this.state.toString()).commit());
    }
}
