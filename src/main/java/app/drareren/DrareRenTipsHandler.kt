/*
 * Launches showTips on the link view model only when the flag is set and the pager has moved past
 * its initial step; otherwise nothing happens.
 */
package app.drareren

import androidx.lifecycle.viewModelScope
import app.submissionform.model.ShouldDisplayTips
import kotlinx.coroutines.launch

class DrareRenTipsHandler(
    val fragment: DrareRenFragment,
) : suspend (ShouldDisplayTips) -> Unit {
    override suspend fun invoke(tips: ShouldDisplayTips) {
        val displayTips = tips.shouldDisplay

        if ((displayTips) && !fragment.drareRenPagerViewModel.isInitialStep()) {
            val linkViewModel = fragment.drareRenLinkViewModel
            linkViewModel.viewModelScope.launch(linkViewModel.dispatchers.default) {
                linkViewModel.showTips()
            }
        }
    }
}
