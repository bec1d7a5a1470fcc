/*
 * Keeps the signed-in user and its session token in SharedPreferences and mirrors the user in a
 * StateFlow. The flow is read from disk once, when the store is built. After that it changes only
 * when commit writes an edit successfully. So observers never see a user that the preferences do
 * not hold. The presence of the id key marks whether anyone is signed in.
 */
package app.comments

import android.content.SharedPreferences
import app.result.DefaultGlobalError
import app.result.Result
import auth.UserAccessToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import pepper.models.AuthenticatedUser

/**
 * The signed-in user and the OAuth token and secret of its session, kept in [preferences] (the
 * account preferences) so that they outlive the process. [user] is null while nobody is signed in.
 */
class AuthenticatedUserStore(private val preferences: SharedPreferences) {
    /**
     * Read once when the store is built; later edits made to these preferences outside this class
     * do not reach the flow.
     */
    private val state = MutableStateFlow(read())

    val user: StateFlow<AuthenticatedUser?> = state.asStateFlow()

    /**
     * A session needs both the token and the secret; if either one is missing, the result is null.
     */
    fun accessToken(): UserAccessToken? {
        val token = preferences.getString(KEY_TOKEN, null) ?: return null
        val secret = preferences.getString(KEY_TOKEN_SECRET, null) ?: return null
        return UserAccessToken(token, secret)
    }

    /** Stores [user]; a null [accessToken] keeps the session's token (a profile refresh). */
    fun save(user: AuthenticatedUser, accessToken: UserAccessToken?): Result<Unit> {
        // Passing null to putString removes the key, so a user without an email, avatar or icon
        // leaves none of the old values behind.
        val editor = preferences.edit()
            .putLong(KEY_ID, user.id)
            .putString(KEY_USERNAME, user.username)
            .putString(KEY_EMAIL, user.email)
            .putString(KEY_AVATAR, user.avatarUrl)
            .putString(KEY_USER_TYPE_ICON, user.userTypeIconUrl)
            .putBoolean(KEY_TIPS, user.tipsEnabled)
            .putBoolean(KEY_CHAT, user.chatEnabled)
            .putBoolean(KEY_PRIMARY_EDITABLE, user.primaryInfoEditable)
            .putBoolean(KEY_SECONDARY_EDITABLE, user.secondaryInfoEditable)
            .putBoolean(KEY_LOCKED, user.accountInfoLocked)
        // When accessToken is null, the token keys are left alone, so the stored session survives
        // a profile refresh.
        if (accessToken != null) {
            editor.putString(KEY_TOKEN, accessToken.token).putString(KEY_TOKEN_SECRET, accessToken.tokenSecret)
        }
        // The new user is published only after the write succeeds.
        return commit(editor, user)
    }

    /** Forgets the user and the session (log out). */
    suspend fun clear(): Result<Unit> = commit(preferences.edit().clear(), null)

    /**
     * commit writes to disk synchronously, which blocks the calling thread; on failure the flow
     * keeps its old value and a DefaultGlobalError is returned.
     */
    private fun commit(editor: SharedPreferences.Editor, user: AuthenticatedUser?): Result<Unit> =
        if (editor.commit()) {
            state.value = user
            Result.Success(Unit)
        } else {
            Result.Failure(DefaultGlobalError())
        }

    private fun read(): AuthenticatedUser? {
        // clear() removes every key, so after logging out this returns null.
        if (!preferences.contains(KEY_ID)) return null
        // The id default of -1 is never used, because the contains check above already returned
        // when the key was missing.
        return AuthenticatedUser(
            id = preferences.getLong(KEY_ID, -1),
            username = preferences.getString(KEY_USERNAME, null).orEmpty(),
            email = preferences.getString(KEY_EMAIL, null),
            avatarUrl = preferences.getString(KEY_AVATAR, null),
            userTypeIconUrl = preferences.getString(KEY_USER_TYPE_ICON, null),
            tipsEnabled = preferences.getBoolean(KEY_TIPS, false),
            chatEnabled = preferences.getBoolean(KEY_CHAT, false),
            primaryInfoEditable = preferences.getBoolean(KEY_PRIMARY_EDITABLE, false),
            secondaryInfoEditable = preferences.getBoolean(KEY_SECONDARY_EDITABLE, false),
            accountInfoLocked = preferences.getBoolean(KEY_LOCKED, false),
        )
    }

    /**
     * These key strings are the stored format, so renaming one makes already saved users read back
     * without that value.
     */
    companion object {
        /** The name of the preferences file the store keeps its values in. */
        const val PREFERENCES_NAME = "account_preferences"
        private const val KEY_ID = "user_id"
        private const val KEY_USERNAME = "name"
        private const val KEY_EMAIL = "user_email"
        private const val KEY_AVATAR = "account_image"
        private const val KEY_USER_TYPE_ICON = "user_type_icon_url"
        private const val KEY_TIPS = "tips_enabled"
        private const val KEY_CHAT = "can_message"
        private const val KEY_PRIMARY_EDITABLE = "account_can_change_email"
        private const val KEY_SECONDARY_EDITABLE = "account_can_change_password"
        private const val KEY_LOCKED = "account_info_locked"
        private const val KEY_TOKEN = "oauth_token"
        private const val KEY_TOKEN_SECRET = "access_token_secret"
    }
}
