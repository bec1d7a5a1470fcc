/*
 * Applies a ThreadsLoadedState to the list screen: it syncs the footer button with state.enabled,
 * clears the adapter's loading flag, then submits the new items with a commit callback.
 */
package com.pelnono.presentation.thread

import android.view.View
import bo.FooterBinding
import ie.ItemsCommitCallback
import kotlin.jvm.internal.Lambda
import vp.ThreadsLoadedState
import xn.ListAdapter
import threads.ThreadItem

class ThreadsLoadedCallback(val footer: FooterBinding,
                            val adapter: ListAdapter<ThreadItem>,
                            val fragment: ThreadListFragment,
                            val view: View) : Lambda<Unit>(1), Function1<ThreadsLoadedState, Unit> {
  override fun invoke(state: ThreadsLoadedState) {
    // The two branches together just set isEnabled to state.enabled.
    if (state.enabled) {
      this.footer.button.isEnabled = true
    } else {
      this.footer.button.isEnabled = false
    }

    // The flag is cleared before submitList, so it is already false when the commit callback runs,
    // unless something sets it again in between.
    this.adapter.loading = false

    // ItemsCommitCallback receives the fragment, view and adapter held by this callback, plus the
    // constant 1 as given.
    this.adapter.differ.submitList(state.items,
      ItemsCommitCallback(this.fragment, this.view, this.adapter, 1))
  }
}
