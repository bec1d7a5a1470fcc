/*
 * Coroutine body that sets only last_vote back to 0L in the AppSettings preferences and leaves
 * other keys as they are. invoke binds a fresh copy through create and runs it. A failed commit is
 * logged with an AppInternalError message rather than thrown, so callers cannot see it.
 */
package app.lorlaza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.logging.LogErrorKt;

public final class ResetLastVote extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public ResetLastVote(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppSettings appSettings = (AppSettings) obj;
        ResetLastVote resetLastVote = (ResetLastVote) create(appSettings, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is ignored. invoke always returns Unit.INSTANCE.
        resetLastVote.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The AppSettings is stored in L$0 of the new copy, and the arity passed up is 2.
        ResetLastVote resetLastVote = new ResetLastVote(2, continuation);
        resetLastVote.L$0 = obj;
        return resetLastVote;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // commit writes synchronously and returns false when the write fails, which is the only
        // case that reaches the log call.
        if (!((AppSettings) this.L$0).getPreferences().edit().putLong("last_vote", 0L).commit()) {
            LogErrorKt.logError("AppInternalError", null, new Exception("Default GlobalError.AppInternalError Exception"));
        }
        return Unit.INSTANCE;
    }
}
