/*
 * Watches Play's install state and starts the install dialog through the update delegate once the
 * update is downloaded.
 */
package update

import appupdate.startDialogCoroutine
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import delegates.InAppUpdateDelegate

/** Offers to install the update once Play has downloaded it. */
class InstallStateListener(private val delegate: InAppUpdateDelegate) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        // Every other status is ignored; each DOWNLOADED report starts the dialog coroutine.
        if (state.installStatus() == InstallStatus.DOWNLOADED) startDialogCoroutine(delegate)
    }
}
