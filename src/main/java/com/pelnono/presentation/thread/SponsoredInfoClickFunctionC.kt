/*
 * Exposes onSponsoredThreadInformationButtonClicked of the given ThreadListViewModel as a plain
 * one-argument function over sponsored item data holders.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class SponsoredInfoClickFunctionC(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onSponsoredThreadInformationButtonClicked",
    "onSponsoredThreadInformationButtonClicked(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
    0
), (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Any? {
    /**
     * invoke adds no checks of its own, and the receiver cast cannot fail because the bound
     * receiver is the constructor's view model.
     */
    override fun invoke(sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onSponsoredThreadInformationButtonClicked(
            sponsoredItemDataHolder
        )
    }
}
