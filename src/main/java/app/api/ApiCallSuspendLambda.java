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
public final class ApiCallSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Call call;

    /**
     * Each run gets a new instance bound to the same Call. A Retrofit Call can be executed only
     * once, so a second run fails.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApiCallSuspendLambda(call, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((ApiCallSuspendLambda) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Runs the call on the current thread and blocks until the response arrives. Any failure
     * passed in is rethrown before the request starts.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            // An IOException leaves unwrapped even though invokeSuspend does not declare it, so callers can
            // still catch it by type.
            return call.execute();
        } catch (IOException e) {
            throw ApiCallSuspendLambda.<RuntimeException>rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable throwable) throws E {
        throw (E) throwable;
    }

    public ApiCallSuspendLambda(Call call, Continuation completion) {
        super(2, completion);
        this.call = call;
    }
}
