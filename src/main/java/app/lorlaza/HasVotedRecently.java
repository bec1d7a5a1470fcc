/*
 * Coroutine body that reports, as a Boolean, whether at least $days days have passed since the
 * stored last_vote time. It uses the settings' config to measure the elapsed days, and invoke
 * returns that Boolean.
 */
package app.lorlaza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.concurrent.TimeUnit;

public final class HasVotedRecently extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $days;
    public Object L$0;

    /**
     * The int argument is the day threshold, not the arity. The arity passed up is 2, and create
     * copies $days into each new instance.
     */
    public HasVotedRecently(int i, Continuation continuation) {
        super(2, continuation);
        this.$days = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppSettings appSettings = (AppSettings) obj;
        return ((HasVotedRecently) create(appSettings, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HasVotedRecently hasVotedRecently = new HasVotedRecently(this.$days, continuation);
        hasVotedRecently.L$0 = obj;
        return hasVotedRecently;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AppSettings appSettings = (AppSettings) this.L$0;
        // A missing last_vote reads as 0L. With $days set to 7, an elapsed count of 7 returns true
        // and 6 returns false, since the test is >=.
        return appSettings.getConfig().elapsedSince(appSettings.getPreferences().getLong("last_vote", 0L), TimeUnit.DAYS) >= this.$days;
    }
}
