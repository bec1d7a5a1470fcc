/*
 * Turns one untyped callback value into a ThreadListViewModel2 call chosen by the kind fixed at
 * construction; for kind 0, 2 and above a value of the wrong type fails with a cast exception.
 */
package app.threadlist

import androidx.lifecycle.viewModelScope
import events.SheetEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Forwards sheet events, actions and commands to the view model; [kind] selects which of them this handler receives.
 */
internal class ThreadActionHandler(
    private val kind: Int,
    private val viewModel: ThreadListViewModel2
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (kind) {
            // Ordinal 0 reports the sheet hidden, ordinal 1 is ignored, any other ordinal throws.
            0 -> when ((obj as SheetEvent).ordinal) {
                0 -> viewModel.onBottomSheetVisibilityChanged(false)
                1 -> {}
                else -> throw NoWhenBranchMatchedException()
            }

            // Values that are not OptInOption become null here.
            1 -> viewModel.dispatchAction(if (obj is OptInOption) obj else null)
            2 -> viewModel.viewModelScope.launch(
                Dispatchers.Main,
                block = ForwardEventContinuation(viewModel, obj as SignUpRepository, null)
            )

            else -> viewModel.dispatchAction(obj as OptInOption)
        }
    }
}
