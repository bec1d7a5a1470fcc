/*
 * Turns ThreadListViewModel.onBindSponsoredItem into a one-argument function bound to one view
 * model, for code that takes a SponsoredItemDataHolder callback.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel

class BindSponsoredItemFunction(viewModel: ThreadListViewModel) :
  FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onBindSponsoredItem",
    "onBindSponsoredItem(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel" +
      "\$SponsoredItemDataHolder;)V", 0),
  Function1<SponsoredItemDisplayModel.SponsoredItemDataHolder, Any?> {
  /**
   * The cast always holds because the receiver is the view model given to the constructor; the
   * holder is forwarded unchanged and nothing is returned.
   */
  override fun invoke(holder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
    (this.receiver as ThreadListViewModel).onBindSponsoredItem(holder)
  }
}
