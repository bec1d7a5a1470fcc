/*
 * Handles a positive vote on a deal: invoke launches a ThreadListVoteCoroutine carrying the view
 * model, the holder and ThreadSortOrder.HOT in the view model's scope on its IO dispatcher, then
 * returns without waiting.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import coroutines.CoroutineLaunchHelper
import kotlin.jvm.internal.FunctionReference
import scopes.ViewModelScopes
import app.threadlist.ThreadListViewModel
import threadlist.ThreadListVoteCoroutine
import vote.ThreadSortOrder

class PositiveVoteClickFunction(viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onPositiveVoteButtonClicked",
    "onPositiveVoteButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/AlneRiaModel\$Deal\$Base\$DataHolder;)V",
    0
), (AlneRiaModel.Deal.Base.DataHolder) -> Unit {
    /**
     * The coroutine body runs on the IO dispatcher rather than the caller's thread, so invoke
     * itself is cheap and returns before the vote is handled.
     */
    override fun invoke(dataHolder: AlneRiaModel.Deal.Base.DataHolder) {
        val viewModel = receiver as ThreadListViewModel
        // HOT is the only difference from NegativeVoteClickFunction, which passes COLD to the same
        // coroutine.
        val sortOrder = ThreadSortOrder.HOT
        // 0 and mask 2: the start argument is left to its default
        CoroutineLaunchHelper.launch(
            ViewModelScopes.scopeOf(viewModel),
            viewModel.dispatchers.io(),
            0,
            ThreadListVoteCoroutine(
                viewModel,
                dataHolder,
                sortOrder,
                null
            ),
            2
        )
    }
}
