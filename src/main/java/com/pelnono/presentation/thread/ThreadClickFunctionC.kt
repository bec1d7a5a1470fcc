/*
 * Exposes a ThreadListViewModel's onThreadClicked handler as a plain one-argument function over
 * thread data holders.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class ThreadClickFunctionC(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onThreadClicked",
    "onThreadClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/AlneRiaModel\$ThreadDataHolder;)V",
    0
), (AlneRiaModel.ThreadDataHolder) -> Any? {
    /**
     * Only forwarding happens here; the cast cannot fail since the receiver is always the
     * constructor's view model.
     */
    override fun invoke(threadDataHolder: AlneRiaModel.ThreadDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onThreadClicked(
            threadDataHolder
        )
    }
}
