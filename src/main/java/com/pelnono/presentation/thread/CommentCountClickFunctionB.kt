/*
 * Wraps a ThreadListViewModel as a function of one thread data holder, which invoke passes
 * directly to onCommentCountButtonClicked with no checks or changes of its own.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class CommentCountClickFunctionB(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onCommentCountButtonClicked",
    "onCommentCountButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/AlneRiaModel\$ThreadDataHolder;)V",
    0
), (AlneRiaModel.ThreadDataHolder) -> Any? {
    /**
     * The cast always succeeds because the bound receiver is the view model given to the
     * constructor.
     */
    override fun invoke(threadDataHolder: AlneRiaModel.ThreadDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onCommentCountButtonClicked(
            threadDataHolder
        )
    }
}
