package app.lorlaza;

import app.result.Result.Failure;
import app.result.Result.Success;
import app.result.DefaultGlobalError;

/**
 * Coroutine body that sets "show_onboarding_transparency_money" to 0.
 */
public final class OnboardingTransparencySaver extends Ci.j_2 implements Ji.e_2 {
    public Object receiver;

    public OnboardingTransparencySaver(int i, Ai.e_2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the savers that return unit, this returns what l gives back, so the caller sees a
        // write failure.
        return ((OnboardingTransparencySaver) j((Ai.e_2) obj2, (AppSettings) obj)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation2, Object obj) {
        OnboardingTransparencySaver onboardingTransparencySaver = new OnboardingTransparencySaver(2, continuation2);
        onboardingTransparencySaver.receiver = obj;
        return onboardingTransparencySaver;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        // Success(unit) when commit() reports the write as stored, otherwise Failure with a
        // DefaultGlobalError.
        return ((AppSettings) this.receiver).preferences.edit().putInt("show_onboarding_transparency_money", 0).commit() ? new Success(wi.A_2.a) : new Failure(new DefaultGlobalError(null, 3));
    }
}
