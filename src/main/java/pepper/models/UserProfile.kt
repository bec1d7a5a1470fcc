package pepper.models

/**
 * The user the app runs as: [AuthenticatedUser] once signed in, [AnonymousUserProfile] otherwise.
 * [userId] is null for the anonymous user.
 */
sealed class UserProfile(@JvmField val userId: Long?) {
    /** [userId], as the settings' profile page reads it. */
    fun getId(): Long? = userId
}
