/*
 * Drives the link check screen end to end for a signed-in user. A thread with a known link is
 * seeded first, and the screen is built from its intent. The test then types and checks that link,
 * confirms the dialog of matching threads, and expects the screen to finish after starting the
 * submission form with the voucher type and the typed link. Each step waits with
 * AppDriver.idleUntil rather than asserting at once, since the check's answer, the dialog and the
 * finish come later.
 */
package app.postthread

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.threadsubmission.ThreadSubmissionCheckActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The link check screen from its intent, signed in: the link is checked first, the matching threads shown, then the voucher form opens with it. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class ThreadSubmissionCheckTest : ServedTest() {
    @Test
    fun checksTheLinkThenOpensTheVoucherForm() {
        val alice = server.state.addUser("alice")
        // The seeded thread's link is the same text typed below, so the check is expected to list
        // exactly this thread as its first match.
        server.state.addThread("10% off everything", alice).link = "https://shop.example/promo"
        val home = signedIn(alice)

        // With true passed to newIntent, the screen is expected to open with the second tab,
        // position 1, selected.
        val screen = Robolectric.buildActivity(ThreadSubmissionCheckActivity::class.java, ThreadSubmissionCheckActivity.newIntent(home, true)).setup().get()
        assertEquals(1, screen.findViewById<TabLayout>(R.id.thread_submission_tabs)!!.selectedTabPosition)
        screen.findViewById<EditText>(R.id.thread_submission_link)!!.setText("https://shop.example/promo")
        screen.findViewById<android.view.View>(R.id.thread_submission_check)!!.performClick()

        // The dialog can only appear after the check has answered, so this idles until one is
        // showing; a timeout fails here rather than on a cast of null.
        assertTrue(AppDriver.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val matches = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("10% off everything", matches.listView.adapter.getItem(0))
        // Accepting the dialog with its positive button is what leads to the form; the screen is
        // then expected to finish.
        matches.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        // nextStartedActivity takes the intent the screen launched off the shadow's queue, so it
        // can be read only once.
        val form = shadowOf(screen).nextStartedActivity
        // Extras are read by their full key strings, so a key renamed in the screen makes these
        // asserts fail.
        assertEquals(ThreadType.VOUCHER, form.getParcelableExtra("com.tippingcanoe.pepperpl.extra:thread_type", ThreadType::class.java))
        assertEquals("https://shop.example/promo", form.getStringExtra("com.tippingcanoe.pepperpl.extra:shared_link"))
    }
}
