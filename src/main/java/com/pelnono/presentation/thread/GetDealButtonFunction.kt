package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/**
 * Routes a Deal.Base.DataHolder to onGetDealButtonClicked on one view model, through a function
 * object built around that receiver.
 */
class GetDealButtonFunction(viewModel: ThreadListViewModel) :
  FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onGetDealButtonClicked",
    "onGetDealButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/" +
      "AlneRiaModel\$Deal\$Base\$DataHolder;)V", 0),
  Function1<AlneRiaModel.Deal.Base.DataHolder, Any?> {
  /**
   * The cast back to ThreadListViewModel cannot fail, because the constructor stores that exact
   * view model as the receiver.
   */
  override fun invoke(holder: AlneRiaModel.Deal.Base.DataHolder) {
    (this.receiver as ThreadListViewModel).onGetDealButtonClicked(holder)
  }
}
