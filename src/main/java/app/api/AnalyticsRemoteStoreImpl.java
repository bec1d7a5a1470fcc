/*
 * Adapts the analytics API to ApiCallFactory by forwarding every factory method to shared
 * AppHelpers routines. Those routines execute calls, map results and turn error responses into a
 * Failure. This store and a tag go along so the helpers can call back into it.
 */
package app.api;

import app.emoji.description.ResponseMapper;
import app.network.adapter.AppHelpers;
import app.result.Failure;
import com.squareup.moshi.JsonAdapter;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import retrofit2.Call;

public final class AnalyticsRemoteStoreImpl implements ApiCallFactory {

    public final AnalyticsEventApi analyticsApi;

    public AnalyticsRemoteStoreImpl(AnalyticsEventApi analyticsApi) {
        this.analyticsApi = analyticsApi;
    }

    /**
     * Hands a ready-made Call<Void> to the shared async helper with null in the mapping slot, and
     * returns whatever that helper yields for the given continuation.
     */
    public final Object reportEventRemote(String tag, Call<Void> call, Continuation continuation) {
        return AppHelpers.invokeAsyncWithArgs(continuation, null, call, this, tag);
    }

    /**
     * Forwards the arguments in a different order than this signature declares, so a change to
     * either side must keep them matched.
     */
    @Override
    public final Object executeAsync(String tag, Call call, CallPolicy policy, Ji.c_2 dataMapper, Ji.c_2 failureMapper,
            Function2 callHandler, Ji.c_2 resultMapper, Continuation continuation) {
        return AppHelpers.performAsync(continuation, dataMapper, failureMapper, resultMapper, policy, callHandler, call, this, tag);
    }

    @Override
    public final Failure toFailure(Oj.P_2 response, JsonAdapter adapter, ResponseMapper mapper) {
        return AppHelpers.parseFailure(response, adapter, mapper);
    }

    @Override
    public final Object executeCall(String tag, Call call, CallPolicy policy, Ji.c_2 dataMapper, Ji.c_2 failureMapper,
            Function2 callHandler, Ji.c_2 resultMapper, Ci.c_2 continuation) {
        return AppHelpers.performCall(continuation, dataMapper, failureMapper, resultMapper, policy, callHandler, call, this, tag);
    }
}
