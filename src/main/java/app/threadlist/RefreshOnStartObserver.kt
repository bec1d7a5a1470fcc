package app.threadlist

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Single-shot observer: removes itself once it fires and re-applies the
 * view model's current criteria with the given source id.
 */
class RefreshOnStartObserver(
    val lifecycleOwner: ThreadListFragment,
    val threadFragment: ThreadListFragment,
    val sourceId: Long?,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        // Removed before refreshing, so the criteria are re-applied on the first onStart only and
        // not on later returns to the started state.
        lifecycleOwner.lifecycle.removeObserver(this)
        val vm = threadFragment.viewModel
        vm.updateCriteria(vm.criteria, vm.askForHistoryItem, sourceId, false)
    }
}
