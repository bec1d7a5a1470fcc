package mssu

/**
 * Bottom button label together with its loading flag.
 */
data class MssuBottomButtonState(
    val mssuSubmitLabel: MssuSubmitLabel,
    val loading: Boolean,
)
