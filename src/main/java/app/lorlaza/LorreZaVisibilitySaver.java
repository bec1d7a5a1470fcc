/*
 * Writes the AppSettings config as toMillis under "vote_prompt_visibility" in the settings'
 * preferences, and logs an AppInternalError when the write fails. It follows the same steps as
 * LastVoteSaver with a different key. create binds the AppSettings receiver, and invokeSuspend
 * does the write synchronously.
 */
package app.lorlaza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.logging.LogErrorKt;

public final class LorreZaVisibilitySaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;

    public LorreZaVisibilitySaver(int i, Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invokeSuspend's result is discarded and unit is always returned, so a failed write never
        // reaches the caller.
        LorreZaVisibilitySaver lorreZaVisibilitySaver = (LorreZaVisibilitySaver) create((AppSettings) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lorreZaVisibilitySaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // create passes 2 to the super constructor and binds the first argument as receiver,
        // giving each run its own instance.
        LorreZaVisibilitySaver lorreZaVisibilitySaver = new LorreZaVisibilitySaver(2, continuation2);
        lorreZaVisibilitySaver.receiver = obj;
        return lorreZaVisibilitySaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when handed a failed Result; invoke passes Unit, so it does not throw from
        // there.
        ResultKt.throwOnFailure(obj);
        AppSettings appSettings = (AppSettings) this.receiver;
        // commit returns false when the write fails, which is the one case that logs.
        if (!appSettings.getPreferences().edit().putLong("vote_prompt_visibility", appSettings.getConfig().toMillis()).commit()) {
            // The Exception is created here, so its stack trace points at this method rather than
            // at the write itself.
            LogErrorKt.logError("AppInternalError", null, new Exception("Default GlobalError.AppInternalError Exception"));
        }
        return Unit.INSTANCE;
    }
}
