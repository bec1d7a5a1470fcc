package preferences

import android.content.SharedPreferences
import app.result.Result

/** What the app keeps for the signed-in session only. */
class SessionPreferencesStore(private val preferences: SharedPreferences) {
    suspend fun clear(): Result<Unit> = Result.Success(preferences.edit().clear().commit().let { })

    companion object {
        const val PREFERENCES_NAME = "session_preferences"
    }
}
