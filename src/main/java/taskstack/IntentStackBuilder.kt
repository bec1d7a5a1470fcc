package taskstack

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder

/**
 * The intents of a task to start, bottom first: an intent alone or with the parents its activity
 * declares; the bottom one starts a new task, cleared, over home.
 */
class IntentStackBuilder(private val context: Context) {
    val intents = ArrayList<Intent>()

    fun addWithParentStack(intent: Intent) {
        val parents = TaskStackBuilder.create(context)
        try {
            parents.addNextIntentWithParentStack(intent)
            intents.addAll((0 until parents.intentCount).map { parents.editIntentAt(it)!! })
        } catch (e: IllegalArgumentException) {
            intents.add(intent)
        }
    }

    fun buildIntents(): Array<Intent> = intents.map { Intent(it) }.toTypedArray().also {
        if (it.isNotEmpty()) {
            it[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        }
    }
}
