/*
 * Runs reminder alarm handling when the broadcast arrives. The handler gets the intent, the
 * context, the reminder repository and the preferences, and it runs on the IO dispatcher of an
 * injected coroutine scope.
 */
package com.pelnono.apps.android.reminder

import alarm.handleReminderAlarm
import android.content.Context
import android.content.Intent
import reminderdata.ReminderRepository
import app.coroutines.CoroutineDispatcherProvider
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.lorlaza.AppPreferences

class ReminderAlarmBroadcastReceiver : DaggerBroadcastReceiver() {

    @Inject
    lateinit var reminderRepository: ReminderRepository

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var dispatcherProvider: CoroutineDispatcherProvider

    @Inject
    lateinit var coroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        // The Dagger base receiver injects the fields here, so this call must come before they are
        // used.
        super.onReceive(context, intent)

        // The work is launched instead of awaited, so onReceive returns at once.
        coroutineScope.launch(dispatcherProvider.io) {
            handleReminderAlarm(intent, context, reminderRepository, preferences)
        }
    }
}
