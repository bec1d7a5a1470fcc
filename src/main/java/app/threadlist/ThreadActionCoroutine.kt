/*
 * Builds an analytics event for a thread action and then switches to the main dispatcher to apply
 * it. It reads the view model's ad manager, criteria and analytics screen name, and builds an
 * OcularContext whose content depends on which OptInOption was chosen. It wraps that context in an
 * OcularPayload through EventFactory, then runs ThreadDetailUpdate with the view model and the
 * event on the main dispatcher.
 */
package app.threadlist

import app.event.EventFactory
import app.tracking.OcularPayload
import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.model.Criteria
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Builds the analytics context for a thread action and hands the resulting event to the main dispatcher. */
internal class ThreadActionCoroutine(
    private val action: OptInOption?,
    private val viewModel: ThreadListViewModel2,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The CoroutineScope argument is not used. All inputs come from the fields and from the view
     * model at the moment the coroutine runs.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        val adManager = viewModel.adManager
        val currentCriteria: Criteria = viewModel.criteria
        val analyticsScreenName = viewModel.analyticsScreenName
        // A null action or any option not listed here falls to the else branch, which calls
        // adManager.o with two null arguments.
        val properties: OcularContext = when (action) {
            OptInOption.VOTING -> {
                val baseContext = adManager.n(currentCriteria, analyticsScreenName)
                baseContext.putJsonValue("thread_voting", "action")
                baseContext.toOcularContext()
            }
            // SAVING and UNSAVING both put the same "thread_saving" value, so the event cannot
            // tell them apart.
            OptInOption.SAVING, OptInOption.UNSAVING -> {
                val baseContext = adManager.n(currentCriteria, analyticsScreenName)
                baseContext.putJsonValue("thread_saving", "action")
                baseContext.toOcularContext()
            }
            OptInOption.AD_HIDING -> {
                val baseContext = adManager.n(currentCriteria, analyticsScreenName)
                baseContext.putJsonValue("ad_hiding", "action")
                baseContext.toOcularContext()
            }
            else -> adManager.o(currentCriteria, analyticsScreenName, null, null)
        }
        val event = EventFactory.create(OcularPayload(properties))
        // withContext suspends this coroutine until the ThreadDetailUpdate block has finished on
        // the main dispatcher.
        withContext(viewModel.dispatcherProvider.main, ThreadDetailUpdate(viewModel, event))
    }
}
