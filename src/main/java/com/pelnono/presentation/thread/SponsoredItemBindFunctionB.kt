/*
 * Binds a ThreadListViewModel into a function of one sponsored item data holder that hands it,
 * unchanged, to onBindSponsoredItem.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

/**
 * FunctionReference compares bound receiver, name, signature and arity for equality, so instances
 * sharing one view model are equal.
 */
class SponsoredItemBindFunctionB(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onBindSponsoredItem",
    "onBindSponsoredItem(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
    0
), (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Any? {
    override fun invoke(sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onBindSponsoredItem(
            sponsoredItemDataHolder
        )
    }
}
