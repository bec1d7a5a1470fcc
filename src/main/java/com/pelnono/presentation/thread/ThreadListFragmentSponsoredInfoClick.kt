/*
 * Sends a tap on a sponsored item's information button, carried as the item's data holder, to the
 * thread list view model's handler.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import app.threadlist.ThreadListViewModel

class ThreadListFragmentSponsoredInfoClick(
    private val viewModel: ThreadListViewModel,
) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {

    override fun invoke(holder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        with(viewModel) {
            onSponsoredThreadInformationButtonClicked(holder)
        }
    }

}
