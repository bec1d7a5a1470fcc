/*
 * Sets a fixed ANDROID_ID, installs the test WorkManager and reports a RESET token through
 * TokenCallback with the app's PostDeviceScheduler. The queued PostDeviceWorker must then succeed,
 * and the server, from ServedTest, must hold a device with platform "android" under the id
 * DeviceIdProvider derives.
 */
package com.pelnono.backroundjobs.worker

import android.provider.Settings
import androidx.work.WorkInfo
import app.deviceid.DeviceIdProvider
import app.pushtoken.TokenCallback
import app.pushtoken.TokenResult
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.app.PepperApplication
import injection.finishedStates
import injection.testWorkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import scheduling.PostDeviceScheduler

/** The device registration queued when the push token is reset reaches the server (PostDeviceWorker, made by the app's component). */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class DeviceRegistrationTest : ServedTest() {

    @Test
    fun resetTokenRegistersTheDevice() {
        val app = RuntimeEnvironment.getApplication() as PepperApplication
        // The id is written before any work runs, so the worker and the assertion derive the same
        // device id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        app.testWorkManager()
        TokenCallback(PostDeviceScheduler(app)).onResult(TokenResult.RESET)

        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(PostDeviceWorker::class.java))
        // getValue throws if no device was registered under that id.
        assertEquals("android", server.state.devices.getValue(DeviceIdProvider.getDeviceId(app.contentResolver)).fields["platform"])
    }
}
