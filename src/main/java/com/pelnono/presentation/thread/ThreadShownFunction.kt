/*
 * Turns ThreadListViewModel.onThreadShown into a function bound to one view model, so a
 * ThreadDataHolder can be reported through it.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

class ThreadShownFunction(viewModel: ThreadListViewModel) :
  FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onThreadShown",
    "onThreadShown(Lcom/pelnono/presentation/thread/adapter/displaymodel" +
      "/AlneRiaModel\$ThreadDataHolder;)V", 0), Function1<AlneRiaModel.ThreadDataHolder, Any?> {
  /**
   * Forwards the holder after a cast that always holds, because the receiver is the constructor's
   * view model.
   */
  override fun invoke(holder: AlneRiaModel.ThreadDataHolder) {
    (this.receiver as ThreadListViewModel).onThreadShown(holder)
  }
}
