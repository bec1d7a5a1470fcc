package appinfo

import app.comments.AuthenticatedUserStore
import pepper.models.AnonymousUserProfile
import pepper.models.UserProfile

/** What the running app knows of its user: the signed-in user, else the anonymous one. */
class AppInstanceInfoCache(private val userStore: AuthenticatedUserStore) {
    val user: UserProfile
        get() = userStore.user.value ?: AnonymousUserProfile
}
