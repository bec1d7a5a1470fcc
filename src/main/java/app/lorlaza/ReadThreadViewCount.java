/*
 * Coroutine body that reads the thread_list_view_count integer from the AppSettings preferences
 * and returns it boxed, writing nothing. invoke returns that Integer to the caller.
 */
package app.lorlaza;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class ReadThreadViewCount extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public ReadThreadViewCount(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppSettings appSettings = (AppSettings) obj;
        return ((ReadThreadViewCount) create(appSettings, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create builds the running copy with arity 2 and the AppSettings in L$0.
        ReadThreadViewCount readThreadViewCount = new ReadThreadViewCount(2, continuation);
        readThreadViewCount.L$0 = obj;
        return readThreadViewCount;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A missing key yields 0, so a read made before any count is stored returns 0 rather than
        // failing.
        int i = ((AppSettings) this.L$0).getPreferences().getInt("thread_list_view_count", 0);
        return new Integer(i);
    }
}
