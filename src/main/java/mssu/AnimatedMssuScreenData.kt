/*
 * Bundles screen data with a ProfileCache value and a back-button flag.
 */
package mssu

data class AnimatedMssuScreenData(
    val screenData: MssuScreenData,
    val animationType: ProfileCache,
    val toolbarBackButtonEnabled: Boolean,
)
