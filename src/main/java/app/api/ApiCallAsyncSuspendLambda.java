/*
 * Coroutine body that runs one Retrofit call synchronously on whichever thread runs the coroutine
 * and returns the raw Response as its result. invoke builds a fresh instance through create, then
 * runs invokeSuspend on it. The body never suspends, so it finishes in one pass. The arity of 2
 * given to the superclass matches the Function2 shape of scope plus continuation.
 */
package app.api;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import retrofit2.Call;

import java.io.IOException;

/**
 * Suspending block that executes the given call synchronously.
 */
public final class ApiCallAsyncSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Every instance that create makes shares this same Call, and Retrofit lets a Call execute
     * only once: a second run throws IllegalStateException.
     */
    public final Call call;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApiCallAsyncSuspendLambda(call, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((ApiCallAsyncSuspendLambda) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, throwOnFailure rethrows it here and the
        // call never runs.
        ResultKt.throwOnFailure(result);
        try {
            return call.execute();
        } catch (IOException e) {
            // The IOException leaves unwrapped, so callers can still catch it by type.
            throw ApiCallAsyncSuspendLambda.<RuntimeException>rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable throwable) throws E {
        throw (E) throwable;
    }

    public ApiCallAsyncSuspendLambda(Call call, Continuation completion) {
        super(2, completion);
        this.call = call;
    }
}
