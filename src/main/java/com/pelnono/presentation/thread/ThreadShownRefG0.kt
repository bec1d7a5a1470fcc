/*
 * Packages the thread-shown handler of one ThreadListViewModel as a plain function value over
 * ThreadDataHolder.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

class ThreadShownRefG0(viewModel: ThreadListViewModel) :
    FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onThreadShown",
            "onThreadShown(Lcom/pelnono/presentation/thread/adapter/displaymodel" +
                    "/AlneRiaModel\$ThreadDataHolder;)V", 0), Function1<AlneRiaModel.ThreadDataHolder, Any?> {
    /**
     * Only casts and calls; invoke returns Unit, which fits the declared Any? result.
     */
    override fun invoke(holder: AlneRiaModel.ThreadDataHolder) {
        (this.receiver as ThreadListViewModel).onThreadShown(holder)
    }

}
