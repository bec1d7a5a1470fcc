/*
 * Turns a ThreadListViewModel into a one-argument function that passes a sponsored item data
 * holder straight to its onSponsoredThreadClicked handler.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class SponsoredThreadClickFunction2(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onSponsoredThreadClicked",
    "onSponsoredThreadClicked(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
    0
), (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Any? {
    /**
     * The cast cannot fail because the constructor binds only a ThreadListViewModel as the
     * receiver.
     */
    override fun invoke(sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onSponsoredThreadClicked(
            sponsoredItemDataHolder
        )
    }
}
