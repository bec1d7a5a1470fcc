/*
 * Shows price comparison information by emitting a PriceComparisonInfo menu state on the view
 * model's menuEvents.
 */
package com.pelnono.presentation.thread

import app.search.section.ListBannerDisplayModel
import app.threadlist.ThreadListViewModel
import threadlist.TimeFrameMenuState

class PriceComparisonInfoClickRef(
    private val viewModel: ThreadListViewModel
) : Function1<ListBannerDisplayModel.DataHolder, Unit> {

    override fun invoke(dataHolder: ListBannerDisplayModel.DataHolder) {
        // When the banner carries no information modal, nothing is emitted and the click has no
        // effect.
        dataHolder.informationModal?.let { modal: ListBannerDisplayModel.PriceComparison.InformationModalModel ->
            viewModel.menuEvents.tryEmit(TimeFrameMenuState.PriceComparisonInfo(modal = modal))
        }
    }
}
