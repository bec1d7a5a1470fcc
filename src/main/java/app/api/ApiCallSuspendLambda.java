package app.api;

import app.image.ImageTransformation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import retrofit2.Call;

import java.io.IOException;

/**
 * Suspending block that executes the given call synchronously.
 */
public final class ApiCallSuspendLambda extends Ci.j_2 implements Function2 {

    public final Call call;

    /**
     * Each run gets a new instance bound to the same Call. A Retrofit Call can be executed only
     * once, so a second run fails.
     */
    @Override
    public final Continuation j(Continuation completion, Object value) {
        return new ApiCallSuspendLambda(call, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Yi.w_2 coroutineScope = (Yi.w_2) scope;
        return ((ApiCallSuspendLambda) j((Continuation) completion, coroutineScope)).l(wi.A_2.a);
    }

    /**
     * Runs the call on the current thread and blocks until the response arrives. Any failure
     * passed in is rethrown before the request starts.
     */
    @Override
    public final Object l(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        try {
            // An IOException leaves unwrapped even though l does not declare it, so callers can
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
