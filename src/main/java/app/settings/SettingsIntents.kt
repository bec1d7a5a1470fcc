package app.settings

import android.content.Context
import android.content.Intent
import com.pelnono.apps.android.app.activity.PreferenceActivity

/** The intents of the settings screen (PreferenceActivity): its main page, general page or notification kinds. */
object SettingsIntents {
    @JvmStatic
    fun settingsIntent(context: Context): Intent = Intent(context, PreferenceActivity::class.java)

    @JvmStatic
    fun generalSettingsIntent(context: Context): Intent =
        settingsIntent(context).putExtra("com.tippingcanoe.pepperpl.extra:show_general_settings", true)

    @JvmStatic
    fun notificationSettingsIntent(context: Context): Intent =
        settingsIntent(context).putExtra("com.tippingcanoe.pepperpl.extra:show_pepper_notification_settings", true)
}
