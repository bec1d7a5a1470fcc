/*
 * Turns ThreadListViewModel.onThreadClicked into a function value bound to one view model that
 * takes a ThreadDataHolder.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

class ThreadClickFunction(viewModel: ThreadListViewModel) :
  FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onThreadClicked",
    "onThreadClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel" +
      "/AlneRiaModel\$ThreadDataHolder;)V", 0), Function1<AlneRiaModel.ThreadDataHolder, Any?> {
  /**
   * The cast always succeeds because the receiver is the constructor's view model; the holder is
   * passed on as received.
   */
  override fun invoke(holder: AlneRiaModel.ThreadDataHolder) {
    (this.receiver as ThreadListViewModel).onThreadClicked(holder)
  }
}
