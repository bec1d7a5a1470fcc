/*
 * Turns onSponsoredThreadClicked into a function value that accepts a SponsoredItemDataHolder and
 * is bound to one ThreadListViewModel.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel

class SponsoredClickFunction(viewModel: ThreadListViewModel) :
    FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onSponsoredThreadClicked",
            "onSponsoredThreadClicked(Lcom/pelnono/presentation/thread/sponsored" +
                    "/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V", 0), Function1<SponsoredItemDisplayModel.SponsoredItemDataHolder, Any?> {
    /**
     * The cast is always valid because receiver is the view model passed to the constructor; the
     * holder goes through untouched.
     */
    override fun invoke(holder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        (this.receiver as ThreadListViewModel).onSponsoredThreadClicked(holder)
    }

}
