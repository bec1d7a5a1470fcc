/*
 * Fetches a list of groups for a display section through GroupApi and runs the request via shared
 * AppHelpers routines. fetchGroupsRemote builds the Retrofit call and passes the helper a fixed
 * policy, a data mapper bound to prepareData, a fixed failure mapper and a lambda. The helper then
 * executes the call and maps the response. The ApiCallFactory methods forward to the same helpers
 * with this store and a tag, so the helpers can call back into it.
 */
package app.api;

import app.emoji.description.ResponseMapper;
import app.grouplist.GroupSection;
import app.kit.AppUtils;
import app.network.adapter.AppHelpers;
import app.result.Failure;
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.GroupApiRepresentation;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import retrofit2.Call;

import java.util.List;

public final class GroupRemoteStoreImpl implements ApiCallFactory {

    public final GroupApi groupApi;

    public final Moshi moshi;

    public GroupRemoteStoreImpl(GroupApi groupApi, Moshi moshi) {
        this.groupApi = groupApi;
        this.moshi = moshi;
    }

    public final Object fetchGroupsRemote(
            final AppUtils summaryRequest, final GroupSection section,
            Ci.c_2 continuation
    ) {
        // The list name comes from summaryRequest.getSummary() and the display section from
        // section.value. Both must be non-null objects here, or this line throws
        // NullPointerException.
        Call<ApiSuccessRepresentation<List<GroupApiRepresentation>, Void>> call = groupApi.getGroupsByList(
                summaryRequest.getSummary(), section.value
        );

        // The function reference binds this store's prepareData, taking a Response and returning
        // Object, as the data mapper. The tag string names this store to the helper, and policy
        // and failure mapper are the shared group-list constants.
        return AppHelpers.invokeWithDefaults(this, "GroupRemoteStoreImpl", call, CallPolicies.GROUP_LIST, new MapperFunctionReference(
                1,
                this,
                GroupRemoteStoreImpl.class,
                "prepareData",
                "prepareData(Lretrofit2/Response;)Ljava/lang/Object;",
                0,
                28
        ), CallMappers.GROUP_LIST, new GroupRemoteStoreLambda(this, 1), continuation, 4);
    }

    /**
     * Same forwarding as the other stores: arguments are passed to performAsync in the helper's
     * own order, not in this signature's order.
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
