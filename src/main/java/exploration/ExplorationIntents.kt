/*
 * Builds the intent of an exploration's screen without starting it; it uses the same extra keys as
 * startExploration, but it adds no history item extra.
 */
package exploration

import android.content.Context
import android.content.Intent
import com.pelnono.presentation.exploration.ExplorationThreadListActivity
import com.pelnono.presentation.model.ExplorationDefinition

/** The intent of an exploration's screen (ExplorationThreadListActivity), in a task of its own with [openInNewTask]. */
object ExplorationIntents {
    @JvmStatic
    fun createIntent(context: Context, definition: ExplorationDefinition, trackingInformation: String?, openInNewTask: Boolean): Intent {
        val intent = Intent(context, ExplorationThreadListActivity::class.java)
            .putExtra("com.pelnono.presentation.extra:exploration_definition", definition)
        // With no tracking text, the extra is left out instead of being stored as null.
        if (trackingInformation != null) {
            intent.putExtra("com.pelnono.presentation.extra:extra_tracking_information", trackingInformation)
        }
        // This flag is needed when the context is not an activity, because starting an activity
        // from such a context without it throws.
        if (openInNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
