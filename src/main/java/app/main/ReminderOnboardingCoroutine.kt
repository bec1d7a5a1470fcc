/*
 * Resets the save-button reminder onboarding by writing its displayed flag as "false" and its
 * thread visit count as "0" in one insertAll call.
 */
package app.main

import app.database2.model.ConfigEntry
import app.config.ConfigKey
import com.pelnono.apps.android.app.PepperApplication

suspend fun reminderOnboardingCoroutine() {
    val dao = PepperApplication.preferencesDatabaseInstance.configDao()
    dao.insertAll(
        listOf(
            ConfigEntry(
                ConfigKey.SAVE_BUTTON_REMINDER_ONBOARDING_DISPLAYED,
                "false"
            ),
            ConfigEntry(
                ConfigKey.SAVE_BUTTON_REMINDER_ONBOARDING_THREAD_VISIT_COUNT,
                "0"
            )
        )
    )
}
