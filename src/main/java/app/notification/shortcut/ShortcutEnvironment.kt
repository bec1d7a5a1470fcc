/*
 * Carries the Android context that FirebaseDeviceIdUpdater uses for shortcuts and for reading the
 * device id.
 */
package app.notification.shortcut

import android.content.Context
import app.lorlaza.PrefsHolder

class ShortcutEnvironment(
    val context: Context,
    pepperSharedPreferencesWrapper: PrefsHolder,
)
