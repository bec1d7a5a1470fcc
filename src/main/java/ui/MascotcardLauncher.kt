/*
 * Starts the mascot card activity for each show-card state the view model emits, collecting only
 * while the activity is resumed.
 */
package ui

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mascot.MascotcardViewModel
import app.mascot.ShowMascotcardParams
import kotlinx.coroutines.launch

/** Opens the mascot card screen for each card the view model's state names, while the screen is resumed. */
object MascotcardLauncher {
    @JvmStatic
    fun launchWhenResumed(activity: ComponentActivity, viewModel: MascotcardViewModel, enabled: Boolean) {
        // When disabled nothing is collected or launched.
        if (!enabled) return
        activity.lifecycleScope.launch {
            // Cancelled when the activity leaves RESUMED and restarted on the next resume, so no
            // card launches in the background.
            activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collect { card ->
                    if (card is ShowMascotcardParams) {
                        // The card's id travels in the prize_id extra.
                        activity.startActivity(
                            Intent().setClassName(activity, "com.pelnono.apps.android.app.activity.MascotcardActivity")
                                .putExtra("com.tippingcanoe.pepperpl.extra:prize_id", card.mascotcardId),
                        )
                    }
                }
            }
        }
    }
}
