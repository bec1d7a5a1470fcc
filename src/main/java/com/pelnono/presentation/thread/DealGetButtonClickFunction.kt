/*
 * Turns a ThreadListViewModel into a function of one deal data holder that forwards it to
 * onGetDealButtonClicked, so callers can hold the handler as a plain function value.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class DealGetButtonClickFunction(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onGetDealButtonClicked",
    "onGetDealButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/AlneRiaModel\$Deal\$Base\$DataHolder;)V",
    0
), (AlneRiaModel.Deal.Base.DataHolder) -> Any? {
    /**
     * The cast on receiver always succeeds because the constructor binds nothing but a
     * ThreadListViewModel.
     */
    override fun invoke(dataHolder: AlneRiaModel.Deal.Base.DataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onGetDealButtonClicked(
            dataHolder
        )
    }
}
