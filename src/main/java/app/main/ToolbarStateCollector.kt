/*
 * Streams the fragment's view model state into a StateEffectCollector built from the status bar
 * handler, the fragment itself, the navigation delegate and the view. flowWithLifecycle stops
 * collection when the lifecycle falls below STARTED and restarts the upstream flow once it is
 * started again.
 */
package app.main

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.effect.StateEffectCollector
import app.navigation.NavigationDelegate
import app.statusbar.StatusBarHandler

/** Collects the view model's state while the [UserActivityFragment] is at least started. */
internal suspend fun UserActivityFragment.collectToolbarState(
    statusBarHandler: StatusBarHandler,
    navigationDelegate: NavigationDelegate,
    view: View
) {
    viewModel.stateFlowInternal
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect(
            StateEffectCollector(
                statusBarHandler,
                this,
                navigationDelegate,
                view
            )
        )
}
