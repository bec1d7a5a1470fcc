/*
 * Drives the deal form page by page as a signed-in user against the served fake server, then
 * checks what the server stored. Each page is reached through page(), which waits until a view of
 * that page shows, so clicks follow the form's order: link, essentials, gallery, description,
 * group. The image dialogs are child fragments of the gallery page. In the camera case, the test
 * writes the photo file itself before it hands back the capture result.
 */
package app.postthread

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import apiserver.ThreadKind
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Posting a deal page by page from the home's Post item, signed in; the duplicate check comes first. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class PostDealTest : ServedTest() {

    @Test
    fun postsADealWithItsLinkPricesMerchantGroupDescriptionAndImage() {
        val alice = server.state.addUser("alice")
        // This is the only group, so the group spinner below ends up with two entries, and
        // position 1 is this group.
        val tech = server.state.addGroup("Electronics")
        val screen = postForm(alice)

        screen.type(R.id.drare_ren_link, "https://shop.example/headphones")
        screen.page(R.id.drare_ren_link_next).performClick()
        screen.type(R.id.drare_ren_title, "Wireless headphones")
        // The price uses a comma and the next best price a dot. Both reach the server as 49.99 and
        // 79.99, so either separator is accepted.
        screen.type(R.id.drare_ren_price, "49,99")
        screen.type(R.id.drare_ren_next_best_price, "79.99")
        screen.type(R.id.drare_ren_merchant, "Example Shop")
        screen.page(R.id.drare_ren_essentials_next).performClick()

        screen.page(R.id.drare_ren_gallery_add).performClick()
        // The activity must hold exactly one fragment, or single() throws. The last fragment in
        // its child manager is taken as the gallery page, and that page's child manager holds the
        // image dialogs.
        val gallery = screen.supportFragmentManager.fragments.single().childFragmentManager.fragments.last()
        // Position 2 of the image source list opens the address dialog, which the next line waits
        // for.
        dialog(gallery, "ImageSourceDialogFragment").listView.performItemClick(null, 2, 2)
        val address = dialog(gallery, "ImageUrlDialogFragment")
        address.findViewById<EditText>(R.id.image_url_input)!!.setText("https://images.example/headphones.jpg")
        address.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The image is added after the upload returns, so the test waits until the gallery row has
        // one child.
        assertTrue(AppDriver.idleUntil { (screen.findViewById<LinearLayout>(R.id.drare_ren_gallery_images)?.childCount ?: 0) == 1 })
        screen.page(R.id.drare_ren_gallery_next).performClick()

        screen.writeDescription("Noise cancelling, 30 hours of battery.")
        screen.page(R.id.drare_ren_description_next).performClick()

        val group = screen.page(R.id.drare_ren_group) as Spinner
        // Groups load from the server after the page shows. Two entries means the one group has
        // arrived.
        assertTrue(AppDriver.idleUntil { group.adapter?.count == 2 })
        group.setSelection(1)
        screen.page(R.id.drare_ren_submit).performClick()

        // The activity finishing is the sign that the submit went through.
        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        val thread = server.state.threads.values.single { it.title == "Wireless headphones" }
        assertEquals(ThreadKind.DEAL, thread.kind)
        assertEquals("https://shop.example/headphones", thread.link)
        assertEquals(49.99, thread.price)
        assertEquals(79.99, thread.nextBestPrice)
        // The merchant is stored on its own and linked by merchantId, so its name is looked up
        // there.
        assertEquals("Example Shop", server.state.merchants[thread.merchantId]!!.name)
        assertEquals(listOf(tech.id), thread.groupIds)
        assertEquals("Noise cancelling, 30 hours of battery.", thread.description)
        assertEquals(listOf("https://images.example/headphones.jpg"), thread.images.map { it.url })
    }

    @Test
    fun theDuplicateCheckShowsMatchingThreadsBeforeGoingOn() {
        val alice = server.state.addUser("alice")
        // The stored link carries a query, yet the typed link without it is still matched as a
        // duplicate.
        server.state.addThread("Desk lamp for 19.99", alice).link = "https://shop.example/lamp?ref=1"
        // This thread has no link and must not appear among the matches.
        server.state.addThread("Garden chair", alice)
        val screen = postForm(alice)

        screen.type(R.id.drare_ren_link, "https://shop.example/lamp")
        screen.page(R.id.drare_ren_link_next).performClick()
        // Waiting for the post-anyway button makes sure the duplicate page shows before its texts
        // are read.
        val anyway = screen.page(R.id.drare_ren_link_post_anyway)
        val matches = AppDriver.texts(screen.findViewById(R.id.drare_ren_link_matches)!!)
        assertEquals(listOf(screen.getString(R.string.drare_ren_link_matches), "Desk lamp for 19.99"), matches)

        anyway.performClick()
        // Passing the check only takes the essentials page's title field showing.
        screen.page(R.id.drare_ren_title)
    }

    @Test
    fun aPhotoTakenWithTheCameraIsUploadedToTheGallery() {
        val alice = server.state.addUser("alice")
        val app = RuntimeEnvironment.getApplication()
        // A camera app answers the capture intent, and the device knows the type of a .jpg file.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.example"; name = "camera.example.Capture" } },
        )
        // Maps .jpg to image/jpeg so the type of the captured file resolves on the test device.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        val screen = postForm(alice)
        // No link is typed, and the link page's next button still leads on.
        screen.page(R.id.drare_ren_link_next).performClick()
        screen.type(R.id.drare_ren_title, "Travel kettle")
        screen.page(R.id.drare_ren_essentials_next).performClick()

        screen.page(R.id.drare_ren_gallery_add).performClick()
        val gallery = screen.supportFragmentManager.fragments.single().childFragmentManager.fragments.last()
        // Position 0 of the image source list starts the camera capture.
        dialog(gallery, "ImageSourceDialogFragment").listView.performItemClick(null, 0, 0)
        val capture = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The gallery's helper holds the path the camera is told to write to. No camera app runs,
        // so the test writes 2048 bytes there itself.
        val photo = (gallery as consent.state.ImageHelperHost).imageSelectionHelper.cameraPicturePath
        java.io.File(photo).writeBytes(ByteArray(2048) { it.toByte() })
        // Returns the capture with RESULT_OK and no data, as a camera app that wrote to the given
        // path would.
        shadowOf(screen).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null)

        assertTrue(AppDriver.idleUntil { (screen.findViewById<LinearLayout>(R.id.drare_ren_gallery_images)?.childCount ?: 0) == 1 })
        // The server builds the newest gallery image's URL from its key, so the image shown came
        // back from the upload.
        assertEquals("https://www.deals.example/gallery/${server.state.galleryImages.keys.last()}.jpg", server.state.galleryImages.values.last().url)
    }

    private fun dialog(parent: Fragment, tag: String): AlertDialog {
        // If the dialog never appears, the cast on the next line fails, not this wait.
        AppDriver.idleUntil { parent.childFragmentManager.findFragmentByTag(tag) != null }
        return (parent.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }
}
