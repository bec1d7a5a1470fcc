package com.pelnono.apps.android.appupdate

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A device with Play services (Robolectric has none): Play services' availability check answers
 * success while [installed] holds. The Play Store itself is not there.
 */
@Implements(GoogleApiAvailability::class)
class PlayServicesInstalled {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int =
        if (installed) ConnectionResult.SUCCESS else ConnectionResult.SERVICE_MISSING

    companion object {
        @JvmStatic var installed = true
    }
}

/** The install state broadcast of the Play Store, which Play's update library listens to. */
const val INSTALL_STATUS = "com.google.android.play.core.install.ACTION_INSTALL_STATUS"

/** Whether a listener of Play's update library waits on the store's install state. */
fun listensToInstallState() = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
    .any { it.intentFilter.hasAction(INSTALL_STATUS) }
