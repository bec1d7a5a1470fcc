package logoutflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineDispatcherProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logout.AuthUserSync

/**
 * Logs the user out ([logout]): the server's session is closed, then the user's data on the device
 * is cleared ([AuthUserSync]); [isBusy] meanwhile, [finishActivity] once done.
 */
class LogoutViewModel(
    private val authUserSync: AuthUserSync,
    private val dispatchers: CoroutineDispatcherProvider,
) : ViewModel() {

    /** Why the user is logged out (shown once done), or null when the user asked for it. */
    var reasonForLogout: String? = null

    private val busy = MutableLiveData(false)
    private val finished = MutableLiveData<String?>()

    val isBusy: LiveData<Boolean> get() = busy

    /** The logout is over: the reason to show, if any. */
    val finishActivity: LiveData<String?> get() = finished

    fun logout() {
        busy.value = true
        viewModelScope.launch {
            withContext(dispatchers.io) { authUserSync.sync(Unit) }
            busy.value = false
            finished.value = reasonForLogout
        }
    }
}
