package app.postthread

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import postthread.StartPostThread

/** The home screen's post action: what it asks for ([postThreadCommand]) is handed on as [events]. */
class PostThreadViewModel : ViewModel() {
    val postThreadCommand = MutableLiveData<Any>()
    val events: LiveData<Any> get() = postThreadCommand

    /** An item of the post sheet was chosen: the form opens. */
    fun onShowThreadCreationBottomSheetResult(itemId: Int) {
        postThreadCommand.value = StartPostThread
    }
}
