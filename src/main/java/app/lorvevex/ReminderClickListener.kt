/*
 * Routes clicks from the reminder bottom sheet to its view model. clickType 0 launches
 * handleReminderClick on the view model's scope with the main dispatcher, and any other value
 * calls submit, which launches its own coroutine.
 */
package app.lorvevex

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ReminderClickListener(
    private val reminderInfoBottomSheetDialogFragment: ReminderInfoBottomSheetDialogFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                reminderInfoBottomSheetDialogFragment.reminderCreationViewModel.viewModelScope.launch(
                    reminderInfoBottomSheetDialogFragment.reminderCreationViewModel.coroutineDispatcherProvider.main
                ) {
                    reminderInfoBottomSheetDialogFragment.reminderCreationViewModel.handleReminderClick()
                }
            }

            else -> reminderInfoBottomSheetDialogFragment.reminderCreationViewModel.submit()
        }
    }
}
