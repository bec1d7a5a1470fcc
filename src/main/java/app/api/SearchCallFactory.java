/*
 * ApiCallFactory for search that keeps the search API, a session store, an HTTP client, an error
 * handler and Moshi as public fields, while its three interface methods forward to static
 * AppHelpers routines as ConfigCallFactory and ProxyCallFactory do.
 */
package app.api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import app.api.ErrorHandler;
import http.HttpClient;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.emoji.description.ResponseMapper;
import app.result.Failure;
import retrofit2.Call;
import retrofit2.Response;
import app.api.ApiClient;
import app.network.adapter.AppHelpers;

public final class SearchCallFactory implements ApiCallFactory {
    public final HttpClient client;
    public final ErrorHandler errorHandler;
    public final Moshi moshi;
    public final ApiClient sessionStore;
    public final SearchApi searchApi;

    /**
     * Constructor order differs from field order: searchApi comes first and Moshi last.
     */
    public SearchCallFactory(SearchApi searchApi, ApiClient sessionStore, HttpClient client, ErrorHandler errorHandler, Moshi moshi) {
        this.searchApi = searchApi;
        this.sessionStore = sessionStore;
        this.client = client;
        this.errorHandler = errorHandler;
        this.moshi = moshi;
    }

    @Override
    public final Object executeSuspend(String name, Call call, LiveDataSlot lifecycleOwner, Function1 onSuccess, Function1 onFailure, Function2 result, Function1 onFinally, Continuation continuation) {
        // Hands the continuation first, then the callbacks, lifecycle owner, result function,
        // call, this factory and name to runTransactionAsync.
        return AppHelpers.runTransactionAsync(continuation, onSuccess, onFailure, onFinally, lifecycleOwner, result, call, this, name);
    }

    @Override
    public final Failure createAdapter(Response response, JsonAdapter jsonAdapter, ResponseMapper responseMapper) {
        // Failure creation is left wholly to AppHelpers.parseErrorBody.
        return AppHelpers.parseErrorBody(response, jsonAdapter, responseMapper);
    }

    @Override
    public final Object executeWithCallback(String name, Call call, LiveDataSlot lifecycleOwner, Function1 onSuccess, Function1 onFailure, Function2 result, Function1 onFinally, ContinuationImpl continuation) {
        // The continuation-based path uses runQueryWithParams with the same argument order as
        // executeSuspend.
        return AppHelpers.runQueryWithParams(continuation, onSuccess, onFailure, onFinally, lifecycleOwner, result, call, this, name);
    }
}
