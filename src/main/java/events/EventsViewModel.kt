package events

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The screens an activity's fragments ask it to open, shared by them through the activity. */
class EventsViewModel : ViewModel() {
    val events = MutableLiveData<Intent>()
}
