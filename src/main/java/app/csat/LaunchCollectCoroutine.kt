/*
 * Emits Dismiss inside viewModel.tracker.main, so the emission runs on that context, not the
 * caller's.
 */
package app.csat

import kotlinx.coroutines.withContext

internal class LaunchCollectCoroutine(private val viewModel: CsatViewModel) {
    suspend operator fun invoke() {
        withContext(viewModel.tracker.main) {
            EmitDismissCoroutine(viewModel).invoke()
        }
    }
}
