/*
 * Wraps a ThreadListViewModel as a one-argument function that forwards a thread data holder to its
 * onHidePinnedThreadButtonClicked handler, adding no logic of its own.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class HidePinnedThreadClickFunction(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onHidePinnedThreadButtonClicked",
    "onHidePinnedThreadButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/AlneRiaModel\$ThreadDataHolder;)V",
    0
), (AlneRiaModel.ThreadDataHolder) -> Any? {
    /**
     * The receiver cast always holds because the constructor accepts only a ThreadListViewModel as
     * the bound receiver.
     */
    override fun invoke(threadDataHolder: AlneRiaModel.ThreadDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onHidePinnedThreadButtonClicked(
            threadDataHolder
        )
    }
}
