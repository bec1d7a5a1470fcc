package preferences

import android.content.SharedPreferences
import app.result.Result

/** The user's preferences ([preferences]) and the session's ([sessionStore]); each forgets them on log-out. */
class AppPreferencesStore(private val preferences: SharedPreferences, val sessionStore: SessionPreferencesStore) {
    suspend fun clear(): Result<Unit> = Result.Success(preferences.edit().clear().commit().let { })

    companion object {
        const val PREFERENCES_NAME = "user_preferences"
    }
}
