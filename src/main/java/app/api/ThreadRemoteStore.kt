/*
 * Fetches and updates threads over the network: thread detail, paged thread lists and post, edit
 * or draft updates each run a ThreadApi call through AppHelpers.runTransactionAsync with a success
 * mapper, an error converter, a slot or validity object and a ThreadResponseHandler, all under the
 * tag "ThreadRemoteStoreImpl". The selected thread alert is fetched separately by building an
 * AlertsQuery, executing it with the injected client and checking the response's error list and
 * data. Success mappers unwrap the response body into model pairs, while each error converter
 * builds a Moshi adapter for ApiErrorRepresentation and parses the error body with a numbered
 * mapper.
 */
package app.api

import alerts.ThreadAlert
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.CriteriaApiRepresentation
import com.pelnono.network.apirepresentation.PostThreadValidationError
import com.pelnono.network.apirepresentation.ThreadAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.ThreadApiRepresentation
import com.pelnono.network.apirepresentation.ThreadFullAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation
import com.pelnono.network.apirepresentation.toApiRepresentation
import com.pelnono.network.model.PostThreadRequestApiRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.api.ApiClient
import app.result.Result.Failure
import app.result.Result
import app.result.Result.Success
import app.criteria.CriteriaQuery
import logging.LogCategory
import errors.ApiError
import app.result.DefaultGlobalError
import app.result.UnexpectedServerResponseError
import feed.CursorDirection
import pepper.models.ExplorationSource
import pepper.models.ModuleConfig
import feed.PaginationCursorHolder
import filters.CriteriaMapper
import graphql.AlertsQuery
import graphql.AlertsQueryData
import logging.Logger
import mapping.ResponseMapper
import model.ThreadFullAndAdditionalData
import model.ThreadListAndAdditionalData
import app.network.adapter.AppHelpers
import posting.ThreadRequest
import posting.ThreadUpdate
import app.network.mapper.toPostThreadRequest
import app.network.mapper.toPostThreadRequestFromDraft
import app.network.mapper.toPostThreadRequestFromEdit
import retrofit2.Call
import retrofit2.Response
import sources.SourceCache
import threads.ThreadDispatcher
import inbox.data.UnseenFilterResolver
import session.DateTimeValue
import java.util.UUID

