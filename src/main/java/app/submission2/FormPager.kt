package app.submission2

import android.os.Bundle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The page index of the deal form's pager, restored from the saved state, and its changes. */
class FormPager(savedInstanceState: Bundle?) {
    var currentIndex: Int = savedInstanceState?.getInt("state:index", 0) ?: 0
    val indexEvents = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val indexFlow: SharedFlow<Int> = indexEvents
}
