/*
 * Turns a negative-vote tap on a deal's data holder into a cold vote, run in a coroutine on the
 * view model's background dispatcher.
 */
package com.pelnono.presentation.thread

import androidx.lifecycle.viewModelScope
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import kotlinx.coroutines.launch
import app.threadlist.ThreadListViewModel
import votedirection.VoteDirection

class ThreadListFragmentNegativeVoteClick(
    private val viewModel: ThreadListViewModel,
) : (AlneRiaModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(holder: AlneRiaModel.Deal.Base.DataHolder) {
        with(viewModel) {
            // Launched in viewModelScope, so an unfinished vote is cancelled once the view model
            // is cleared.
            viewModelScope.launch(dispatchers.background) {
                vote(holder, VoteDirection.COLD)
            }
        }
    }
}
