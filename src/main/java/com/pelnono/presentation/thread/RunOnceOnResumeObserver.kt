/*
 * Loads threads once, at the first onResume, using the view model's current time frame.
 */
package com.pelnono.presentation.thread

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.threadlist.ThreadListViewModel

class RunOnceOnResumeObserver(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: ThreadListViewModel
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // Detaching first keeps later resumes from reloading; it detaches from lifecycleOwner, so
        // that must be the lifecycle it was added to.
        lifecycleOwner.lifecycle.removeObserver(this)
        viewModel.loadThreads(viewModel.timeFrame, true)
    }
}
