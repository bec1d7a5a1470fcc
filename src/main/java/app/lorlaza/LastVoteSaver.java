/*
 * Writes the AppSettings config, converted with toMillis, under "last_vote" in the settings'
 * preferences, and logs an AppInternalError when the write fails. invoke binds the AppSettings
 * receiver through create, runs invokeSuspend and always returns Unit. A failed write is therefore
 * only logged and never reported to the caller.
 */
package app.lorlaza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.logging.LogErrorKt;

public final class LastVoteSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;

    public LastVoteSaver(int i, Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LastVoteSaver lastVoteSaver = (LastVoteSaver) create((AppSettings) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lastVoteSaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // create passes 2 to the super constructor and binds the first argument as receiver,
        // giving each run its own instance.
        LastVoteSaver lastVoteSaver = new LastVoteSaver(2, continuation2);
        lastVoteSaver.receiver = obj;
        return lastVoteSaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when handed a failed Result; invoke passes Unit, so it does not throw from
        // there.
        ResultKt.throwOnFailure(obj);
        AppSettings appSettings = (AppSettings) this.receiver;
        if (!appSettings.getPreferences().edit().putLong("last_vote", appSettings.getConfig().toMillis()).commit()) {
            LogErrorKt.logError("AppInternalError", null, new Exception("Default GlobalError.AppInternalError Exception"));
        }
        return Unit.INSTANCE;
    }
}
