/*
 * Connects the user activity API client to a local store: each operation makes a network call and,
 * on success, either maps the reply into presentation models or updates the local store. A network
 * Failure returns early, before anything reaches the local store. Every store change goes through
 * TopDisplayTemplateParser.runInStore with a SaveListCoroutine or ClearCacheCoroutine against
 * userActivityLocalStore, the same store SaveActivityGroupsLambda reaches through this class's
 * public field. The three flow overrides only forward their arguments to CursorQueries.
 */
package app.useractivity2

import pepper.models.PaginationCursor
import app.paging.SyncRequest
import app.useractivity.model.UserActivityEntry
import com.pelnono.presentation.useractivity.UserActivityGroup
import app.useractivity.model.UserActivityItem
import retrofit2.Call
import app.result.Result.Failure
import app.links.ProductLinks
import app.result.Result
import app.result.Result.Success
import app.coroutines.CoroutineDispatcherProvider
import Ji.a_2
import Ji.c_2
import Ci.j_2
import app.flow.CollectorContinuation
import coroutines.FlowCollectorFactory
import aj.u_2
import app.comments.store.ClearCacheCoroutine
import app.comments.store.ReferralUseCaseHolder
import app.comments.store.SaveListCoroutine
import bj.i_2
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.UserActivityApiRepresentation
import com.pelnono.network.apirepresentation.UserActivityGroupApiRepresentation
import app.submission2.CursorQueries
import app.useractivity.api.ActivityGroupsResponse
import app.api.ActivityApiClient
import app.api.ApiErrorCheck
import app.api.ApiFunctionReference
import app.api.NetworkCallCheck
import app.api.ResponseMapper
import app.api.UserActivityDataMapper
import app.api.ValidationFunction
import app.templates.TopDisplayTemplateParser
import app.alneria.ListUtil
import app.ui.compose.ensureValueResult
import app.ui.compose2.UiHelpers2
import app.network.adapter.AppHelpers

/**
 * userActivityLocalStore is public so code holding the repository, such as
 * SaveActivityGroupsLambda, writes into the same store these methods use.
 */
