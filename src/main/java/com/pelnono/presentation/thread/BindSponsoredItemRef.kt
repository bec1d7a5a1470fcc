/*
 * Forwards a bound sponsored item's data holder to the thread list view model's
 * onBindSponsoredItem handler.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import app.threadlist.ThreadListViewModel

class BindSponsoredItemRef(
    private val viewModel: ThreadListViewModel
) : Function1<SponsoredItemDisplayModel.SponsoredItemDataHolder, Unit> {

    /**
     * Delegates directly, so any work done on bind happens inside the view model.
     */
    override fun invoke(dataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        viewModel.onBindSponsoredItem(dataHolder)
    }
}
