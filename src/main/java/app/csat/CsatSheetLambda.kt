/*
 * Composable body of the survey sheet. Inside SheetHost it draws the fragment's own content and
 * builds a second command handler tied to the compose view. It then passes the view model's
 * uiState to collectWithLifecycle at STARTED, together with a CollectStateCoroutine holding both
 * handlers.
 */
package app.csat

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import app.ui.sheet.SheetHost
import systemui.collectWithLifecycle
import app.command.CommandHandler as GlobalCommandHandler

internal class CsatSheetLambda(private val fragment: CsatSurveyBottomSheet,
                               private val composeView: ComposeView,
                               private val commandHandler: GlobalCommandHandler) {

    @Composable
    operator fun invoke() {
        SheetHost {
            with(fragment) {
                renderContent()
                // Unlike the handler passed in, which is rooted at the activity content, this one
                // uses composeView as its root view.
                val localHandler = globalCommandHandlerFactory
                    .create(fragment, viewLifecycleOwner, composeView, appInstanceInfoCache)
                collectWithLifecycle(fragment, Lifecycle.State.STARTED, viewModel.uiState,
                    CollectStateCoroutine(fragment, commandHandler, localHandler))
            }
        }
    }
}
