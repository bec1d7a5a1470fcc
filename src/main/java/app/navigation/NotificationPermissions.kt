package app.navigation

import android.os.Build
import androidx.fragment.app.Fragment
import functions.Function0Callback
import notifications.NotificationPermissionSheet

/** The notification permission request; moved out of ScreenRouter, which stays out of the build. */
object NotificationPermissions {
    /**
     * On Android 13 and above, shows the notification permission sheet when the permission is
     * denied and a rationale should be shown; otherwise runs [action].
     */
    @JvmStatic
    fun requestNotificationPermission(fragment: Fragment, action: Function0Callback) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33; on earlier versions the
        // action always runs.
        if (Build.VERSION.SDK_INT >= 33) {
            val context = fragment.context
            // 0 is PackageManager.PERMISSION_GRANTED. A detached fragment has no context, so
            // granted becomes null and the action runs instead of the sheet.
            val granted = if (context != null) context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0 else null
            val shouldShowRationale = fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")
            // The sheet is shown only when the permission is denied and a rationale applies. A
            // denial without a rationale still runs the action.
            if (granted == false && shouldShowRationale) {
                // The tag check keeps a second sheet from stacking on one already shown.
                if (fragment.parentFragmentManager.findFragmentByTag("NotificationsPermissionBottomSheetFragment") == null) {
                    NotificationPermissionSheet().show(fragment.parentFragmentManager, "NotificationsPermissionBottomSheetFragment")
                }
            } else {
                action.invoke()
            }
        } else {
            action.invoke()
        }
    }
}
