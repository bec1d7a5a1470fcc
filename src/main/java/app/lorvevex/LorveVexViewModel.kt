/*
 * Holds the reminder-creation state: the thread id restored from saved state, the selectable
 * reminder options, analytics params and the chosen date. Three shared flows carry refresh,
 * snackbar and action events to the UI, and the extension functions in this package emit on them.
 * Non-suspending entry points such as submit and showSnackbar launch their work on viewModelScope
 * with the main dispatcher, so it is cancelled when the view model is cleared.
 */
package app.lorvevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ActivityWorkflow
import app.consent.ui.UiComponentFactory
import app.display.model.ResourceIdText
import app.ids.LongId
import app.injection.MultiDelegate
import banner.C40Encoder
import com.pelnono.presentation.thread.reminder.LorveVexAnalyticsParams
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.ids.LongEquality
import reminderdata.ReminderRepository
import navigation.Navigator
import app.coroutines.CoroutineDispatcherProvider

class LorveVexViewModel(
    savedStateHandle: SavedStateHandle,
    private val sessionStore: UiComponentFactory,
    c40Encoder: C40Encoder,
    internal val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    val ocularTracker: MultiDelegate,
    val reminderRepository: ReminderRepository,
    val navigator: Navigator,
) : ViewModel() {

    // Id of the thread the reminder is created for
    internal var selectedTimestamp: LongEquality? = savedStateHandle.get<Long>("thread_id")?.let {
        // A missing "thread_id" entry leaves this null, and setReminderDateTime then returns
        // without saving.
        LongEquality(it)
    }

    val remindersData = MutableLiveData<List<SelectableReminderOptionDisplayModel>>()
    val remindersLiveData = remindersData
    var analyticsParams: LorveVexAnalyticsParams.Base? = null

    /**
     * replay = 1 hands the latest event to a new collector, and two extra buffer slots let emits
     * run ahead of slow collectors; beyond that, emit suspends rather than dropping events.
     */
    internal val refreshChannel = MutableSharedFlow<Any>(1, 2, BufferOverflow.SUSPEND)
    val refreshEvents = refreshChannel

    internal val snackbarChannel = MutableSharedFlow<Any>(1, 2, BufferOverflow.SUSPEND)
    val snackbarEvents = snackbarChannel

    internal val actionChannel = MutableSharedFlow<Any>(1, 2, BufferOverflow.SUSPEND)
    val actionEvents = actionChannel

    var selectedDate: LongId? = null

    fun submit() {
        viewModelScope.launch(coroutineDispatcherProvider.main) {
            submitReminder()
        }
    }

    val buttonHandler: ActivityWorkflow = ActivityWorkflow(
        ::onSnackbarLoginButtonClicked,
        ::onSnackbarActivateButtonClicked
    )

    /**
     * Lets non-suspending callers post a message; the emit inside may suspend on a full buffer.
     */
    internal fun showSnackbar(text: ResourceIdText) {
        viewModelScope.launch(coroutineDispatcherProvider.main) {
            showMessage(text)
        }
    }
}
