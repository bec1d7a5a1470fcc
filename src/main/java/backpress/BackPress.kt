package backpress

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

/** Runs [onBackPressed] for each back press while [owner] is started (the screen handles back itself). */
fun OnBackPressedDispatcher.addBackPressedCallback(owner: LifecycleOwner, onBackPressed: () -> Unit): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBackPressed()
    }
    addCallback(owner, callback)
    return callback
}
