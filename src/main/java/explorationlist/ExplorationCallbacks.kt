package explorationlist

import android.content.Intent
import android.widget.Toast
import com.pelnono.presentation.exploration.ExplorationThreadListActivity

/**
 * What an exploration screen does with its view models' output: kind 0 opens the screen of an
 * event's intent, kind 1 shows the screen state's message.
 */
class ExplorationCallbacks(private val activity: ExplorationThreadListActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (value as? Intent)?.let(activity::startActivity)
            else -> (value as? CharSequence)?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
        }
    }
}
