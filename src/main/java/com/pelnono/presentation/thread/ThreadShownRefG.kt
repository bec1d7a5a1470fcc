/*
 * Binds onThreadShown of a single view model to a Function1 that takes a ThreadDataHolder.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/**
 * The name and descriptor must keep matching onThreadShown and its parameter type, since reference
 * equality compares them along with the receiver.
 */
class ThreadShownRefG(viewModel: ThreadListViewModel) :
    FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onThreadShown",
            "onThreadShown(Lcom/pelnono/presentation/thread/adapter/displaymodel" +
                    "/AlneRiaModel\$ThreadDataHolder;)V", 0), Function1<AlneRiaModel.ThreadDataHolder, Any?> {
    override fun invoke(holder: AlneRiaModel.ThreadDataHolder) {
        (this.receiver as ThreadListViewModel).onThreadShown(holder)
    }

}
