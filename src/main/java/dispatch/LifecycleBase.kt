package dispatch

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.comments.AuthenticatedUserRepository
import app.result.Result
import kotlinx.coroutines.launch

/**
 * The notification dispatch screen's view model: tells whether the user is signed in with a
 * session ([State.Initialized]), or signed in with a session that has ended ([State.SessionExpired]).
 */
class LifecycleBase(private val authenticatedUserRepository: AuthenticatedUserRepository) : ViewModel() {

    sealed class State {
        data class Initialized(val authenticationStatus: AuthenticationStatus) : State()
        object SessionExpired : State()
    }

    /** The screen's state, observed once the user's session is known. */
    class StateLiveData : MutableLiveData<State>() {
        fun observeState(owner: LifecycleOwner, onState: (State) -> Unit) = observe(owner, Observer(onState))
    }

    val liveState = StateLiveData()

    fun initialize() {
        viewModelScope.launch {
            val signedIn = (authenticatedUserRepository.isAuthenticated() as? Result.Success)?.value == true
            val hasSession = (authenticatedUserRepository.hasActiveSession() as? Result.Success)?.value == true
            liveState.value = when {
                signedIn && !hasSession -> State.SessionExpired
                signedIn -> State.Initialized(AuthenticationStatus.AUTHENTICATED)
                else -> State.Initialized(AuthenticationStatus.ANONYMOUS)
            }
        }
    }
}

/** Whether a user is signed in. */
enum class AuthenticationStatus { AUTHENTICATED, ANONYMOUS }
