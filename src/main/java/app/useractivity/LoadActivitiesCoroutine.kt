/*
 * Runs one load: it may first publish five placeholder rows, then combines the repository's
 * activity flow with the footer state flow. Each pair is mapped through LoadStateCoroutine, and
 * the results are collected into a ResultCollector built on the same StateController.
 */
package app.useractivity

import com.pelnono.analytics.model.OcularContext
import kotlinx.coroutines.flow.combine
import R.ResultCollector
import app.adapter2.StateController

class LoadActivitiesCoroutine(
    private val currentState: ActivitiesState,
    private val stateMachine: StateController,
    private val Refresh: Boolean,
    private val context: OcularContext
) {
    suspend operator fun invoke() {
        // Show placeholders unless something is already on screen
        if (currentState !is InitialState && currentState !is RestoredState && currentState !is LoadingState && currentState !is LoadedState) {
            val setState = stateMachine.setState
            val idGenerator = stateMachine.fetcher
            setState(LoadingState(List(5) { SyncStepTask(idGenerator.nextId(it, SyncStepTask::class)) }))
        }
        // The flag is inverted before it reaches the repository, so a refresh passes false.
        val activities = stateMachine.repository.loadActivities(!Refresh)
        val footerState = stateMachine.footerState
        val transform = LoadStateCoroutine(stateMachine, context)
        // combine emits only after both flows have emitted, then again whenever either changes;
        // collect suspends until the combined flow completes.
        combine(activities, footerState) { result, footer ->
            transform(result, footer)
        }.collect(ResultCollector(stateMachine, 2))
    }

}
