package pepper.models

/** The signed-in user, as the server's full_private user representation gives it. */
data class AuthenticatedUser(
    @JvmField val id: Long,
    @JvmField val username: String,
    @JvmField val email: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val userTypeIconUrl: String?,
    @JvmField val tipsEnabled: Boolean,
    @JvmField val chatEnabled: Boolean,
    @JvmField val primaryInfoEditable: Boolean,
    @JvmField val secondaryInfoEditable: Boolean,
    @JvmField val accountInfoLocked: Boolean
) : UserProfile(id)
