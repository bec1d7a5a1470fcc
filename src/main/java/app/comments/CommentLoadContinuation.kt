/*
 * Runs one of five suspend blocks, chosen by `kind`, using the same `invoke`/`label` pattern: a
 * fresh instance per call, with one suspending step. `source`, `extra` and `payload` are untyped
 * slots holding different objects per kind, and they are cast back in both `invoke` and
 * `invokeSuspend`, so the constructor used must match the kind. Kind 0 fetches a thread through
 * the store's remote store and copies the returned `ThreadInfo` title into a shared
 * `Ref.ObjectRef`. Kinds 1 to 4 each build a work block from the repository or source, the thread
 * id and the payload, pass it with `Yi.J_2.a` to `Yi.z_2.I`, and return `Unit`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.comments

import app.comments.data.ThreadInfo
import app.comments.model.CommentQuery
import app.comments.model.CommentSortOption
import app.context.CallContext
import app.result.Result.Success
import app.sync.ApplyUpdatesContinuation
import app.sync.CommentsPageFetch
import app.sync.CommentsRepository
import app.sync.CommentsSource
import app.sync.ConvertAndSaveContinuation
import app.sync.ThreadRefreshFetch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import app.display.Result as LoadResult

/**
 * Suspend block selected by [kind]: kind 0 loads a thread and stores the returned text in the
 * captured reference, kinds 1 to 4 hand repository work to a background dispatcher.
 */
class CommentLoadContinuation private constructor(
    val kind: Int,
    val source: Any?,
    val threadId: Long,
    val extra: Any?,
    completion: Continuation<Any?>?,
    val payload: Any?,
) : SuspendLambda(1, completion), (Any?) -> Any? {
    /**
     * 0 before the first step, 1 after the suspending call; any other value on resume throws.
     */
    var label: Int = 0

    /**
     * Kind 0 constructor. The nullable `flag` goes into `extra`, and `titleRef` into `payload`,
     * which becomes the title output slot.
     */
    constructor(
        store: UserRemoteStoreImpl,
        threadId: Long,
        flag: Boolean?,
        titleRef: Ref.ObjectRef<String?>,
        completion: Continuation<Any?>?,
    ) : this(0, store, threadId, flag, completion, titleRef)

    /**
     * `threadId` comes before `payload` here, while the next constructor takes them in the
     * opposite order. `invoke` uses this one for kinds 2 and 3.
     */
    constructor(
        repository: CommentsRepository,
        context: CallContext,
        threadId: Long,
        payload: Any?,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : this(kind, repository, threadId, context, completion, payload)

    /**
     * Accepts an untyped `source`, so `invoke` can use it for kind 1 with a repository and for
     * kind 4 with a `CommentsSource`.
     */
    constructor(
        source: Any?,
        context: CallContext,
        payload: Any?,
        threadId: Long,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : this(kind, source, threadId, context, completion, payload)

    /**
     * `p1` is the completion. Any kind outside 0 to 3 falls to the kind-4 path, which casts
     * `source` to `CommentsSource` and throws if it is not one.
     */
    override fun invoke(p1: Any?): Any? {
        val completion = p1 as Continuation<Any?>?
        return when (kind) {
            0 -> CommentLoadContinuation(
                source as UserRemoteStoreImpl,
                threadId,
                extra as Boolean?,
                payload as Ref.ObjectRef<String?>,
                completion,
            ).invokeSuspend(Result.success(Unit))
            1 -> CommentLoadContinuation(
                source as CommentsRepository,
                extra as CallContext,
                payload as CommentSortOption,
                threadId,
                completion,
                1,
            ).invokeSuspend(Result.success(Unit))
            // The list cast is unchecked for element types, so a list of the wrong items passes
            // here and fails only where its elements are used.
            2 -> CommentLoadContinuation(
                source as CommentsRepository,
                extra as CallContext,
                threadId,
                payload as List<*>,
                completion,
                2,
            ).invokeSuspend(Result.success(Unit))
            3 -> CommentLoadContinuation(
                source as CommentsRepository,
                extra as CallContext,
                threadId,
                payload as CommentQuery,
                completion,
                3,
            ).invokeSuspend(Result.success(Unit))
            else -> CommentLoadContinuation(
                source as CommentsSource,
                extra as CallContext,
                payload as List<*>,
                threadId,
                completion,
                4,
            ).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val outcome: Any?
                if (label != 0) {
                    // Resuming is valid only at label 1, the single stored suspension point.
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    outcome = result.getOrThrow()
                } else {
                    // First entry: rethrows if `invoke`'s initial result is a failure.
                    result.getOrThrow()
                    val remoteStore = (source as UserRemoteStoreImpl).remoteStore
                    label = 1
                    // `extra` is forwarded as a nullable flag, so a null passed to the constructor
                    // reaches `fetchThread` as null.
                    outcome = remoteStore.fetchThread(threadId, true, extra as Boolean?, this)
                    if (outcome === suspended) return suspended
                }
                // The title is copied only when the response is a `Success`; otherwise the
                // reference keeps its old value. The response is returned in both cases.
                val response = outcome as LoadResult<*>?
                if (response is Success<*>) {
                    val title = (response.value as ThreadInfo).title
                    (payload as Ref.ObjectRef<String?>).element = title
                }
                return response
            }
            1 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    // The resumed value is only checked for failure. A success value is discarded,
                    // and the kind returns `Unit`.
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Set before the call so that a resume lands in the state-1 branch.
                    label = 1
                    val dispatcher = Yi.J_2.a
                    val outcome = Yi.z_2.I(
                        dispatcher,
                        CommentsPageFetch(source as CommentsRepository, payload as CommentSortOption, threadId, null),
                        this,
                    )
                    // On suspension the marker is returned, and completion arrives later through
                    // this object with label 1.
                    if (outcome === suspended) return suspended
                }
                // The kind's result is `Unit` whether it suspended or completed directly.
                return Unit
            }
            2 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = 1
                    val dispatcher = Yi.J_2.a
                    // This block takes the list first and the repository last, unlike the page
                    // fetch above.
                    val outcome = Yi.z_2.I(
                        dispatcher,
                        ConvertAndSaveContinuation(payload as List<*>, threadId, source as CommentsRepository, null),
                        this,
                    )
                    if (outcome === suspended) return suspended
                }
                return Unit
            }
            3 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = 1
                    val dispatcher = Yi.J_2.a
                    // Kind 3 passes the thread id before the query; the result is again dropped in
                    // favour of `Unit`.
                    val outcome = Yi.z_2.I(
                        dispatcher,
                        ThreadRefreshFetch(source as CommentsRepository, threadId, payload as CommentQuery, null),
                        this,
                    )
                    if (outcome === suspended) return suspended
                }
                return Unit
            }
            else -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = 1
                    val dispatcher = Yi.J_2.a
                    // Only kind 4 works from a `CommentsSource` rather than a
                    // `CommentsRepository`.
                    val outcome = Yi.z_2.I(
                        dispatcher,
                        ApplyUpdatesContinuation(source as CommentsSource, threadId, payload as List<*>, null),
                        this,
                    )
                    if (outcome === suspended) return suspended
                }
                return Unit
            }
        }
    }
}
