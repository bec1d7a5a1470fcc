package app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineDispatcherProvider
import app.ui.CommentScreenState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThreadDataViewModel(private val dataSource: CoroutineDispatcherProvider) : ViewModel() {
    private val mutableThreadData = MutableLiveData<CommentScreenState>()
    val threadData: LiveData<CommentScreenState> = mutableThreadData

    /**
     * Runs in viewModelScope, so calls after the ViewModel is cleared are dropped. postValue keeps
     * only the latest value if several arrive before delivery.
     */
    fun submitThreadData(threadData: CommentScreenState) {
        viewModelScope.launch(Dispatchers.Main) {
            this@ThreadDataViewModel.mutableThreadData.postValue(threadData)
        }
    }
}
