/*
 * Binds a ThreadListViewModel into a one-argument function that forwards a sponsored item data
 * holder, unchanged, to its onSponsoredThreadInformationButtonClicked handler.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

/**
 * Equality is FunctionReference's: bound receiver, name, signature and arity, so instances over
 * the same view model compare equal.
 */
class SponsoredInfoClickFunction(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onSponsoredThreadInformationButtonClicked",
    "onSponsoredThreadInformationButtonClicked(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
    0
), (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Any? {
    override fun invoke(sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onSponsoredThreadInformationButtonClicked(
            sponsoredItemDataHolder
        )
    }
}
