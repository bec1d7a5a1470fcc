/*
 * Handles each PostDealState for the description fragment: an ErrorState opens a dialog with its
 * message, a LoadedState dispatches an analytics event named by the suggestion's shownEventName,
 * and any other state does nothing.
 */
package app.drareren

import analytics.AnalyticsEvent
import dialog.VisibleDialog
import dialogcontent.DialogContent
import state.ErrorState
import state.LoadedState
import state.PostDealState
import text.UiTexts

class DrareRenStateSuspendLambda(
    val fragment: DrareRenDescriptionFragment,
) : suspend (PostDealState) -> Unit {
    override suspend fun invoke(state: PostDealState) {
        if (state is ErrorState) {
            fragment.dialogState.value = VisibleDialog(DialogContent(UiTexts.of(state.message), 28))
        } else if (state is LoadedState) {
            val description = state.suggestion.shownEventName
            // No event is sent when the suggestion has no shown name.
            if (description != null) {
                fragment.analyticsDispatcher.dispatch(
                    AnalyticsEvent(description, null, null, "postThread_description", null, null, 54),
                )
            }
        }
    }
}
