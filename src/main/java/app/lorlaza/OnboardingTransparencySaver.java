/*
 * Sets "show_onboarding_transparency_money" to 0 in the AppSettings preferences and returns the
 * outcome as a value. Unlike the vote savers, invoke passes invokeSuspend's result back, so the
 * caller gets either Success of Unit or a Failure with DefaultGlobalError.
 */
package app.lorlaza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.result.Result.Failure;
import app.result.Result.Success;
import app.result.DefaultGlobalError;

public final class OnboardingTransparencySaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;

    public OnboardingTransparencySaver(int i, Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OnboardingTransparencySaver) create((AppSettings) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // create passes 2 to the super constructor and binds the AppSettings receiver.
        OnboardingTransparencySaver onboardingTransparencySaver = new OnboardingTransparencySaver(2, continuation2);
        onboardingTransparencySaver.receiver = obj;
        return onboardingTransparencySaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // putInt with 0 replaces whatever int was stored. commit returns false on a failed write,
        // which selects the Failure branch.
        return ((AppSettings) this.receiver).getPreferences().edit().putInt("show_onboarding_transparency_money", 0).commit() ? new Success(Unit.INSTANCE) : new Failure(new DefaultGlobalError());
    }
}
