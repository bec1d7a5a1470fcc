package submission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Whether the main screen's button to post a deal shows. */
class SubmitButtonViewModel : ViewModel() {
    val submitButtonVisible: LiveData<Boolean> = MutableLiveData(true)
}
