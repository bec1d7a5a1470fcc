/*
 * Handles a negative vote on a deal by starting a ThreadListVoteCoroutine for the bound view
 * model, rather than calling onNegativeVoteButtonClicked directly.
 */
package com.pelnono.presentation.thread

import coroutines.CoroutineLaunchHelper
import f.viewModelScope
import kotlin.jvm.internal.FunctionReferenceImpl
import threadlist.ThreadListVoteCoroutine
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import vote.ThreadSortOrder

class NegativeVoteFunction(viewModel: ThreadListViewModel) :
  FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onNegativeVoteButtonClicked",
    "onNegativeVoteButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/" +
      "AlneRiaModel\$Deal\$Base\$DataHolder;)V", 0),
  Function1<AlneRiaModel.Deal.Base.DataHolder, Unit> {
  /**
   * The descriptor still names onNegativeVoteButtonClicked, so equality and reflection refer to
   * that handler while invoke takes the coroutine path.
   */
  override fun invoke(holder: AlneRiaModel.Deal.Base.DataHolder) {
    val viewModel = this.receiver as ThreadListViewModel

    // COLD is the value this negative path passes, where the positive path passes HOT; scope and
    // launch context both come from the same view model, and the trailing null is passed as given.
    CoroutineLaunchHelper.launch(
      viewModel.viewModelScope, viewModel.dispatcher.launchContext(),
      block = ThreadListVoteCoroutine(viewModel, holder, ThreadSortOrder.COLD, null)
    )
  }
}