class UserActivityRepository(
    val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    val userActivityLocalStore: ReferralUseCaseHolder,
    val userActivityRemoteStore: ActivityApiClient
) : FlowCollectorFactory {

    /**
     * Fetches activity groups and copies them three levels deep into UserActivityGroup,
     * UserActivityEntry and UserActivityItem without touching the local store; a Failure from the
     * transaction is returned as is.
     */
    suspend fun fetchUserActivityGroups(): Result<out List<UserActivityGroup>> {
        val remoteStore = userActivityRemoteStore

        val call: Call<out ApiSuccessRepresentation<List<UserActivityGroupApiRepresentation>, Void>> =
            remoteStore.api.getUserActivityGroups()
        val validation = ValidationFunction(26)

        val callCheck = NetworkCallCheck.ACTIVITY_LIST

        val prepareData = ApiFunctionReference(
            1, remoteStore, ActivityApiClient::class.java, "prepareData",
            "prepareData(Lretrofit2/Response;)Ljava/lang/Object;", 0, 9
        )

        val errorCheck = ApiErrorCheck.ACTIVITY_LIST

        // The pending call, the per-endpoint check, prepareData reference, mapper, validation and
        // error check, plus the string tag, all go to runTransactionAsync, which yields either
        // Success with the API groups or Failure.
        val result = AppHelpers.runTransactionAsync(callCheck, prepareData,
            ResponseMapper(remoteStore, 0), validation, errorCheck, call, remoteStore,
            "PepperActivityListRemoteStoreImpl")

        return when (result) {
            is Success -> {
                // inline map: List<ActivityGroup> -> List<UserActivityGroup>
                val output = ArrayList<UserActivityGroup>((result.value as? Collection<*>)?.size ?: 10)
                for (group in result.value) {
                    // inline map: group.entries -> List<UserActivityEntry>
                    val entries = ArrayList<UserActivityEntry>((group.entries as? Collection<*>)?.size ?: 10)
                    for (entry in group.entries) {
                        // inline map: entry.items -> List<UserActivityItem>
                        val items = ArrayList<UserActivityItem>((entry.items as? Collection<*>)?.size ?: 10)
                        // Items keep only id, title and enabled; an entry with 2 API items yields
                        // 2 UserActivityItem in the same order.
                        for (item in entry.items) {
                            items.add(UserActivityItem(
                                id = item.id,
                                title = item.title,
                                enabled = item.enabled
                            ))
                        }
                        entries.add(UserActivityEntry(
                            id = entry.id,
                            title = entry.title,
                            subtitle = entry.subtitle,
                            items = items,
                            isRead = entry.isRead,
                            isPinned = entry.isPinned
                        ))
                    }
                    output.add(UserActivityGroup(
                        id = group.id,
                        title = group.title,
                        subtitle = group.subtitle,
                        entries = entries
                    ))
                }
                // Groups, entries and items keep the API order, since every loop appends in
                // iteration order.
                Success(output)
            }
            is Failure -> result
        }
    }

    /**
     * Loads one page of activities for the request's cursor and saves it to the local store; the
     * Boolean comes from the store's reply, not from the network call.
     */
    suspend fun synchronizeActivities(request: SyncRequest): Result<out Boolean> {
        val remoteStore = userActivityRemoteStore
        val cursor: PaginationCursor = request.cursor

        // Ordinal 0 passes the cursor as the second argument, ordinal 1 passes null there and the
        // cursor third; any other ordinal throws NoWhenBranchMatchedException.
        val fetched = when (request.kind.ordinal) {
            0 -> UiHelpers2.fetchUserActivityList(remoteStore, cursor)
            1 -> UiHelpers2.fetchUserActivityList(remoteStore, null, cursor)
            else -> throw NoWhenBranchMatchedException()
        }

        val list = when (fetched) {
            is Success -> fetched.value
            is Failure -> return fetched
        }

        // Saved with the second SaveListCoroutine argument false, unlike SaveActivityGroupsLambda,
        // which passes true.
        val saved = TopDisplayTemplateParser.runInStore(
            SaveListCoroutine(list, false, null),
            userActivityLocalStore
        )

        // The result is true only when the store's value converts to 0: a saved value of 0 gives
        // Success(true), 5 gives Success(false); store failures pass through unchanged.
        return when (saved) {
            is Success -> Success(saved.value.toInt() == 0)
            is Failure -> saved
        }
    }

    /**
     * Marks one activity as read on the server, handing the optional timestamp to the API as
     * given, then saves the returned response in the local store.
     */
    suspend fun markAsRead(activityId: Long, timestamp: Long?): Result<out Any?> {
        val remoteStore = userActivityRemoteStore

        val call: Call<out ApiSuccessRepresentation<UserActivityApiRepresentation, Void>> =
            remoteStore.api.markUserActivityAsRead(activityId, timestamp)
        val validation = ValidationFunction(27)

        val callCheck = NetworkCallCheck.MARK_AS_READ
        val prepareData = ApiFunctionReference(
            1, remoteStore, ActivityApiClient::class.java, "prepareData",
            "prepareData(Lretrofit2/Response;)Ljava/lang/Object;", 0, 12
        )
        val dataMapper = UserActivityDataMapper(remoteStore, 1)
        // toMarkAsReadSpecificError is handed to runQueryWithParams as this endpoint's own error
        // mapping, alongside the shared prepareData reference and data mapper.
        val specificError = ApiFunctionReference(
            1, remoteStore, ActivityApiClient::class.java, "toMarkAsReadSpecificError",
            "toMarkAsReadSpecificError(Lretrofit2/Response;)Lcom/pelnono/commontools/Failure;", 0, 13
        )

        val response = AppHelpers.runQueryWithParams(callCheck, prepareData, specificError, validation,
            dataMapper, call, remoteStore, "PepperActivityListRemoteStoreImpl")

        val groupsResponse: ActivityGroupsResponse = when (response) {
            is Success -> response.value
            is Failure -> return response
        }

        // ListUtil.asList puts the single response into the list form SaveListCoroutine takes, so
        // it goes through the same save path as the paged sync.
        val list = ListUtil.asList(groupsResponse)
        val saved = TopDisplayTemplateParser.runInStore(
            SaveListCoroutine(list, false, null),
            userActivityLocalStore
        )

        // A store failure is cast to app.result.Failure and wrapped in ProductLinks, so callers
        // get store errors in a different shape from network errors, which return unchanged above.
        val mapped = when (saved) {
            is Success -> saved
            is Failure -> Failure(ProductLinks(saved.error as app.result.Failure))
        }

        return ensureValueResult(mapped)
    }

    /**
     * Clears activities on the server first; the local cache is cleared only after that call
     * succeeds, so a network Failure leaves cached data in place.
     */
    suspend fun clearUserActivities(): Result<Unit> {
        val remoteStore = userActivityRemoteStore
        val result = remoteStore.executeCall("PepperActivityListRemoteStoreImpl", remoteStore.api.clearUserActivities())
        if (result is Failure) return result

        TopDisplayTemplateParser.runInStore(
            ClearCacheCoroutine(2, null),
            userActivityLocalStore
        )
        return Success(Unit)
    }

    /**
     * Forwards every argument unchanged and in the same order to
     * CursorQueries.collectInternalLegacy; collectInternal below does the same but takes a j_2
     * continuation instead of CollectorContinuation.
     */
    override fun collectInternalLegacy(
        request: u_2,
        dispatcher: CoroutineDispatcherProvider,
        onStart: c_2,
        onCollect: c_2,
        onError: Function2<*, *, *>,
        onComplete: c_2,
        onCancel: a_2,
        transform: Function2<*, *, *>,
        onFinally: c_2,
        onFailure: Function2<*, *, *>,
        continuation: CollectorContinuation
    ): Any? = CursorQueries.collectInternalLegacy(
        request,
        dispatcher,
        onStart,
        onCollect,
        onError,
        onComplete,
        onCancel,
        transform,
        onFinally,
        onFailure,
        continuation
    )

    /**
     * Builds the state flow through CursorQueries with this repository as its source and transform
     * passed as the strategy, and passes null for both parentSource and onReady.
     */
    override fun createStateFlow(
        dispatcher: CoroutineDispatcherProvider,
        onStart: c_2,
        onCollect: Function2<*, *, *>,
        onError: c_2,
        onComplete: c_2,
        onCancel: a_2,
        transform: Function2<*, *, *>
    ): i_2 = CursorQueries.createStateFlow(
        repository = this,
        dispatcherProvider = dispatcher,
        onStart = onStart,
        onCollect = onCollect,
        onError = onError,
        onComplete = onComplete,
        onCancel = onCancel,
        strategy = transform,
        parentSource = null,
        onReady = null
    )

    override fun collectInternal(
        request: u_2,
        dispatcher: CoroutineDispatcherProvider,
        onStart: c_2,
        onCollect: c_2,
        onError: Function2<*, *, *>,
        onComplete: c_2,
        onCancel: a_2,
        transform: Function2<*, *, *>,
        onFinally: c_2,
        onFailure: Function2<*, *, *>,
        continuation: j_2
    ): Any? = CursorQueries.collectInternal(
        request,
        dispatcher,
        onStart,
        onCollect,
        onError,
        onComplete,
        onCancel,
        transform,
        onFinally,
        onFailure,
        continuation
    )
}
