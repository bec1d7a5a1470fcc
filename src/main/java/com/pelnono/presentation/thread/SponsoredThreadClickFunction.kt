/*
 * Adapts onSponsoredThreadClicked to a one-argument function tied to the view model supplied at
 * construction.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel

class SponsoredThreadClickFunction(viewModel: ThreadListViewModel) :
  FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onSponsoredThreadClicked",
    "onSponsoredThreadClicked(Lcom/pelnono/presentation/thread/sponsored" +
      "/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V", 0),
    Function1<SponsoredItemDisplayModel.SponsoredItemDataHolder, Any?> {
    /**
     * Returns Unit after forwarding, which satisfies the declared Any? result of the Function1.
     */
    override fun invoke(holder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
      (this.receiver as ThreadListViewModel).onSponsoredThreadClicked(holder)
    }
  }
