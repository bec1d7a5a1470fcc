/*
 * Binds the thread-click handler of one view model so a ThreadDataHolder can be passed along as a
 * plain function call.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReferenceImpl
import app.threadlist.ThreadListViewModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/**
 * The descriptor names ThreadDataHolder and a void result; keep it aligned with onThreadClicked,
 * because reference equality compares it.
 */
class ThreadClickRefC(viewModel: ThreadListViewModel) :
    FunctionReferenceImpl(1, viewModel, ThreadListViewModel::class.java, "onThreadClicked",
        "onThreadClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel" +
                "/AlneRiaModel\$ThreadDataHolder;)V", 0), Function1<AlneRiaModel.ThreadDataHolder, Any?> {
    override fun invoke(holder: AlneRiaModel.ThreadDataHolder) {
        (this.receiver as ThreadListViewModel).onThreadClicked(holder)
    }

}
