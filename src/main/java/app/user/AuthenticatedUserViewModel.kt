package app.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import appinfo.AppInstanceInfoCache
import pepper.models.AuthenticatedUser

/** The signed-in user the main screen's header shows (null when signed out). */
class AuthenticatedUserViewModel(appInstanceInfoCache: AppInstanceInfoCache) : ViewModel() {
    val authenticatedUser: LiveData<AuthenticatedUser?> = appInstanceInfoCache.authenticatedUser
}
