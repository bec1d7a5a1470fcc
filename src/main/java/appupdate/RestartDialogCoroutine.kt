package appupdate

import Yi.J_2
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import state.StateHolder

internal fun restartDialogCoroutine(owner: StateHolder) {

    val coroutineScope = owner.activity.lifecycleScope

    // Runs in the activity's lifecycle scope and stops when the activity is destroyed.
    coroutineScope.launch(J_2.a) {

        emitDialogCoroutine(owner)
    }
}
