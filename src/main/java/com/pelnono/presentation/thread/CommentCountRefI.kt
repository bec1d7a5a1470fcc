/*
 * Binds a ThreadListViewModel's onCommentCountButtonClicked to a function value that accepts a
 * ThreadDataHolder and passes it on.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

class CommentCountRefI(viewModel: ThreadListViewModel) :
    FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onCommentCountButtonClicked",
            "onCommentCountButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel" +
                    "/AlneRiaModel\$ThreadDataHolder;)V", 0), Function1<AlneRiaModel.ThreadDataHolder, Any?> {
    /**
     * The declared result type is Any?, but invoke only returns Unit after forwarding the holder
     * to the bound view model.
     */
    override fun invoke(holder: AlneRiaModel.ThreadDataHolder) {
        (this.receiver as ThreadListViewModel).onCommentCountButtonClicked(holder)
    }

}
