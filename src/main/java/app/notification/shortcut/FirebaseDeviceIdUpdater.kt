/*
 * Refreshes the user's app shortcuts on API 25 (N_MR1) and later, then hands the device id on. It
 * reports Success unless the ShortcutManager is unavailable.
 */
package app.notification.shortcut

import android.content.pm.ShortcutManager
import app.destination.ProfileRequest
import app.deviceid.DeviceIdProvider
import app.logging.LogUtils
import app.result.Result.Failure
import app.result.Result
import app.result.Result.Success
import app.result.DefaultGlobalError

class FirebaseDeviceIdUpdater(private val userId: Long) {
    suspend fun update(scope: ShortcutEnvironment): Result<Unit> {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            // A null ShortcutManager returns Failure before the device-id step runs.
            val manager = scope.context.getSystemService(ShortcutManager::class.java) ?:
                return Failure(DefaultGlobalError())
            ProfileRequest.updateShortcuts(manager, scope.context, userId)
        }
        val context = scope.context
        try {
            val id = DeviceIdProvider.getDeviceId(context.contentResolver)
            // Hand the device id to the Firebase core on its worker queue
            val core = y6.b_2.a().a
            core.o.a.a(B1.k_2(4, core, id))
        } catch (e: Exception) {
            // Errors from reading or handing over the id are logged at level 2 and swallowed, so
            // the method still returns Success.
            LogUtils.logError("FirebaseUtils", null, e, 2)
        }
        return Success(Unit)
    }
}
