/*
 * Pairs a suspend block with what to do after it succeeds or fails; by default it runs once and
 * retries on failure.
 */
package app.threaddetail.display

import kotlinx.coroutines.CoroutineScope

data class ScreenPostedTrigger(
    val onSuccessStrategy: SuccessStrategy = SuccessStrategy.ONE_SHOT,
    val onFailureStrategy: FailureStrategy = FailureStrategy.RETRY,
    val block: suspend CoroutineScope.() -> Unit
)
