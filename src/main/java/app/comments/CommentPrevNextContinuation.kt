/*
 * Runs a two-argument suspend lambda that loads items for one thread from a given
 * `CommentsResponse`. `invoke` calls `create`, which copies `store` and `threadId` into a new
 * instance holding the response, then starts it. `invokeSuspend` passes the response's items, the
 * thread id and `store.itemLoader` to `CommentPageLoader.execute` and returns its result after at
 * most one suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.comments

import app.comments.data.CommentsResponse
import app.comments.store.CommentPageLoader
import app.comments.store.ItemLoaderBlock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class CommentPrevNextContinuation(
    val store: UserRemoteStoreImpl,
    val threadId: Long,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * 0 before the first step and 1 after the loader call; any other value on resume throws.
     */
    var label: Int = 0
    /**
     * Set only by `create`. `invokeSuspend` casts it to a non-null `CommentsResponse`, so a null
     * first argument to `invoke` makes the first step throw.
     */
    var response: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val value = p1 as CommentsResponse?
        return (create(value, p2 as Continuation<*>) as CommentPrevNextContinuation).invokeSuspend(Result.success(Unit))
    }

    /**
     * A new instance per call keeps `label` at 0 for each run and leaves this instance's
     * `response` untouched.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val next = CommentPrevNextContinuation(store, threadId, completion as Continuation<Any?>)
        next.response = value
        return next as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val outcome: Any?
        if (label != 0) {
            if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            outcome = result.getOrThrow()
        } else {
            result.getOrThrow()
            val current = response as CommentsResponse
            val loader = store.itemLoader
            val items = current.items
            label = 1
            // The loader block carries `threadId`, `true` and the current items. The call result,
            // or the value resumed later, is returned unchanged.
            outcome = CommentPageLoader.execute(this, ItemLoaderBlock(threadId, true, items, null), loader)
            if (outcome === suspended) return suspended
        }
        return outcome
    }
}
