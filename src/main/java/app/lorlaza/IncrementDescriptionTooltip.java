/*
 * Coroutine body that adds one to the description_suggestion_tooltip_visibility count in the
 * AppSettings preferences and reports the write as a Result. invoke returns that Result to the
 * caller rather than Unit, so callers can tell a stored count from a failed write.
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

public final class IncrementDescriptionTooltip extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public IncrementDescriptionTooltip(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppSettings appSettings = (AppSettings) obj;
        return ((IncrementDescriptionTooltip) create(appSettings, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create builds the copy that actually runs, with arity 2 and the AppSettings in L$0,
        // which invokeSuspend later casts back.
        IncrementDescriptionTooltip incrementDescriptionTooltip = new IncrementDescriptionTooltip(2, continuation);
        incrementDescriptionTooltip.L$0 = obj;
        return incrementDescriptionTooltip;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the body is resumed with a failed Kotlin Result. invoke
        // always resumes with Unit, so on that path it passes through.
        ResultKt.throwOnFailure(obj);
        AppSettings appSettings = (AppSettings) this.L$0;
        // A missing key starts from 0, so the first call stores 1, and a stored 4 becomes 5. A
        // failed commit returns a Failure instead of throwing.
        if (appSettings.getPreferences().edit().putInt("description_suggestion_tooltip_visibility", appSettings.getPreferences().getInt("description_suggestion_tooltip_visibility", 0) + 1).commit()) {
            return new Success(Unit.INSTANCE);
        }
        return new Failure(new DefaultGlobalError());
    }
}
