/*
 * Wraps a ThreadListViewModel as a one-argument function that forwards a thread data holder to its
 * onThreadShown handler.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class ThreadShownFunction2(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onThreadShown",
    "onThreadShown(Lcom/pelnono/presentation/thread/adapter/displaymodel/AlneRiaModel\$ThreadDataHolder;)V",
    0
), (AlneRiaModel.ThreadDataHolder) -> Any? {
    /**
     * The receiver cast always holds, as the constructor binds only a ThreadListViewModel.
     */
    override fun invoke(threadDataHolder: AlneRiaModel.ThreadDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onThreadShown(
            threadDataHolder
        )
    }
}
