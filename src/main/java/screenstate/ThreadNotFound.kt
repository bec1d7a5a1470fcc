package screenstate

import app.display.model.ResourceIdText
import app.threadlist.ShowMessage
import app.threadlist.ThreadListScreenState
import com.pelnono.apps.android.R
import functions.Function0Callback

/** [state] telling that the thread to scroll to is not in the list, with [reload] to look again. */
fun withThreadNotFound(state: ThreadListScreenState, reload: Function0Callback): ThreadListScreenState =
    state.copy(commands = state.commands + ShowMessage(
        ResourceIdText(R.string.thread_list_thread_not_found),
        ResourceIdText(R.string.thread_list_reload),
    ) { reload() })
