package startup

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineDispatcherProvider
import consent.ConsentRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import privacy.PrivacyCommand

/**
 * The launch of the main screen: [startupEvent] comes once the startup state is known (after
 * [initialize]): the main screen, or first the privacy choices while the user has made none.
 */
class StartupViewModel(
    private val consentRepository: ConsentRepository,
    private val dispatchers: CoroutineDispatcherProvider,
) : ViewModel() {
    private val mutableStartupEvent = MutableLiveData<PrivacyCommand>()
    val startupEvent: LiveData<PrivacyCommand> = mutableStartupEvent
    private var initialized = false

    /** Reads the startup state for the application of [context]; a later call changes nothing. */
    fun initialize(context: Context) {
        if (initialized) return
        initialized = true
        viewModelScope.launch {
            val chosen = withContext(dispatchers.io) { consentRepository.hasChoices() }
            mutableStartupEvent.value = if (chosen) PrivacyCommand.Onboarding else PrivacyCommand.UserPrivacyChoices
        }
    }
}
