/*
 * Runs one of three comment-loading suspend blocks, chosen by `kind`, as a one-argument suspend
 * lambda. `invoke` builds a fresh instance from the same captured fields plus the caller's
 * continuation, then starts it through `invokeSuspend`. Each branch is a two-state machine on
 * `label`: state 0 makes the single suspending call, and state 1 takes the resumed value from
 * `result`. Kind 0 fetches comments and, on `Success`, writes the response title into the shared
 * `Ref.ObjectRef`, where the caller reads it after completion. Kinds 1 and 2 build an API call for
 * the comments around one comment id and return whatever `AdapterHelpers.runTransactionAsync`
 * produces for it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.comments

import app.api.CommentRemoteStoreImpl as ApiCommentRemoteStoreImpl
import app.api.ErrorHandler
import app.api.ListMapper
import app.api.MapperFunctionReference
import app.api.ResponseMapper2
import app.api.defaults.ThreadRemoteStoreDefaults
import query.AroundErrorRequest
import app.request.AroundRequest
import forum.comment.CommentRequest
import app.comments.data.CommentsResponse
import app.core.CommentRemoteStoreImpl
import app.result.Result.Success
import app.network.adapter.AppHelpers as AdapterHelpers
import app.threadlist.ThreadFunctionAdapter
import coroutines.FlowCollectorFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import app.display.Result as LoadResult

/**
 * Suspend block selected by [kind]: kind 0 loads comments and stores the returned text in the
 * captured reference, kinds 1 and 2 request the comments around a given comment.
 */
