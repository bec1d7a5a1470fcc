/*
 * Binds a ThreadListViewModel into a one-argument function that passes a deal data holder on to
 * its onBookmarkButtonClicked handler.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class BookmarkClickFunctionB(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onBookmarkButtonClicked",
    "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/AlneRiaModel\$SavableDataHolder;)V",
    0
), (AlneRiaModel.Deal.Base.DataHolder) -> Any? {
    /**
     * The receiver cast always holds, since the constructor only accepts a ThreadListViewModel and
     * hands it on as the bound receiver.
     */
    override fun invoke(savableDataHolder: AlneRiaModel.Deal.Base.DataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onBookmarkButtonClicked(
            savableDataHolder
        )
    }
}
