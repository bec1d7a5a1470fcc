package appinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.comments.AuthenticatedUserStore
import pepper.models.AnonymousUserProfile
import pepper.models.UserProfile

/** What the running app knows of its user: the signed-in user, else the anonymous one. */
class AppInstanceInfoCache(private val userStore: AuthenticatedUserStore) {
    val user: UserProfile
        get() = userStore.user.value ?: AnonymousUserProfile

    /** The current user, as the screens ask for it. */
    fun getCurrentUser(): UserProfile = user

    fun currentUser(): UserProfile = user

    /** [user] as it changes (sign-in, sign-out, profile refresh). */
    val currentUserLiveData: LiveData<UserProfile> by lazy {
        userStore.user.asLiveData().map { it ?: AnonymousUserProfile }
    }
}
