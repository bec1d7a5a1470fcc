/*
 * Pairs a screen block with success and failure strategies, which default to one-shot and retry.
 */
package app.threadlist

internal data class ScreenPostedTrigger(
    val onSuccessStrategy: SuccessStrategy = SuccessStrategy.ONE_SHOT,
    val onFailureStrategy: FailureStrategy = FailureStrategy.RETRY,
    val block: ScreenBlock
)
