/*
 * Sends a click on a sponsored item's information button to the view model's
 * onSponsoredThreadInformationButtonClicked.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import app.threadlist.ThreadListViewModel

class SponsoredInfoClickRef(
    private val viewModel: ThreadListViewModel
) : Function1<SponsoredItemDisplayModel.SponsoredItemDataHolder, Unit> {

    /**
     * Passes the sponsored item data holder through unchanged.
     */
    override fun invoke(dataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        viewModel.onSponsoredThreadInformationButtonClicked(dataHolder)
    }
}
