/*
 * Dispatches update events. ShowSnackbar hands its command to owner.globalCommandHandler.
 * CompleteUpdate unregisters owner.installListener from owner.appUpdateManager, then completes the
 * update. showSnackbarIfDownloaded starts the snackbar flow only for the DOWNLOADED install
 * status.
 */
package appupdate

import update.InAppUpdateEvent as CommandType
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.launch
import delegates.InAppUpdateDelegate as StateHolder

class UpdateCommandHandler(

    private val owner: StateHolder

) : (CommandType) -> Unit {

    override fun invoke(input: CommandType) {

        when (input) {

            is CommandType.ShowSnackbar -> {

                val globalCommandHandler = owner.globalCommandHandler

                globalCommandHandler.handleCommand(input.command)
            }

            CommandType.CompleteUpdate -> {

                // Reads the manager that registerUpdateListenerCoroutine stored on the owner.
                val updatedAppUpdateManager = owner.appUpdateManager

                val installListener = owner.installListener

                // The listener is removed before completeUpdate, which restarts the app to install
                // the downloaded flexible update.
                updatedAppUpdateManager.unregisterListener(installListener)

                updatedAppUpdateManager.completeUpdate()
            }
        }
    }
}

// shows the download-complete snackbar once the update has been downloaded
internal fun showSnackbarIfDownloaded(owner: StateHolder, appUpdateInfo: AppUpdateInfo) {

    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {

        // startDialogCoroutine launches its own IO coroutine, so this outer launch only hands off
        // the call.
        owner.activity.lifecycleScope.launch(Dispatchers.IO) {

            startDialogCoroutine(owner)
        }
    }
}
