package messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A message for the whole app (from the server) that the screen showing it puts in a dialog. */
class GlobalMessageViewModel : ViewModel() {
    val globalMessage: LiveData<String> = MutableLiveData()
}
