/*
 * Data class pairing a suspend block run in a CoroutineScope with success and failure strategies,
 * which default to ONE_SHOT and RETRY.
 */
package app.threaddetail.display

import kotlinx.coroutines.CoroutineScope

internal data class ScreenPostedTrigger2 internal constructor(
    val onSuccessStrategy: SuccessStrategy = SuccessStrategy.ONE_SHOT,
    val onFailureStrategy: FailureStrategy = FailureStrategy.RETRY,
    val block: suspend CoroutineScope.() -> Unit
) {
    override fun toString(): String =
        "ScreenPostedTrigger(onSuccessStrategy=$onSuccessStrategy, onFailureStrategy=$onFailureStrategy, block=$block)"
}
