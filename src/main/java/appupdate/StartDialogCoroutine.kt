package appupdate

import Yi.J_2
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import state.StateHolder

internal fun startDialogCoroutine(owner: StateHolder) {

    val coroutineScope = owner.activity.lifecycleScope

    // Tied to the activity's lifecycle scope, so it is cancelled when the activity is destroyed.
    coroutineScope.launch(J_2.a) {

        emitDialogCoroutine(owner)
    }
}
