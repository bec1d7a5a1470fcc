package appinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.comments.AuthenticatedUserStore
import com.pelnono.presentation.thread.hottest.TimeFrame
import pepper.models.AnonymousUserProfile
import pepper.models.AuthenticatedUser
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

    /** [currentUserLiveData], as the home screen reads the user's state. */
    val userState: LiveData<UserProfile> get() = currentUserLiveData

    /** The signed-in user as it changes; null while signed out. */
    val authenticatedUser: LiveData<AuthenticatedUser?> by lazy { userStore.user.asLiveData() }

    /** Whether the signed-in user still has to activate the account (the activation screens set it). */
    val needsAccountActivation: LiveData<Boolean> = MutableLiveData(false)

    /** The time frame the home screen's hottest list opens on when the main screen was asked for one; null: the default. */
    val timeFrameBottomNavigation: LiveData<TimeFrame?> = MutableLiveData(null)

    /** Whether the deal feed's categories offer the predicted ones (the deal feed settings read it). */
    val dealPredictionEnabled: LiveData<Boolean> = MutableLiveData(false)

    /** Whether the home screen has the feed tab (its tabs then follow tab_fragment_tags_v2). */
    val feedEnabled: LiveData<Boolean> = MutableLiveData(false)
}
