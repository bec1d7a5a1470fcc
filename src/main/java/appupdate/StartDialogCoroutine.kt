/*
 * Launches emitDialogCoroutine on the IO dispatcher in the activity's lifecycle scope;
 * showSnackbarIfDownloaded uses it once the update is downloaded.
 */
package appupdate

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import delegates.InAppUpdateDelegate as StateHolder

internal fun startDialogCoroutine(owner: StateHolder) {

    val coroutineScope = owner.activity.lifecycleScope

    coroutineScope.launch(Dispatchers.IO) {

        emitDialogCoroutine(owner)
    }
}
