package app.device.registration

import android.content.Context
import app.coroutines.CoroutineDispatcherProvider

/** Remembers when the server last accepted this device's registration. */
class DeviceRegistration(val dispatchers: CoroutineDispatcherProvider, context: Context) {
    private val preferences = context.getSharedPreferences("post_device_preferences", Context.MODE_PRIVATE)

    /** Blocks on the disk write, so call it on an IO dispatcher. */
    fun markAsRegistered() {
        preferences.edit().putLong("registered_at", System.currentTimeMillis()).commit()
    }
}
