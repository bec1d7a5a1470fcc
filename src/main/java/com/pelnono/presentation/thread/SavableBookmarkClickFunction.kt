/*
 * Wraps a ThreadListViewModel as a one-argument function that passes a savable data holder
 * straight to its onBookmarkButtonClicked handler.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class SavableBookmarkClickFunction(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onBookmarkButtonClicked",
    "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/AlneRiaModel\$SavableDataHolder;)V",
    0
), (AlneRiaModel.SavableDataHolder) -> Any? {
    /**
     * The receiver cast always holds because only the constructor's ThreadListViewModel is bound
     * as receiver.
     */
    override fun invoke(savableDataHolder: AlneRiaModel.SavableDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onBookmarkButtonClicked(
            savableDataHolder
        )
    }
}
