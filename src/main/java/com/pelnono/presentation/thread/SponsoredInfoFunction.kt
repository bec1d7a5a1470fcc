/*
 * Routes the information button of a sponsored item to onSponsoredThreadInformationButtonClicked
 * on one bound ThreadListViewModel.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel

class SponsoredInfoFunction(viewModel: ThreadListViewModel) :
  FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java,
    "onSponsoredThreadInformationButtonClicked",
    "onSponsoredThreadInformationButtonClicked(Lcom/pelnono/presentation/thread/sponsored" +
      "/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V", 0),
    Function1<SponsoredItemDisplayModel.SponsoredItemDataHolder, Any?> {
    /**
     * Only casts and forwards; the holder is neither checked nor changed before the handler
     * receives it.
     */
    override fun invoke(holder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
      (this.receiver as ThreadListViewModel).onSponsoredThreadInformationButtonClicked(holder)
    }
  }
