/*
 * Checks, in a fixed order, the system grants that reminders depend on. It reports the first
 * missing grant as a Failure wrapping a SecurityException and returns Success when none is
 * missing.
 */
package reminder

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.result.DefaultGlobalError
import app.result.Result

/**
 * Whether reminders can ring: exact alarms must be allowed (API 31 and later), and, when
 * [requireNotificationPermission], notifications too (API 33 and later).
 */
class ReminderPermissionsChecker(private val context: Context, private val requireNotificationPermission: Boolean) {

    fun check(): Result<Unit> {
        // Below API 31 exact alarms need no grant, so this check is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)
            // A missing AlarmManager is treated the same as a refused grant. When both grants are
            // missing, this one is reported, since it is tested first.
            if (alarmManager == null || !alarmManager.canScheduleExactAlarms()) {
                return Result.Failure(DefaultGlobalError(SecurityException("exact alarms are not allowed"), false))
            }
        }
        if (requireNotificationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            return Result.Failure(DefaultGlobalError(SecurityException("notifications are not allowed"), false))
        }
        return Result.Success(Unit)
    }
}
