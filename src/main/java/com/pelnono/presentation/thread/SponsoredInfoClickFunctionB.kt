/*
 * Turns a ThreadListViewModel into a function of one sponsored item data holder that invoke passes
 * on to onSponsoredThreadInformationButtonClicked.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class SponsoredInfoClickFunctionB(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onSponsoredThreadInformationButtonClicked",
    "onSponsoredThreadInformationButtonClicked(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
    0
), (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Any? {
    /**
     * The cast always holds, as the constructor binds only a ThreadListViewModel as receiver;
     * nothing else happens before the call.
     */
    override fun invoke(sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onSponsoredThreadInformationButtonClicked(
            sponsoredItemDataHolder
        )
    }
}
