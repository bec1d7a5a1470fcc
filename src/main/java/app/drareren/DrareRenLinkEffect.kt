/*
 * Forwards one-off effects to the link view model. An OpenDealLink bundle goes to
 * onDealLinkResult, and a GlobalErrorEvent's error goes to onGlobalError, each launched in that
 * view model's scope on its default dispatcher. Any other effect is ignored.
 */
package app.drareren

import androidx.lifecycle.viewModelScope
import app.postthread.GlobalErrorEvent
import app.postthread.OpenDealLink
import app.postthread.DrareRenEffect
import kotlinx.coroutines.launch

class DrareRenLinkEffect(
    val fragment: DrareRenFragment,
) : suspend (DrareRenEffect) -> Unit {
    override suspend fun invoke(effect: DrareRenEffect) {
        if (effect is OpenDealLink) {
            val linkViewModel = fragment.drareRenLinkViewModel
            val bundle = effect.bundle
            linkViewModel.viewModelScope.launch(linkViewModel.dispatchers.default) {
                linkViewModel.onDealLinkResult(bundle)
            }
        } else if (effect is GlobalErrorEvent) {
            val linkViewModel = fragment.drareRenLinkViewModel
            val globalError = effect.error
            linkViewModel.viewModelScope.launch(linkViewModel.dispatchers.default) {
                linkViewModel.onGlobalError(globalError)
            }
        }
    }
}
