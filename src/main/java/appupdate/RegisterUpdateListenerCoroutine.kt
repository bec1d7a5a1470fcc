/*
 * Creates the Play Core update manager for the owner's activity and stores it on the owner. It
 * then asks for update info and may start a flexible update flow through owner.updateLauncher.
 * Finally it registers owner.installListener on that same manager. This must run before any
 * CompleteUpdate is handled, since that handling reads owner.appUpdateManager and unregisters the
 * same listener.
 */
package appupdate

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import delegates.InAppUpdateDelegate as StateHolder

internal fun registerUpdateListenerCoroutine(owner: StateHolder) {

    val appUpdateManager = AppUpdateManagerFactory.create(owner.activity)

    owner.appUpdateManager = appUpdateManager

    val updatedAppUpdateManager = owner.appUpdateManager

    // Checks that the platform will allow the specified type of update.
    val appUpdateInfoTask = updatedAppUpdateManager.appUpdateInfo

    appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->

        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

            // A missing staleness becomes -1, which fails the check below, so no flow starts; 3
            // days is skipped, 7 days starts the flow if FLEXIBLE is allowed.
            val stalenessDays = appUpdateInfo.clientVersionStalenessDays() ?: -1

            if (stalenessDays >= 5 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                owner.appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    owner.updateLauncher,
                    AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                )
            }
        }
    }

    val installListener = owner.installListener

    // Registered right away, independent of whether the success listener above ever fires.
    updatedAppUpdateManager.registerListener(installListener)
}
