/*
 * Passes a sponsored item's data holder to the view model's sponsored-item bind handler each time
 * this function is called.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import app.threadlist.ThreadListViewModel

class ThreadListFragmentSponsoredItemBind(
    private val viewModel: ThreadListViewModel,
) : (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit {

    override fun invoke(holder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        with(viewModel) {
            onBindSponsoredItem(holder)
        }
    }

}
