package threads

import androidx.lifecycle.ViewModel
import com.pelnono.presentation.thread.hottest.TimeFrame

/** The main screen's thread lists: the time frame last chosen on the hottest list, for the next home screen. */
class ThreadViewModel : ViewModel() {
    var lastUsedTimeFrame: TimeFrame? = null
}
