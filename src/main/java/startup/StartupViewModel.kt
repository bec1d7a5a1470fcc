package startup

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The launch of the main screen: [startupEvent] comes once the startup state is known (after [initialize]). */
class StartupViewModel : ViewModel() {
    private val mutableStartupEvent = MutableLiveData<Unit>()
    val startupEvent: LiveData<Unit> = mutableStartupEvent

    /** Marks the startup as done for the application of [context]; a later call changes nothing. */
    fun initialize(context: Context) {
        if (mutableStartupEvent.value == null) mutableStartupEvent.value = Unit
    }
}
