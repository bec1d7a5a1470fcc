/*
 * Holds the latest ThreadDataUpdate as LiveData. submitThreadData posts each value from a
 * main-dispatcher coroutine in viewModelScope, and observers read it through the read-only
 * threadData.
 */
package app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineDispatcherProvider
import app.main.ThreadDataUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThreadDataViewModel(private val dataSource: CoroutineDispatcherProvider) : ViewModel() {
    private val mutableThreadData = MutableLiveData<ThreadDataUpdate>()
    val threadData: LiveData<ThreadDataUpdate> = mutableThreadData

    fun submitThreadData(threadData: ThreadDataUpdate) {
        // Nothing runs once the view model is cleared and its scope cancelled. postValue keeps
        // only the latest value still pending.
        viewModelScope.launch(Dispatchers.Main) {
            this@ThreadDataViewModel.mutableThreadData.postValue(threadData)
        }
    }
}
