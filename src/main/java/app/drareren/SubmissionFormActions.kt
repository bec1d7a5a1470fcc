/*
 * Maps an integer action code, fixed at construction, to one of four behaviors on
 * DrareRenDescriptionFragment: 0 launches a pager action in the pager view model's scope, 1 moves
 * the pager to the gallery step, 2 hides the dialog, and any other code inserts the current
 * suggestion's text into the rich content editor.
 */
package app.drareren

import analytics.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import dialog.HiddenDialog
import kotlinx.coroutines.launch
import postdealviewmodels.PagerActionLambda
import state.LoadedState
import steps.PostDealStep

class SubmissionFormActions(
    val fragment: DrareRenDescriptionFragment,
    val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                val pagerViewModel = fragment.drareRenPagerViewModel
                pagerViewModel.viewModelScope.launch(Yi.J_2.a, block = PagerActionLambda(pagerViewModel, null))
            }
            1 -> fragment.drareRenPagerViewModel.navigateToStep(PostDealStep.GALLERY_STEP)
            2 -> fragment.dialogState.value = HiddenDialog
            else -> {
                // Any code other than 0, 1 or 2, such as 3, lands here; nothing happens unless the
                // pager state is a LoadedState.
                val pagerViewModel = fragment.drareRenPagerViewModel
                val value = pagerViewModel.state.value
                if (value is LoadedState) {
                    val pdf = value.suggestion
                    val editor = fragment.richContentEditor
                    if (editor != null) {
                        val text = pdf.text
                        val editorView = editor.editorView
                        val textView = editorView.focusedTextView
                        // Only append while the editor has a focused text block.
                        if (textView != null && editorView.focusedBlock != null) {
                            textView.append(text)
                        }
                    }
                    // The applied event is still dispatched when the editor is null or unfocused
                    // and no text was appended.
                    val markdown = pdf.appliedEventName
                    if (markdown != null) {
                        fragment.analyticsDispatcher.dispatch(
                            AnalyticsEvent(markdown, null, null, "postThread_description", null, null, 54),
                        )
                    }
                }
            }
        }
    }
}
