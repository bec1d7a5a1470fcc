/*
 * Returns the stored subscription state string, or null when the key is unset, because the default
 * passed is null. invoke casts its first argument to CoroutineScope. create ignores that argument
 * and builds a fresh instance on the same preferences, and invokeSuspend then reads synchronously.
 */
package app.lorlaza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that reads "notifications_subscription_state" from LorlazaPreferences.
 */
public final class SubscriptionStateReader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LorlazaPreferences lorlazaPreferences;

    public SubscriptionStateReader(LorlazaPreferences lorlazaPreferences, Continuation continuation2) {
        super(2, continuation2);
        this.lorlazaPreferences = lorlazaPreferences;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubscriptionStateReader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Only the preferences carry over to the new instance; the scope is not stored.
        return new SubscriptionStateReader(this.lorlazaPreferences, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when handed a failed Result; invoke passes Unit, so it does not throw from
        // there.
        ResultKt.throwOnFailure(obj);
        // Values written by SubscriptionStateWriter come back here as OnboardingState.toString
        // text.
        return this.lorlazaPreferences.preferences.getString("notifications_subscription_state", null);
    }
}
