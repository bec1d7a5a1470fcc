/*
 * Submit label plus loading flag, compared by value as a data class.
 */
package mssu

data class MssuBottomButtonState(
    val submitLabel: MssuSubmitLabel,
    val loading: Boolean,
)
