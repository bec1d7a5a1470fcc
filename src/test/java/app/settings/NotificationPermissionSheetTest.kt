/*
 * Checks how NotificationPermissions.requestNotificationPermission treats a tab fragment in two
 * states of POST_NOTIFICATIONS. While the permission is denied and a rationale should show, the
 * call adds a NotificationPermissionSheet instead of running the action, and the sheet's allow
 * button makes the activity request the permission. Once the permission is granted, the same call
 * runs the action directly and adds no sheet. Both phases share the one counter, subscribed, so
 * its expected value goes from 0 to 1.
 */
package app.settings

import android.Manifest
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation.NotificationPermissions
import com.pelnono.apps.android.R
import notifications.NotificationPermissionSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class NotificationPermissionSheetTest {

    @Test
    fun sheetAsksForThePermissionWhileItIsDeniedWithARationaleAndNotOnceGranted() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = Fragment()
        // commitNow attaches the fragment synchronously, so it already has a host activity when
        // the request is made.
        activity.supportFragmentManager.beginTransaction().add(tab, "tab").commitNow()
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        var subscribed = 0

        // Denied, with a rationale: the sheet shows instead of the action, and its button asks for the permission.
        NotificationPermissions.requestNotificationPermission(tab) { subscribed++ }
        // The sheet arrives through work posted on the main looper, and idling runs it so that
        // findFragmentByTag can see the sheet.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("NotificationsPermissionBottomSheetFragment") as NotificationPermissionSheet
        assertEquals(0, subscribed)
        sheet.requireDialog().findViewById<Button>(R.id.notification_permission_allow).performClick()
        // lastRequestedPermission records what the activity asked the system for, and the click
        // grants nothing by itself.
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // dismissNow removes the sheet synchronously, so the later null lookup by tag shows that
        // no new sheet was added rather than finding this one.
        sheet.dismissNow()

        // Granted: the action runs and no sheet shows again.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NotificationPermissions.requestNotificationPermission(tab) { subscribed++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, subscribed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("NotificationsPermissionBottomSheetFragment"))
    }
}
