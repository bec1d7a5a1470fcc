/*
 * Coroutine body that resets two vote-prompt preferences, vote_prompt_visibility and last_vote, to
 * 0 in one editor commit. invoke binds a fresh copy to the AppSettings argument through create,
 * runs the body once and returns Unit whatever the outcome.
 */
package app.lorlaza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.logging.LogErrorKt;

public final class ClearLorreZa extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public ClearLorreZa(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppSettings appSettings = (AppSettings) obj;
        ClearLorreZa clearLorreZa = (ClearLorreZa) create(appSettings, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        clearLorreZa.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create passes 2 as the arity and stores the settings in L$0, which invokeSuspend casts
        // back. The copy made here is what runs, not the receiver.
        ClearLorreZa clearLorreZa = new ClearLorreZa(2, continuation);
        clearLorreZa.L$0 = obj;
        return clearLorreZa;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // commit writes synchronously and applies both values together or neither. It returns
        // false on failure, and a failure is only logged, never thrown.
        if (!((AppSettings) this.L$0).getPreferences().edit().putLong("vote_prompt_visibility", 0L).putLong("last_vote", 0L).commit()) {
            LogErrorKt.logError("AppInternalError", null, new Exception("Default GlobalError.AppInternalError Exception"));
        }
        return Unit.INSTANCE;
    }
}
