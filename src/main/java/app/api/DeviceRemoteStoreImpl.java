package app.api;

import app.emoji.description.ResponseMapper;
import app.network.adapter.AppHelpers;
import app.result.Failure;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import retrofit2.Call;

/**
 * Remote store for device registration. Each method forwards to AppHelpers. The arguments are
 * reordered to its signature, with the continuation first and the tag last.
 */
public final class DeviceRemoteStoreImpl implements ApiCallFactory {

    public final DeviceApi deviceApi;

    public final Moshi moshi;

    public DeviceRemoteStoreImpl(DeviceApi deviceApi, Moshi moshi) {
        this.deviceApi = deviceApi;
        this.moshi = moshi;
    }

    @Override
    public final Object executeAsync(String tag, Call call, CallPolicy policy, Ji.c_2 dataMapper, Ji.c_2 failureMapper,
            Function2 callHandler, Ji.c_2 resultMapper, Continuation continuation) {
        return AppHelpers.performAsync(continuation, dataMapper, failureMapper, resultMapper, policy, callHandler, call, this, tag);
    }

    /**
     * Error parsing is delegated to AppHelpers without any change.
     */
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
