/*
 * Shares a text link to the app's voucher share target, follows it into the posting form and posts
 * a voucher with a code. It checks the kind, code and link the fake server stores. The share
 * activity is found by asking the package manager for the app's own handlers of a text share.
 */
package app.postthread

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import apiserver.ThreadKind
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** A link shared from another app as a voucher, signed in, opens the form with the link filled in, and the voucher is posted. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class ShareVoucherTest : ServedTest() {
    @Test
    fun sharedLinkFillsTheFormAndTheVoucherIsPosted() {
        // One group, so the group spinner below has two entries.
        server.state.addGroup("Home & Living")
        val app = signedIn(server.state.addUser("alice")).application

        // The share sheet lists the app's targets for a shared text; the voucher one is picked.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://shop.example/promo")
        // setPackage limits the query to the app's own activities. single() fails unless exactly
        // one of them has a name ending with ShareVoucherActivity.
        val target = app.packageManager.queryIntentActivities(share.setPackage(app.packageName), 0)
            .single { it.activityInfo.name.endsWith("ShareVoucherActivity") }.activityInfo
        // The activity is built from its class name, with the intent aimed at it.
        val shared = Robolectric.buildActivity(Class.forName(target.name) as Class<android.app.Activity>, share.setClassName(app, target.name)).setup().get()
        // The share activity only hands over: it starts the form and finishes.
        assertTrue(shared.isFinishing)

        val screen = shared.started(PostThreadActivity::class.java)
        // The form opens with the coupon title.
        assertEquals(app.getString(R.string.post_coupon), screen.supportActionBar!!.title)
        assertEquals("https://shop.example/promo", (screen.page(R.id.drare_ren_link) as EditText).text.toString())
        screen.page(R.id.drare_ren_link_next).performClick()
        (screen.page(R.id.drare_ren_title) as EditText).setText("10% off everything")
        (screen.page(R.id.drare_ren_voucher_code) as EditText).setText("SAVE10")
        screen.page(R.id.drare_ren_essentials_next).performClick()
        // The gallery page lets the form go on without any image.
        screen.page(R.id.drare_ren_gallery_next).performClick()
        screen.writeDescription("Valid until Sunday.")
        screen.page(R.id.drare_ren_description_next).performClick()
        val group = screen.page(R.id.drare_ren_group) as Spinner
        assertTrue(AppDriver.idleUntil { group.adapter?.count == 2 })
        group.setSelection(1)
        screen.page(R.id.drare_ren_submit).performClick()

        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        val voucher = server.state.threads.values.single()
        assertEquals(ThreadKind.VOUCHER, voucher.kind)
        assertEquals("SAVE10", voucher.voucherCode)
        assertEquals("https://shop.example/promo", voucher.link)
    }
}
