/*
 * Makes onHidePinnedThreadButtonClicked callable as a one-argument function that is bound to a
 * single ThreadListViewModel.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

class HidePinnedThreadFunction(viewModel: ThreadListViewModel) :
  FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onHidePinnedThreadButtonClicked",
    "onHidePinnedThreadButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel" +
      "/AlneRiaModel\$ThreadDataHolder;)V", 0), Function1<AlneRiaModel.ThreadDataHolder, Any?> {
  /**
   * Only forwards; the descriptor string above must keep naming ThreadDataHolder if the handler's
   * parameter type changes.
   */
  override fun invoke(holder: AlneRiaModel.ThreadDataHolder) {
    (this.receiver as ThreadListViewModel).onHidePinnedThreadButtonClicked(holder)
  }
}
