package navigation

import android.view.MenuItem
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.menu.ActionMenuItem

/**
 * The back press of a screen ([index] names the screen): it goes through the screen's up (home)
 * handling, which may ask before leaving; a screen that does not handle up goes back as usual.
 */
class BackPressedCallback(
    private val activity: ComponentActivity,
    enabled: Boolean,
    private val index: Int,
) : OnBackPressedCallback(enabled) {

    constructor(activity: ComponentActivity, index: Int) : this(activity, true, index)

    override fun handleOnBackPressed() {
        // Disabled while the screen handles it, so a screen whose up goes back does not come here again.
        isEnabled = false
        val home: MenuItem = ActionMenuItem(activity, 0, android.R.id.home, 0, 0, null)
        if (!activity.onOptionsItemSelected(home)) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
        isEnabled = true
    }
}
