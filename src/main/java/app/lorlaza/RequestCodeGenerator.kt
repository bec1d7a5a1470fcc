package app.lorlaza

import android.content.Context

/**
 * Gives each PendingIntent of the notifications its own request code, counting up across app
 * restarts, so that intents to the same component never replace each other's extras.
 */
class RequestCodeGenerator(context: Context) {
    private val preferences = context.getSharedPreferences("incremental_pending_intent_id", Context.MODE_PRIVATE)

    @Synchronized
    fun generate(): Int {
        val next = preferences.getInt(KEY, 0) + 1
        preferences.edit().putInt(KEY, next).apply()
        return next
    }

    private companion object {
        const val KEY = "pending_intent_id"
    }
}
