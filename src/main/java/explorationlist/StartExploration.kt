/*
 * Starts an exploration's screen from an activity, so unlike ExplorationIntents.createIntent it
 * needs no new task flag, and it always writes the history item extra.
 */
package explorationlist

import android.app.Activity
import android.content.Intent
import com.pelnono.presentation.exploration.ExplorationThreadListActivity
import com.pelnono.presentation.model.ExplorationDefinition

/** Opens the exploration of [definition] on a screen of its own. */
fun startExploration(
    activity: Activity,
    definition: ExplorationDefinition,
    extraTrackingInformation: String?,
    askForHistoryItem: Boolean,
) {
    val intent = Intent(activity, ExplorationThreadListActivity::class.java)
        .putExtra("com.pelnono.presentation.extra:exploration_definition", definition)
        .putExtra("com.pelnono.presentation.extra:ask_for_history_item", askForHistoryItem)
    // With no tracking text, the extra is omitted instead of being stored as null.
    if (extraTrackingInformation != null) {
        intent.putExtra("com.pelnono.presentation.extra:extra_tracking_information", extraTrackingInformation)
    }
    activity.startActivity(intent)
}
