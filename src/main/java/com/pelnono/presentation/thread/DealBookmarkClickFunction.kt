/*
 * Binds a ThreadListViewModel into a one-argument function that hands a deal data holder to its
 * onBookmarkButtonClicked handler without altering it.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class DealBookmarkClickFunction(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onBookmarkButtonClicked",
    "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/AlneRiaModel\$SavableDataHolder;)V",
    0
), (AlneRiaModel.Deal.Base.DataHolder) -> Any? {
    /**
     * The receiver cast always holds, since the only receiver passed to FunctionReference is the
     * constructor's view model.
     */
    override fun invoke(savableDataHolder: AlneRiaModel.Deal.Base.DataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onBookmarkButtonClicked(
            savableDataHolder
        )
    }
}
