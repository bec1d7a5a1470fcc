/*
 * Routes a click on a sponsored thread to the thread list view model's onSponsoredThreadClicked
 * handler.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import app.threadlist.ThreadListViewModel

class SponsoredThreadClickRef(
    private val viewModel: ThreadListViewModel
) : Function1<SponsoredItemDisplayModel.SponsoredItemDataHolder, Unit> {

    /**
     * Hands over the sponsored data holder as received.
     */
    override fun invoke(dataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        viewModel.onSponsoredThreadClicked(dataHolder)
    }
}
