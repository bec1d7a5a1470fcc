/*
 * Maps the account-scope argument to an AppEvent tagged ServiceModule.CSAT_SURVEY. It then emits
 * that event as a Global into uiState. The mapping runs in the caller's context, and only the
 * emission switches to the main dispatcher.
 */
package app.csat

import app.error.ArgumentOnAccountScope
import kotlinx.coroutines.withContext

internal class LoadGlobalCommandCoroutine(private val viewModel: CsatViewModel, private val params: ArgumentOnAccountScope) {

    suspend operator fun invoke() {
        val command = viewModel.globalCommandMapper.map(params, ServiceModule.CSAT_SURVEY)
        withContext(viewModel.dispatcherProvider.main) {
            EmitGlobalCommandCoroutine(viewModel, Global(command)).invoke()
        }
    }
}
