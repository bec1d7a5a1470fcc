/*
 * Wraps a ThreadListViewModel as a one-argument function that forwards a sponsored item data
 * holder to its onBindSponsoredItem handler, doing nothing else.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class SponsoredItemBindFunction(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onBindSponsoredItem",
    "onBindSponsoredItem(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
    0
), (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Any? {
    /**
     * The receiver cast always holds, since only the constructor's ThreadListViewModel is bound.
     */
    override fun invoke(sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onBindSponsoredItem(
            sponsoredItemDataHolder
        )
    }
}
