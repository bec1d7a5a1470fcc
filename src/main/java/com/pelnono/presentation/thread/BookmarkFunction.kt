/*
 * Lets a SavableDataHolder callback reach ThreadListViewModel.onBookmarkButtonClicked on the one
 * view model passed in at construction.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/**
 * Bound reference to onBookmarkButtonClicked, taking a SavableDataHolder as its single
 * argument.
 */
class BookmarkFunction(viewModel: ThreadListViewModel) :
  FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onBookmarkButtonClicked",
    "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel" +
      "/AlneRiaModel\$SavableDataHolder;)V", 0), Function1<AlneRiaModel.SavableDataHolder, Any?> {
  /**
   * Gets the bound view model back from receiver, a cast that cannot fail here, and passes the
   * holder straight through; the result is Unit.
   */
  override fun invoke(holder: AlneRiaModel.SavableDataHolder) {
    (this.receiver as ThreadListViewModel).onBookmarkButtonClicked(holder)
  }
}
