package app.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineDispatcherProvider
import consent.ConsentRecord
import consent.ConsentRepository
import consent.ConsentState
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import privacy.CloseUserPrivacyChoices
import tracking.ConsentType

/**
 * The privacy choices screen's view model: [load] shows the stored consents ([ConsentState]); the
 * save functions store a choice for every purpose with the date, then close the screen.
 */
class LifecycleBase(
    private val consentRepository: ConsentRepository,
    private val dispatchers: CoroutineDispatcherProvider,
) : ViewModel() {

    private val mutableEvents = MutableLiveData<Any>()
    val events: LiveData<Any> = mutableEvents

    fun load() {
        viewModelScope.launch {
            mutableEvents.value = ConsentState(withContext(dispatchers.io) { consentRepository.currentConsents() })
        }
    }

    /** Accept all: every purpose granted. */
    suspend fun saveAllServices() = save(PURPOSES.associateWith { true })

    /** Deny all: each of [services] back to its default, not granted. */
    suspend fun saveDefaultServices(services: List<*>) = save(services.filterIsInstance<ConsentType>().associateWith { false })

    /** The purposes as chosen: [services] granted, the others not. */
    suspend fun saveAcceptedServices(services: List<*>) = save(PURPOSES.associateWith { it in services })

    private suspend fun save(choices: Map<ConsentType, Boolean>) {
        withContext(dispatchers.io) {
            consentRepository.save(
                choices.map { (type, accepted) -> ConsentRecord(type, accepted.toString()) } +
                    ConsentRecord(ConsentType.KEY_ACCEPTANCE_DATE, System.currentTimeMillis().toString())
            )
        }
        mutableEvents.value = CloseUserPrivacyChoices
    }

    companion object {
        /** The purposes the user chooses, every consent type but the acceptance date. */
        val PURPOSES = ConsentType.entries - ConsentType.KEY_ACCEPTANCE_DATE
    }
}
