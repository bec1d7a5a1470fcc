/*
 * After the device boots, reschedules all stored reminders in the background, unless the reminder
 * permissions check returns a Failure. onReceive filters for the boot actions and launches
 * scheduleStoredReminders on the injected scope with the default dispatcher. The result of that
 * call is not read.
 */
package com.pelnono.apps.android.content.broadcastreceiver

import android.content.Context
import android.content.Intent
import app.coroutines.CoroutineDispatcherProvider
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import reminder.ReminderPermissionsChecker
import app.result.Result.Failure
import usecase.ReminderIntegrationUseCase

class DeviceBootBroadcastReceiver : DaggerBroadcastReceiver() {

    @Inject lateinit var reminderPermissionsChecker: ReminderPermissionsChecker
    @Inject lateinit var scheduleAllStoredRemindersUseCase: ReminderIntegrationUseCase
    @Inject lateinit var coroutineScope: CoroutineScope
    @Inject lateinit var coroutineDispatcherProvider: CoroutineDispatcherProvider

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // LOCKED_BOOT_COMPLETED arrives before the user unlocks a direct-boot device. Either
        // action starts the same rescheduling.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED || intent.action == Intent.ACTION_LOCKED_BOOT_COMPLETED) {
            // The work is launched and not awaited, so onReceive returns at once.
            coroutineScope.launch(coroutineDispatcherProvider.default) {
                scheduleStoredReminders()
            }
        }
    }

    // Reminders are only rescheduled when the permissions check does not fail
    suspend fun scheduleStoredReminders() =
        when (val permissionsResult = reminderPermissionsChecker.check()) {
            is Failure -> Failure(permissionsResult.error)
            else -> scheduleAllStoredRemindersUseCase(Unit)
        }
}
