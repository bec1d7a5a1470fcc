package app.postthread

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import apiserver.ApiServer
import com.google.android.material.tabs.TabLayout
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.threadsubmission.ThreadSubmissionCheckActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The home's "post a voucher": the link is checked first, the matching threads shown, then the voucher form opens with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PostingTestApplication::class)
class ThreadSubmissionCheckTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun checksTheLinkThenOpensTheVoucherForm() {
        val alice = server.state.addUser("alice")
        server.state.addThread("10% off everything", alice).link = "https://shop.example/promo"
        val app = RuntimeEnvironment.getApplication() as PostingTestApplication
        app.connect(server, alice)

        val screen = Robolectric.buildActivity(ThreadSubmissionCheckActivity::class.java, ThreadSubmissionCheckActivity.newIntent(app, true)).setup().get()
        assertEquals(1, screen.findViewById<TabLayout>(R.id.thread_submission_tabs)!!.selectedTabPosition)
        screen.findViewById<EditText>(R.id.thread_submission_link)!!.setText("https://shop.example/promo")
        screen.findViewById<android.view.View>(R.id.thread_submission_check)!!.performClick()

        assertTrue(AppDriver.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val matches = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("10% off everything", matches.listView.adapter.getItem(0))
        matches.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        val form = shadowOf(screen).nextStartedActivity
        assertEquals(ThreadType.VOUCHER, form.getParcelableExtra("com.tippingcanoe.pepperpl.extra:thread_type", ThreadType::class.java))
        assertEquals("https://shop.example/promo", form.getStringExtra("com.tippingcanoe.pepperpl.extra:shared_link"))
    }
}
