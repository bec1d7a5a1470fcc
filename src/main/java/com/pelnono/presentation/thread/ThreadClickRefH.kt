/*
 * Wraps the thread-click handler of one ThreadListViewModel into a function value over
 * ThreadDataHolder.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

class ThreadClickRefH(viewModel: ThreadListViewModel) :
    FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onThreadClicked",
            "onThreadClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel" +
                    "/AlneRiaModel\$ThreadDataHolder;)V", 0), Function1<AlneRiaModel.ThreadDataHolder, Any?> {
    /**
     * The receiver cast cannot fail, because it is the same view model that was given to the
     * constructor.
     */
    override fun invoke(holder: AlneRiaModel.ThreadDataHolder) {
        (this.receiver as ThreadListViewModel).onThreadClicked(holder)
    }

}
