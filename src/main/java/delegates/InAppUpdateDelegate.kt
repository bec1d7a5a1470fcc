package delegates

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import appupdate.UpdateCommandHandler
import appupdate.registerUpdateListenerCoroutine
import appupdate.showSnackbarIfDownloaded
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import app.command.CommandHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import update.InAppUpdateEvent

/**
 * The flexible in-app update of the main screen: it starts Play's update flow when an update has
 * waited long enough ([observeInstallState]), and offers to install it once downloaded; what the
 * flow asks of the screen comes through [events] to [onUpdateEvent].
 */
class InAppUpdateDelegate(
    val activity: AppCompatActivity,
    val globalCommandHandler: CommandHandler,
    updateLauncher: ActivityResultLauncher<*>,
    val events: MutableSharedFlow<InAppUpdateEvent>,
) {
    @Suppress("UNCHECKED_CAST")
    val updateLauncher = updateLauncher as ActivityResultLauncher<IntentSenderRequest>

    lateinit var installStateListener: InstallStateUpdatedListener
    val installListener: InstallStateUpdatedListener get() = installStateListener

    lateinit var appUpdateManager: AppUpdateManager

    fun observeInstallState() = registerUpdateListenerCoroutine(this)

    fun onUpdateEvent(event: InAppUpdateEvent) = UpdateCommandHandler(this).invoke(event)

    fun onAppUpdateInfo(appUpdateInfo: AppUpdateInfo) = showSnackbarIfDownloaded(this, appUpdateInfo)
}
