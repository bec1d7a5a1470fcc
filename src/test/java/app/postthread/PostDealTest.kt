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
import apiserver.ApiServer
import apiserver.ThreadKind
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType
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

/** Posting a deal page by page from the main screen's submit button; the duplicate check comes first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PostingTestApplication::class)
class PostDealTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    private fun open(type: ThreadType): PostThreadActivity {
        val app = RuntimeEnvironment.getApplication() as PostingTestApplication
        val intent = PostThreadActivity.createIntent(app, type, SubmissionFormNavigationSource.NONE)
        return Robolectric.buildActivity(PostThreadActivity::class.java, intent).setup().get()
    }

    @Test
    fun postsADealWithItsLinkPricesMerchantGroupDescriptionAndImage() {
        val alice = server.state.addUser("alice")
        val tech = server.state.addGroup("Electronics")
        (RuntimeEnvironment.getApplication() as PostingTestApplication).connect(server, alice)
        val screen = open(ThreadType.DEAL)

        screen.type(R.id.drare_ren_link, "https://shop.example/headphones")
        screen.page(R.id.drare_ren_link_next).performClick()
        screen.type(R.id.drare_ren_title, "Wireless headphones")
        screen.type(R.id.drare_ren_price, "49,99")
        screen.type(R.id.drare_ren_next_best_price, "79.99")
        screen.type(R.id.drare_ren_merchant, "Example Shop")
        screen.page(R.id.drare_ren_essentials_next).performClick()

        screen.page(R.id.drare_ren_gallery_add).performClick()
        val gallery = screen.supportFragmentManager.fragments.single().childFragmentManager.fragments.last()
        dialog(gallery, "ImageSourceDialogFragment").listView.performItemClick(null, 2, 2)
        val address = dialog(gallery, "ImageUrlDialogFragment")
        address.findViewById<EditText>(R.id.image_url_input)!!.setText("https://images.example/headphones.jpg")
        address.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.idleUntil { (screen.findViewById<LinearLayout>(R.id.drare_ren_gallery_images)?.childCount ?: 0) == 1 })
        screen.page(R.id.drare_ren_gallery_next).performClick()

        screen.writeDescription("Noise cancelling, 30 hours of battery.")
        screen.page(R.id.drare_ren_description_next).performClick()

        val group = screen.page(R.id.drare_ren_group) as Spinner
        assertTrue(AppDriver.idleUntil { group.adapter?.count == 2 })
        group.setSelection(1)
        screen.page(R.id.drare_ren_submit).performClick()

        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        val thread = server.state.threads.values.single()
        assertEquals(ThreadKind.DEAL, thread.kind)
        assertEquals("Wireless headphones", thread.title)
        assertEquals("https://shop.example/headphones", thread.link)
        assertEquals(49.99, thread.price)
        assertEquals(79.99, thread.nextBestPrice)
        assertEquals("Example Shop", server.state.merchants[thread.merchantId]!!.name)
        assertEquals(listOf(tech.id), thread.groupIds)
        assertEquals("Noise cancelling, 30 hours of battery.", thread.description)
        assertEquals(listOf("https://images.example/headphones.jpg"), thread.images.map { it.url })
    }

    @Test
    fun theDuplicateCheckShowsMatchingThreadsBeforeGoingOn() {
        val alice = server.state.addUser("alice")
        server.state.addThread("Wireless headphones for 49.99", alice).link = "https://shop.example/headphones?ref=1"
        server.state.addThread("Desk lamp", alice)
        (RuntimeEnvironment.getApplication() as PostingTestApplication).connect(server, alice)
        val screen = open(ThreadType.DEAL)

        screen.type(R.id.drare_ren_link, "https://shop.example/headphones")
        screen.page(R.id.drare_ren_link_next).performClick()
        val anyway = screen.page(R.id.drare_ren_link_post_anyway)
        val matches = AppDriver.texts(screen.findViewById(R.id.drare_ren_link_matches)!!)
        assertEquals(listOf(screen.getString(R.string.drare_ren_link_matches), "Wireless headphones for 49.99"), matches)

        anyway.performClick()
        screen.page(R.id.drare_ren_title)
    }

    @Test
    fun aPhotoTakenWithTheCameraIsUploadedToTheGallery() {
        val alice = server.state.addUser("alice")
        val app = RuntimeEnvironment.getApplication() as PostingTestApplication
        app.connect(server, alice)
        // A camera app answers the capture intent, and the device knows the type of a .jpg file.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.example"; name = "camera.example.Capture" } },
        )
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        val screen = open(ThreadType.DEAL)
        screen.page(R.id.drare_ren_link_next).performClick()
        screen.type(R.id.drare_ren_title, "Wireless headphones")
        screen.page(R.id.drare_ren_essentials_next).performClick()

        screen.page(R.id.drare_ren_gallery_add).performClick()
        val gallery = screen.supportFragmentManager.fragments.single().childFragmentManager.fragments.last()
        dialog(gallery, "ImageSourceDialogFragment").listView.performItemClick(null, 0, 0)
        val capture = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val photo = (gallery as consent.state.ImageHelperHost).imageSelectionHelper.cameraPicturePath
        java.io.File(photo).writeBytes(ByteArray(2048) { it.toByte() })
        shadowOf(screen).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null)

        assertTrue(AppDriver.idleUntil { (screen.findViewById<LinearLayout>(R.id.drare_ren_gallery_images)?.childCount ?: 0) == 1 })
        assertEquals("https://www.deals.example/gallery/${server.state.galleryImages.keys.single()}.jpg", server.state.galleryImages.values.single().url)
    }

    private fun dialog(parent: Fragment, tag: String): AlertDialog {
        AppDriver.idleUntil { parent.childFragmentManager.findFragmentByTag(tag) != null }
        return (parent.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }
}
