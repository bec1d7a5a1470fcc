/*
 * Launches emitDialogCoroutine on the IO dispatcher in the activity's lifecycle scope, so the
 * caller does not suspend while the snackbar event is emitted.
 */
package appupdate

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import delegates.InAppUpdateDelegate as StateHolder

internal fun restartDialogCoroutine(owner: StateHolder) {

    val coroutineScope = owner.activity.lifecycleScope

    coroutineScope.launch(Dispatchers.IO) {

        emitDialogCoroutine(owner)
    }
}
