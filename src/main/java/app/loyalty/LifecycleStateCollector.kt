/*
 * Sends each UI state from the fragment's view model to registerReceiverForResult, but only while
 * the fragment's lifecycle is at least STARTED, and resumes collecting when it returns there.
 */
package app.loyalty

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

internal class LifecycleStateCollector(
    private val activity: UserProfileFragment
) {
    suspend fun collectUiState() {
        val viewModel = activity.viewModel
        viewModel.uiStateFlow
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .collect { value ->
                activity.registerReceiverForResult(value)
            }
    }
}
