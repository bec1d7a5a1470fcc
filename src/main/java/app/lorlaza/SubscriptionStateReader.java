package app.lorlaza;

/**
 * Coroutine body that reads "notifications_subscription_state" from LorlazaPreferences.
 */
public final class SubscriptionStateReader extends Ci.j_2 implements Ji.e_2 {

    public final LorlazaPreferences lorlazaPreferences;

    public SubscriptionStateReader(LorlazaPreferences lorlazaPreferences, Ai.e_2 continuation2) {
        super(2, continuation2);
        this.lorlazaPreferences = lorlazaPreferences;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubscriptionStateReader) j((Ai.e_2) obj2, (Yi.w_2) obj)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation2, Object obj) {
        // The receiver is not kept. Only the preferences reference is copied.
        return new SubscriptionStateReader(this.lorlazaPreferences, continuation2);
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        // Returns null when the key has never been written.
        return this.lorlazaPreferences.preferences.getString("notifications_subscription_state", null);
    }
}
