package mssu

/**
 * Pairs screen data with its animation type and back-button flag.
 */
data class AnimatedMssuScreenData(
    val mssuScreenData: MssuScreenData,
    val mssuAnimationType: ProfileCache,
    val mssuToolbarBackButtonEnabled: Boolean,
)
