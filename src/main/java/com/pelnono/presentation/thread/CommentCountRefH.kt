/*
 * Wraps onCommentCountButtonClicked so a ThreadDataHolder can be routed through a plain function
 * value to one fixed ThreadListViewModel.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

class CommentCountRefH(viewModel: ThreadListViewModel) :
    FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onCommentCountButtonClicked",
            "onCommentCountButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel" +
                    "/AlneRiaModel\$ThreadDataHolder;)V", 0), Function1<AlneRiaModel.ThreadDataHolder, Any?> {
    /**
     * Only the cast and the call happen here; this invoke does no checks of its own on the holder.
     */
    override fun invoke(holder: AlneRiaModel.ThreadDataHolder) {
        (this.receiver as ThreadListViewModel).onCommentCountButtonClicked(holder)
    }

}