class CommentListContinuation private constructor(
    val kind: Int,
    val threadId: Long,
    val dataSource: FlowCollectorFactory,
    val request: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(1, completion), (Any?) -> Any? {
    /**
     * State of the machine: 0 before the first step, 1 once the suspending call has been made. Any
     * other value on resume throws.
     */
    var label: Int = 0

    /**
     * Constructor for kinds 1 and 2. The request is kept untyped in `request`; `invoke` casts it
     * to `AroundErrorRequest` for kind 1 and to `AroundRequest` for any other kind, so the object
     * passed here must match the kind.
     */
    constructor(
        dataSource: CommentRemoteStoreImpl,
        request: CommentRequest,
        threadId: Long,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : this(kind, threadId, dataSource, request, completion)

    /**
     * Kind 0 constructor. `titleRef` is stored in `request`, which therefore acts as the output
     * slot for the loaded title.
     */
    constructor(
        store: UserRemoteStoreImpl,
        threadId: Long,
        titleRef: Ref.ObjectRef<String?>,
        completion: Continuation<Any?>?,
    ) : this(0, threadId, store, titleRef, completion)

    /**
     * `p1` is the completion continuation. A new instance is created on every call, so `label`
     * starts at 0 and separate invocations never share state. Any kind other than 0 or 1 takes the
     * kind-2 path; for example, kind 7 behaves as kind 2.
     */
    override fun invoke(p1: Any?): Any? {
        val completion = p1 as Continuation<Any?>?
        return when (kind) {
            0 -> CommentListContinuation(
                dataSource as UserRemoteStoreImpl,
                threadId,
                request as Ref.ObjectRef<String?>,
                completion,
            ).invokeSuspend(Result.success(Unit))
            1 -> CommentListContinuation(
                dataSource as CommentRemoteStoreImpl,
                request as AroundErrorRequest,
                threadId,
                completion,
                1,
            ).invokeSuspend(Result.success(Unit))
            else -> CommentListContinuation(
                dataSource as CommentRemoteStoreImpl,
                request as AroundRequest,
                threadId,
                completion,
                2,
            ).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val outcome: Any?
                if (label != 0) {
                    // Only label 1 is a valid resume point, because no other state is ever stored.
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    // Resumed path: `getOrThrow` rethrows a failure from the suspended fetch;
                    // otherwise its value becomes the outcome.
                    outcome = result.getOrThrow()
                } else {
                    // First entry receives the `Unit` that `invoke` passes; `getOrThrow` still
                    // rethrows if a failure was supplied instead.
                    result.getOrThrow()
                    val remoteStore = (dataSource as UserRemoteStoreImpl).remoteStore
                    // `label` is set before the call, so a later resume takes the other branch
                    // instead of fetching again.
                    label = 1
                    outcome = ThreadRemoteStoreDefaults.fetchComments(remoteStore, threadId, null, null, this, 6)
                    // `COROUTINE_SUSPENDED` is passed up unchanged; the fetch later resumes this
                    // object, and the result arrives with label 1.
                    if (outcome === suspended) return suspended
                }
                // The title is written only for a `Success` response. A null or non-success result
                // leaves the reference untouched, and the response is returned either way.
                val response = outcome as LoadResult<*>?
                if (response is Success<*>) {
                    val title = (response.value as CommentsResponse).title
                    (request as Ref.ObjectRef<String?>).element = title
                }
                return response
            }
            1 -> {
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The store must really be an `ApiCommentRemoteStoreImpl`. Otherwise the cast
                    // throws before `label` changes, although the outer cast has already
                    // succeeded.
                    val store = (dataSource as CommentRemoteStoreImpl).store as ApiCommentRemoteStoreImpl
                    label = 1
                    val aroundRequest = request as AroundErrorRequest
                    // Kind 1 uses the child-comment endpoint and, unlike kind 2, passes no option
                    // value.
                    val call = store.api.getChildCommentsAround(aroundRequest.commentId, threadId, true, true, 25)
                    val resultMapper = ResponseMapper2
                    // The header, list and error mappers are all references bound to the same
                    // store instance, so mapping uses that store's methods.
                    val headerMapper = ThreadFunctionAdapter(
                        1, store, ApiCommentRemoteStoreImpl::class.java,
                        "mapPrevAndNextIdsHeader",
                        "mapPrevAndNextIdsHeader(Lretrofit2/Response;)Lcom/pelnono/network/header/PrevAndNextIdsHeaderResponse;",
                        0, 23,
                    )
                    val listMapper = ThreadFunctionAdapter(
                        1, store, ApiCommentRemoteStoreImpl::class.java,
                        "prepareCommentListAndAdditionalData",
                        "prepareCommentListAndAdditionalData(Lretrofit2/Response;)Lcom/pelnono/network/model/CommentListAndAdditionalData;",
                        0, 24,
                    )
                    val handler = ErrorHandler(store, 0)
                    // This continuation goes first, so the transaction resumes this object when it
                    // completes.
                    outcome = AdapterHelpers.runTransactionAsync(
                        this,
                        headerMapper,
                        listMapper,
                        ThreadFunctionAdapter(
                            1, store, ApiCommentRemoteStoreImpl::class.java,
                            "toCommentChildListAroundSpecificError",
                            "toCommentChildListAroundSpecificError(Lretrofit2/Response;)Lcom/pelnono/commontools/Failure;",
                            0, 25,
                        ),
                        resultMapper, handler, call, store, "CommentRemoteStoreImpl",
                    )
                    if (outcome === suspended) return suspended
                }
                // The transaction result is returned as is; unlike kind 0, nothing is copied out
                // of it.
                return outcome
            }
            else -> {
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Same store requirement as kind 1: `store` must be an
                    // `ApiCommentRemoteStoreImpl`.
                    val store = (dataSource as CommentRemoteStoreImpl).store as ApiCommentRemoteStoreImpl
                    label = 1
                    val aroundRequest = request as AroundRequest
                    // The request options' `value` is forwarded as the third API argument; kind 1
                    // has no such argument.
                    val optionValue = aroundRequest.options.value
                    val call = store.api.getCommentsAround(aroundRequest.commentId, threadId, optionValue, true, true, 25)
                    // Kind 2 maps with `ListMapper`, where kind 1 uses `ResponseMapper2`.
                    val resultMapper = ListMapper
                    // Same mapper targets as kind 1, but wrapped in `MapperFunctionReference`
                    // instead of `ThreadFunctionAdapter`.
                    val headerMapper = MapperFunctionReference(
                        1, store, ApiCommentRemoteStoreImpl::class.java,
                        "mapPrevAndNextIdsHeader",
                        "mapPrevAndNextIdsHeader(Lretrofit2/Response;)Lcom/pelnono/network/header/PrevAndNextIdsHeaderResponse;",
                        0, 1,
                    )
                    val listMapper = MapperFunctionReference(
                        1, store, ApiCommentRemoteStoreImpl::class.java,
                        "prepareCommentListAndAdditionalData",
                        "prepareCommentListAndAdditionalData(Lretrofit2/Response;)Lcom/pelnono/network/model/CommentListAndAdditionalData;",
                        0, 2,
                    )
                    // The handler's second argument is 2 here and 0 in kind 1; the value is passed
                    // through unchanged.
                    val handler = ErrorHandler(store, 2)
                    outcome = AdapterHelpers.runTransactionAsync(
                        this,
                        headerMapper,
                        listMapper,
                        MapperFunctionReference(
                            1, store, ApiCommentRemoteStoreImpl::class.java,
                            "toCommentListAroundSpecificError",
                            "toCommentListAroundSpecificError(Lretrofit2/Response;)Lcom/pelnono/commontools/Failure;",
                            0, 3,
                        ),
                        resultMapper, handler, call, store, "CommentRemoteStoreImpl",
                    )
                    if (outcome === suspended) return suspended
                }
                // Either the value resumed into `result` or the direct transaction outcome,
                // returned without changes.
                return outcome
            }
        }
    }
}
