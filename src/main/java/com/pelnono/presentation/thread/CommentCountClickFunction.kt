/*
 * Turns a ThreadListViewModel into a one-argument function value that sends each thread data
 * holder it receives to the view model's onCommentCountButtonClicked handler.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

/**
 * FunctionReference judges equality by bound receiver, name, signature and arity, so two instances
 * built on the same view model compare equal.
 */
class CommentCountClickFunction(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onCommentCountButtonClicked",
    "onCommentCountButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/AlneRiaModel\$ThreadDataHolder;)V",
    0
), (AlneRiaModel.ThreadDataHolder) -> Any? {
    override fun invoke(threadDataHolder: AlneRiaModel.ThreadDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onCommentCountButtonClicked(
            threadDataHolder
        )
    }
}
