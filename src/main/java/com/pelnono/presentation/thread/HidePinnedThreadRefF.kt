/*
 * Wraps the hide-pinned-thread handler of one view model as a Function1 over ThreadDataHolder.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/**
 * Receiver, owner, name and descriptor together decide equality with other references, so two
 * wrappers on different view models are not equal.
 */
class HidePinnedThreadRefF(viewModel: ThreadListViewModel) :
  FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onHidePinnedThreadButtonClicked",
    "onHidePinnedThreadButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel" +
      "/AlneRiaModel\$ThreadDataHolder;)V", 0), Function1<AlneRiaModel.ThreadDataHolder, Any?> {
  override fun invoke(holder: AlneRiaModel.ThreadDataHolder) {
    (this.receiver as ThreadListViewModel).onHidePinnedThreadButtonClicked(holder)
  }
}
