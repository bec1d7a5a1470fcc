package app.submission

import androidx.lifecycle.ViewModel
import app.ids.LongEquality
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** How far the user went in posting a thread: the form started, shown, and the thread opened once posted. */
class ThreadRatingViewModel : ViewModel() {

    enum class Stage { NONE, STARTED, SHOWN, THREAD_OPENED }

    private val current = MutableStateFlow(Stage.NONE)
    val stage: StateFlow<Stage> = current

    var openedThread: LongEquality? = null
        private set

    fun initialize() {
        current.value = Stage.STARTED
    }

    fun load() {
        current.value = Stage.SHOWN
    }

    fun open(threadId: LongEquality?) {
        openedThread = threadId
        current.value = Stage.THREAD_OPENED
    }
}
