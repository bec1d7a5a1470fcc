package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/**
 * Bound reference to onBookmarkButtonClicked, taking a Savable.Base.DataHolder as its single
 * argument.
 */
class BookmarkFunction(viewModel: ThreadListViewModel) :
  FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onBookmarkButtonClicked",
    "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel" +
      "/AlneRiaModel\$SavableDataHolder;)V", 0), Function1<AlneRiaModel.Savable.Base.DataHolder, Unit> {
  /**
   * The cast always succeeds because the receiver is the constructor's view model.
   */
  override fun invoke(holder: AlneRiaModel.Savable.Base.DataHolder) {
    (this.receiver as ThreadListViewModel).onBookmarkButtonClicked(holder)
  }
}
