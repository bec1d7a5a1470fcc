/*
 * Binds a ThreadListViewModel into a function of one thread data holder, passed unchanged to
 * onHidePinnedThreadButtonClicked each time invoke runs.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

/**
 * FunctionReference equality compares bound receiver, name, signature and arity, so two instances
 * built on one view model are equal.
 */
class HidePinnedThreadClickFunctionB(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onHidePinnedThreadButtonClicked",
    "onHidePinnedThreadButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/AlneRiaModel\$ThreadDataHolder;)V",
    0
), (AlneRiaModel.ThreadDataHolder) -> Any? {
    override fun invoke(threadDataHolder: AlneRiaModel.ThreadDataHolder) {
        (
            this.receiver as ThreadListViewModel
            ).onHidePinnedThreadButtonClicked(
            threadDataHolder
        )
    }
}
