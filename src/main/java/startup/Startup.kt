/*
 * Startup steps the application runs: the startup synchronisation and the notification channels as
 * suspend calls, stamping the stored settings with a version code, and publishing the launcher's
 * dynamic shortcuts. Each suspend function casts its task object to a suspend block and runs it
 * inside coroutineScope, so it returns only once the task and its child coroutines finish.
 */
package startup

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import app.setup.ChannelSetupTask
import app.setup.ColorUtils
import app.setup.StartupTaskRunner
import base.BaseApplication
import com.pelnono.apps.android.R
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.presentation.home.BottomItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import preferences.AppVersionPrefs

/** The version code the stored settings are migrated to. */
const val SETTINGS_VERSION_CODE = 71501

/** The startup synchronisation (configuration sections, profile, groups): [StartupTaskRunner]. */
suspend fun startupTask(application: BaseApplication): Any? = coroutineScope {
    // The runner is called as a suspend block on this scope, so startupTask waits for it and
    // returns its result.
    @Suppress("UNCHECKED_CAST")
    val task = StartupTaskRunner(ColorUtils(application, application.appComponent.authenticatedUserRepository), null)
        as suspend CoroutineScope.() -> Any?
    task()
}

/** Creates the notification channels ([ChannelSetupTask]). */
suspend fun createNotificationChannels(context: Context): Any? = coroutineScope {
    @Suppress("UNCHECKED_CAST")
    val task = ChannelSetupTask(context, null) as suspend CoroutineScope.() -> Any?
    task()
}

/** Brings the stored settings to [SETTINGS_VERSION_CODE]. */
fun migrateSettings(context: Context, application: Application, appVersionPrefs: AppVersionPrefs) {
    // Only the version code is written; nothing else in the stored settings changes here.
    appVersionPrefs.edit().apply {
        editor.putInt("application_version_code", SETTINGS_VERSION_CODE)
        save()
    }
}

/** Publishes the launcher shortcuts: the bottom navigation's search, notifications and inbox. */
fun updateShortcuts(application: Application, context: Context) {
    // Without a shortcut manager nothing is published.
    val manager = context.getSystemService(ShortcutManager::class.java) ?: return
    val items = listOf(
        Triple("search", R.string.navigation_search, BottomItem.Search),
        Triple("notifications", R.string.navigation_notifications, BottomItem.Notifications),
        Triple("inbox", R.string.navigation_inbox, BottomItem.Inbox(0, null)),
    )
    // Each shortcut opens the main screen on its bottom item, with the view action and a shared
    // icon.
    val shortcuts = items.map { (id, label, item) ->
        ShortcutInfo.Builder(context, id)
            .setShortLabel(context.getString(label))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_bottom_navigation_item))
            .setIntent(MainActivity.createIntent(context, item).setAction(Intent.ACTION_VIEW))
            .build()
    }
    // Replaces every dynamic shortcut the app published before with these three.
    manager.dynamicShortcuts = shortcuts
}
