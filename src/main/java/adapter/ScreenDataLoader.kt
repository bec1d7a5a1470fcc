/*
 * Coroutine block that first sets the binder's `pagedList` LiveData to a list holding only
 * ListItemLoading, converted with the binder's ListConfig. It then suspends collecting `collector`
 * with a ScreenStateCollector built from the binder, state holder, repository and 0.
 */
package adapter

import androidx.lifecycle.MutableLiveData

import app.injection.MultiDelegate

import flow.SuspendFunctionWrapper

import app.submissionform.ui.SubmissionFormUi

import items.ListItemLoading

import kotlinx.coroutines.CoroutineScope

import listconfig.ListConfig

import app.alneria.ListUtil

import screens.ScreenBinder

import presentation.threaddetail.voucherticketdetail.ItemListState

import states.StateHolder

class ScreenDataLoader(
    private val binder: ScreenBinder,
    private val collector: SuspendFunctionWrapper,
    private val flowState: StateHolder,
    private val repository: MultiDelegate
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val binder = this.binder
        val pagedList = binder.pagedList as MutableLiveData<Any?>
        // Start with a single loading item
        val items = ListUtil.of(ListItemLoading)
        // LiveData.setValue must run on the main thread, so this block has to be launched on the
        // main dispatcher.
        pagedList.value = SubmissionFormUi.toFlow(ItemListState(items), binder.config as ListConfig)
        this.collector.collect(ScreenStateCollector(binder, this.flowState, this.repository, 0))
    }

}
