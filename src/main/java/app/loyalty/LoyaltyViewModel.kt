/*
 * Holds the signed-in user's profile for the loyalty teaser. Each refresh asks ProfileGateway for
 * a fresh profile with statistics and publishes only successes.
 */
package app.loyalty

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.Result
import app.userprofile.ProfileGateway
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pepper.models.UserProfile
import profile.ProfileRequest

/** The user's profile behind the loyalty header of the profile tab, fetched again on [refresh]. */
class LoyaltyViewModel(private val profileGateway: ProfileGateway) : ViewModel() {
    /**
     * Stays null until a fetch succeeds, and a failed fetch keeps the last profile, so
     * LoyaltyTeaser hides its button until the first success.
     */
    private val mutableState = MutableStateFlow<UserProfile?>(null)
    val state: StateFlow<UserProfile?> = mutableState

    fun refresh() {
        viewModelScope.launch {
            val result = profileGateway.getUserProfile(ProfileRequest(refresh = true, withStatistics = true))
            if (result is Result.Success) mutableState.value = result.value
        }
    }
}
