/*
 * Applies the owner's pending loaded-thread updates to a starting screen state, in iteration
 * order, and returns the final state. Each update's transform runs on the current running state. A
 * Success replaces that state and a Failure leaves it as it was. Each update's onSuccess or
 * onFailure policy then decides whether it is removed from the owner's collection. The collection
 * is changed in place through its iterator, so the owner sees the removals after this returns.
 */
package app.threadlist

import app.result.Result.Failure
import app.result.Result.Success
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ApplyFilterCoroutine(
    private val owner: ThreadListViewModel,
    private val filterRef: ThreadListScreenState
) : suspend (CoroutineScope) -> ThreadListScreenState {

    override suspend fun invoke(scope: CoroutineScope): ThreadListScreenState {
        val ref = Ref.ObjectRef<ThreadListScreenState>()
        ref.element = filterRef

        val iterator = owner.loadedThreads.iterator()
        // With no pending updates the starting state is returned unchanged.
        if (!iterator.hasNext()) {
            return ref.element
        }

        var update = iterator.next()
        var result = update.transform(ref.element)

        while (true) {
            // Ordinal 0 drops the pending update once applied, ordinal 1 keeps it
            if (result is Success) {
                ref.element = result.value
                when (update.onSuccess.ordinal) {
                    0 -> iterator.remove()
                    1 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
            } else if (result is Failure) {
                when (update.onFailure.ordinal) {
                    0 -> iterator.remove()
                    1 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                throw NoWhenBranchMatchedException()
            }

            if (!iterator.hasNext()) {
                return ref.element
            }

            update = iterator.next()
            result = update.transform(ref.element)
        }
    }
}
