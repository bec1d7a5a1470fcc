/*
 * Merges the unread-counts LiveData with the loyalty view model's state and passes each combined
 * value to a DispatchingCollector while the activity is resumed. holder supplies the module, the
 * view model and the activity. lastValueRef goes to the collector together with holder.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import app.lorlaza.LorlazaCombiner
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.loyalty.LoyaltyViewModel
import app.pipeline.DispatchingCollector
import app.state.StateHolder
import com.pelnono.apps.android.presentation.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged

class ViewModelObserverCoroutine(
    private val holder: StateHolder,
    private val lastValueRef: kotlin.jvm.internal.t_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // asFlow observes the LiveData on the main thread and emits its current value first.
        val unreadCounts = (holder.unreadCountsModule as UnreadCountsModule).unreadCounts
            .asFlow()

        val loyaltyState = (holder.loyaltyViewModel as LoyaltyViewModel).state

        // conflate drops stale combinations when collection lags, and distinctUntilChanged skips
        // repeats. flowWithLifecycle cancels the whole upstream chain below RESUMED and starts it
        // again on resume. As a result, the first value after resuming is delivered even if it
        // equals the last one before the pause.
        combine(unreadCounts, loyaltyState, LorlazaCombiner(3, 1, null))
            .conflate()
            .distinctUntilChanged()
            .flowWithLifecycle((holder.activity as MainActivity).lifecycle, Lifecycle.State.RESUMED)
            .collect(DispatchingCollector(13, holder, lastValueRef))
    }
}