class ThreadRemoteStore(
    private val api: ThreadApi,
    private val moshi: Moshi,
    private val client: R3.f_2,
    private val mapper: ApiClient,
    private val dispatcher: ThreadDispatcher,
    private val criteriaMapper: CriteriaMapper,
    private val criteriaRepository: UnseenFilterResolver,
    private val sourceCache: SourceCache,
) : RemoteStore {
    /**
     * Forwards to runTransactionAsync with the five function arguments first, the call sixth, this
     * store seventh and resourceType last; getThreadFull, getThreadList and updateThread fill
     * those same positions directly.
     */
    override suspend fun executeSuspend(
        resourceType: String,
        call: Call<*>,
        mapper: LiveDataSlot,
        responseHandler: Function1<*, *>,
        mapClientError: Function1<*, *>,
        f: Function2<*, *, *>,
        g: Function1<*, *>,
    ): Result<*> = AppHelpers.runTransactionAsync(
        responseHandler,
        mapClientError,
        g,
        mapper,
        f,
        call,
        this,
        resourceType,
    )

    override fun createAdapter(
        responseHandler: Response<*>,
        i: JsonAdapter<*>,
        serialization: ResponseMapper,
    ): ApiError = AppHelpers.parseErrorBody(responseHandler, i, serialization)

    /**
     * Same argument order as executeSuspend, routed to runQueryWithParams instead.
     */
    override suspend fun executeWithCallback(
        resourceType: String,
        call: Call<*>,
        mapper: LiveDataSlot,
        responseHandler: Function1<*, *>,
        mapClientError: Function1<*, *>,
        f: Function2<*, *, *>,
        g: Function1<*, *>,
    ): Result<*> = AppHelpers.runQueryWithParams(
        responseHandler,
        mapClientError,
        g,
        mapper,
        f,
        call,
        this,
        resourceType,
    )

    /**
     * Runs the alerts query and maps the first selected alert of the response.
     *
     * Returns a [Failure] when the response carries errors, otherwise a [Success]
     * holding the alert or null when none is selected.
     */
    suspend fun fetchThreadAlert(
        enabled: DateTimeValue,
        value: String,
        sort: String?,
    ): Result<ThreadAlert?> {
        // Only the id of enabled goes into the query, converted to a string, and a null sort takes
        // a different argument than a present one.
        val query = AlertsQuery(
            enabled.id.toString(),
            if (sort == null) S3.o_2.a else S3.p_2(sort),
            value,
        )
        val call = X2.k_2(client, query)
        val requestBuilder = call.b as h3.d_2
        // A fresh random UUID is made on every call, so no two alert requests share one.
        val uuid = UUID.randomUUID()
        val request = Bf.V(
            requestBuilder.b as AlertsQuery,
            uuid,
            requestBuilder.c as S3.m,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            1,
        )
        val response = call.M(
            bj.Y_2.f(
                bj.Y_2.q(bj.Y_2.i(R3.e_2(client, request, null)), Yi.J_2.b),
                Int.MAX_VALUE,
                2,
            ),
        ) as S3.e_2

        // Any non-empty error list ends the fetch with UnexpectedServerResponseError even when
        // data is also present; a null or empty list lets the data be read.
        val errors = response.d as Collection<*>?
        if (errors != null && !errors.isEmpty()) {
            return Failure(UnexpectedServerResponseError)
        }
        var alert: ThreadAlert? = null
        // Null data is not treated as an error: it yields Success(null), as does a list in which
        // no alert is selected.
        val data = response.c as AlertsQueryData?
        if (data != null) {
            // Only the first selected alert counts; with alerts A (not selected), B and C (both
            // selected), B is returned.
            val node = data.alerts.firstOrNull { it.selected }
            if (node != null) {
                // The id is converted to Long, kind is stored by its name, and a null enabled flag
                // becomes false.
                alert = ThreadAlert(
                    node.id.toLong(),
                    node.title,
                    node.kind.name,
                    node.enabled ?: false,
                )
            }
        }
        return Success(alert)
    }

    /**
     * Fetches the full thread detail by its [threadId].
     */
    suspend fun getThreadFull(
        threadId: Long,
        includeAdditional: Boolean,
        withMetadata: Boolean,
    ): Result<ThreadFullAndAdditionalData?> = AppHelpers.runTransactionAsync(
        ThreadActionsItem.FULL,
        this::prepareThreadFullAndAdditionalData,
        this::toThreadSpecificError,
        LiveDataSlot(17),
        ThreadResponseHandler(this, 7),
        api.getThread(threadId, includeAdditional, withMetadata),
        this,
        "ThreadRemoteStoreImpl",
    )

    /**
     * Fetches a list of threads for the given criteria, page cursor and module.
     */
    suspend fun getThreadList(
        enabled: CriteriaQuery,
        value: ModuleConfig?,
        sort: PaginationCursorHolder?,
        z: Boolean,
    ): Result<ThreadListAndAdditionalData?> {
        // The unseen filter is resolved from the criteria together with the cursor, which is null
        // on a request without paging.
        val unseenFilterState = criteriaRepository.resolve(enabled, sort)
        val freshnessFilter: CriteriaApiRepresentation = enabled.toApiRepresentation()
        // only an end cursor is passed on, and only for the matching module
        val endActivityCursor = if (sort != null) {
            // Activity cursor is set only for SECOND: a sort of (END, "c1") with SECOND gives
            // "c1", while FIRST or a null module gives null, and any direction other than END
            // gives null.
            when (value) {
                null, ModuleConfig.FIRST -> null
                ModuleConfig.SECOND -> if (sort.direction == CursorDirection.END) sort.cursor else null
            }
        } else {
            null
        }

        val endContentCursor = if (sort != null) {
            // Content cursor mirrors the activity one: (END, "c1") with FIRST gives "c1" here and
            // null above, so at most one of the two cursors is ever non-null.
            when (value) {
                null -> null
                ModuleConfig.FIRST -> if (sort.direction == CursorDirection.END) sort.cursor else null
                ModuleConfig.SECOND -> null
            }
        } else {
            null
        }

        // Cover URLs are requested when z is true or, regardless of z, when the criteria come from
        // search.
        val v1CallIncludeCoverUrls = (z ||
            enabled.source == ExplorationSource.SEARCH)

        // ThreadValidityFunction.instance fills the position that the single-thread calls fill
        // with a LiveDataSlot, and each page asks for 25 threads. The flag after the page size is
        // true only for a request without a cursor on the keyword-alerts feed, and null otherwise,
        // never false.
        return AppHelpers.runTransactionAsync(
            ThreadActionsItem.LIST,
            this::prepareThreadListAndAdditionalData,
            this::toThreadListSpecificError,
            ThreadValidityFunction.instance,
            ThreadResponseHandler(this, 8),
            api.getThreads(
                unseenFilterState,
                freshnessFilter,
                v1CallIncludeCoverUrls,
                25,
                if (sort == null && enabled.source == ExplorationSource.KEYWORD_ALERTS_FEED) true else null,
                endActivityCursor,
                endContentCursor,
            ),
            this,
            "ThreadRemoteStoreImpl",
        )
    }

    /**
     * Updates (posts/edits/drafts) a thread.
     *
     * @return a [Result] containing a full thread detail or a [Failure]
     */
    suspend fun updateThread(d: ThreadUpdate): Result<ThreadFullAndAdditionalData?> {
        // The when covers the three ThreadRequest kinds, each with its own converter to the same
        // request type; the request is built before the thread id is checked.
        val request: PostThreadRequestApiRepresentation = when (d) {
            is ThreadRequest.Post -> d.toPostThreadRequest()
            is ThreadRequest.Edit -> d.toPostThreadRequestFromEdit()
            is ThreadRequest.Draft -> d.toPostThreadRequestFromDraft()
        }

        // A missing thread id is logged here, and the elvis below then returns
        // Failure(DefaultGlobalError()) without calling the API.
        if (d.threadId == null) {
            Logger.log(
                8,
                LogCategory.LEGACY_KT,
                null,
                "ThreadRemoteStoreImpl",
                "cannot update thread when thread id is null",
            )
        }

        // let runs the update only for a non-null id, converted to Long and sent with the thread
        // type and the built request, returning the helper's Result unchanged.
        return (d.threadId?.let {
            AppHelpers.runTransactionAsync(
                ThreadActionsItem.POST,
                this::prepareThreadFullAndAdditionalData,
                this::toPostThreadSpecificError,
                LiveDataSlot(8),
                ThreadResponseHandler(this, 19),
                api.updateThread(it.toLong(), d.threadType, request),
                this,
                "ThreadRemoteStoreImpl",
            )
        })
            ?: Failure(DefaultGlobalError())
    }

    /**
     * Transforms a response into a [ThreadFullAndAdditionalData], falling back to
     * default additional data when the body has none.
     */
    private fun prepareThreadFullAndAdditionalData(
        response: Response<ApiSuccessRepresentation<ThreadFullApiRepresentation, ThreadFullAdditionalDataApiRepresentation>>,
    ): ThreadFullAndAdditionalData {
        // body()!! throws NullPointerException when the response has no body, so this mapper
        // expects a successful response that carries data.
        val detailData = response.body()!!.data
        // The body is known to exist after the line above, so only a missing additionalData takes
        // the fallback of false and null.
        val extraData = response.body()?.additionalData
            ?: ThreadFullAdditionalDataApiRepresentation(false, null)

        return ThreadFullAndAdditionalData(detailData, extraData)
    }

    private fun prepareThreadListAndAdditionalData(
        response: Response<ApiSuccessRepresentation<List<ThreadApiRepresentation>, ThreadAdditionalDataApiRepresentation>>,
    ): ThreadListAndAdditionalData {
        // Unlike the full-thread mapper, additionalData is passed through without a fallback, and
        // a missing body throws here too.
        val body = response.body()!!
        return ThreadListAndAdditionalData(body.data, body.additionalData)
    }

    // The converters below parse the error body and wrap the result in a Failure.

    private fun toVoidFailure(response: Response<*>): Failure {
        // Generic types are erased at runtime, so the ApiErrorRepresentation<Void> type is built
        // explicitly for Moshi to pick a matching adapter; the sibling converters repeat this with
        // only the mapper argument changing.
        val type = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        val adapter = moshi.adapter<ApiErrorRepresentation<Void>>(type)
        val error = AppHelpers.parseErrorBody(response, adapter, ThreadErrorMapper(7))
        return Failure(error)
    }

    private fun toVoidFailureAlt(response: Response<*>): Failure {
        val type = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        val adapter = moshi.adapter<ApiErrorRepresentation<Void>>(type)
        val error = AppHelpers.parseErrorBody(response, adapter, ThreadErrorMapper(5))
        return Failure(error)
    }

    private fun toVoidFailureDeferred(response: Response<*>): Failure {
        val type = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        val adapter = moshi.adapter<ApiErrorRepresentation<Void>>(type)
        // Unlike its siblings, this converter calls parseErrorBodyOrDefault rather than
        // parseErrorBody.
        val error = AppHelpers.parseErrorBodyOrDefault(response, adapter, ThreadErrorMapper(1))
        return Failure(error)
    }

    /**
     * Parses the error body with [PostThreadValidationError] details.
     */
    private fun toPostThreadSpecificError(response: Response<*>): Failure {
        // The detail type is PostThreadValidationError rather than Void, so validation details in
        // the error body of a failed update are parsed; updateThread passes this converter.
        val type = Types.newParameterizedType(
            ApiErrorRepresentation::class.java,
            PostThreadValidationError::class.java,
        )
        val adapter = moshi.adapter<ApiErrorRepresentation<PostThreadValidationError>>(type)
        val error = AppHelpers.parseErrorBody(response, adapter, ThreadErrorMapper(3))
        return Failure(error)
    }

    private fun toFollowFailure(response: Response<*>): Failure {
        val type = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        val adapter = moshi.adapter<ApiErrorRepresentation<Void>>(type)
        val error = AppHelpers.parseErrorBody(response, adapter, ThreadErrorMapper(8))
        return Failure(error)
    }

    /**
     * getThreadList passes this converter, while getThreadFull passes toThreadSpecificError below,
     * which differs only in its mapper number.
     */
    private fun toThreadListSpecificError(response: Response<*>): Failure {
        val type = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        val adapter = moshi.adapter<ApiErrorRepresentation<Void>>(type)
        val error = AppHelpers.parseErrorBody(response, adapter, ThreadErrorMapper(9))
        return Failure(error)
    }

    private fun toThreadSpecificError(response: Response<*>): Failure {
        val type = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        val adapter = moshi.adapter<ApiErrorRepresentation<Void>>(type)
        val error = AppHelpers.parseErrorBody(response, adapter, ThreadErrorMapper(10))
        return Failure(error)
    }

    private fun toBlockFailure(response: Response<*>): Failure {
        val type = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        val adapter = moshi.adapter<ApiErrorRepresentation<Void>>(type)
        // This converter parses with ResponseMapper(25) rather than a ThreadErrorMapper.
        val error = AppHelpers.parseErrorBody(response, adapter, ResponseMapper(25))
        return Failure(error)
    }
}
