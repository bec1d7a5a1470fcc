/*
 * Exposes the sponsored-item information handler of one view model as a Function1 over
 * SponsoredItemDataHolder.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel

/**
 * Arity 1 and flags 0 sit beside the name and the void descriptor; two references are equal only
 * when all of these and the receiver match.
 */
class SponsoredInfoRefD(viewModel: ThreadListViewModel) :
  FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java,
    "onSponsoredThreadInformationButtonClicked",
    "onSponsoredThreadInformationButtonClicked(Lcom/pelnono/presentation/thread/sponsored" +
      "/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V", 0),
    Function1<SponsoredItemDisplayModel.SponsoredItemDataHolder, Any?> {
    override fun invoke(holder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
      (this.receiver as ThreadListViewModel).onSponsoredThreadInformationButtonClicked(holder)
    }
  }
