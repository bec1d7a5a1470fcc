/*
 * ApiCallFactory that keeps a CsatService and a Moshi and routes its three methods to static
 * AppHelpers routines, so its calls and error bodies go through the same helpers as the other
 * factories that use them.
 */
package app.api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.emoji.description.ResponseMapper;
import app.result.Failure;
import retrofit2.Call;
import retrofit2.Response;
import app.network.adapter.AppHelpers;

public final class ProxyCallFactory implements ApiCallFactory {
    public final CsatService api;
    public final Moshi moshi;

    public ProxyCallFactory(CsatService api, Moshi moshi) {
        this.api = api;
        this.moshi = moshi;
    }

    @Override
    public final Object executeSuspend(String name, Call call, LiveDataSlot lifecycleOwner, Function1 onSuccess, Function1 onFailure, Function2 result, Function1 onFinally, Continuation continuation) {
        // The continuation is moved to the front and this factory is passed in with the call and
        // name.
        return AppHelpers.runTransactionAsync(continuation, onSuccess, onFailure, onFinally, lifecycleOwner, result, call, this, name);
    }

    @Override
    public final Failure createAdapter(Response response, JsonAdapter jsonAdapter, ResponseMapper responseMapper) {
        // The Failure is built wholly by AppHelpers.parseErrorBody.
        return AppHelpers.parseErrorBody(response, jsonAdapter, responseMapper);
    }

    @Override
    public final Object executeWithCallback(String name, Call call, LiveDataSlot lifecycleOwner, Function1 onSuccess, Function1 onFailure, Function2 result, Function1 onFinally, ContinuationImpl continuation) {
        // The ContinuationImpl variant goes to runQueryWithParams with the same argument order.
        return AppHelpers.runQueryWithParams(continuation, onSuccess, onFailure, onFinally, lifecycleOwner, result, call, this, name);
    }
}
