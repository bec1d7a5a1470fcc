package app.privacy

import androidx.lifecycle.viewModelScope
import app.consent.ConsentAction
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import kotlinx.coroutines.launch

/**
 * The privacy choices screen's branch of the merged ActionHandler (its argc 2), which stays out:
 * accept all saves every purpose, deny all the defaults of [services], any other action the
 * [services] accepted.
 */
class ConsentActionHandler(private val activity: UserPrivacyChoicesActivity) : (List<*>, ConsentAction) -> Unit {
    override fun invoke(services: List<*>, action: ConsentAction) {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            when (action) {
                ConsentAction.ACCEPT_ALL -> viewModel.saveAllServices()
                ConsentAction.DENY_ALL -> viewModel.saveDefaultServices(services)
                else -> viewModel.saveAcceptedServices(services)
            }
        }
    }
}
