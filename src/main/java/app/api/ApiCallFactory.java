/*
 * Contract for helpers that run a Retrofit Call either as a suspending operation or through a
 * continuation, reporting through success, failure, result and finally callbacks, and that turn an
 * error Response into a Failure.
 */
package app.api;

import com.squareup.moshi.JsonAdapter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.emoji.description.ResponseMapper;
import app.result.Failure;
import retrofit2.Call;
import retrofit2.Response;

public interface ApiCallFactory {
    /**
     * Both execute methods take the same callbacks and differ only in the continuation type they
     * accept.
     */
    Object executeSuspend(String name, Call call, LiveDataSlot lifecycleOwner, Function1 onSuccess, Function1 onFailure, Function2 result, Function1 onFinally, Continuation continuation);

    Failure createAdapter(Response response, JsonAdapter jsonAdapter, ResponseMapper responseMapper);

    Object executeWithCallback(String name, Call call, LiveDataSlot lifecycleOwner, Function1 onSuccess, Function1 onFailure, Function2 result, Function1 onFinally, ContinuationImpl continuation);
}
