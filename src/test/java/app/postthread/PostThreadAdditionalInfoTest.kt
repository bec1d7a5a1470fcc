/*
 * Has a reader add information to another user's thread with the rich text editor, then checks the
 * HTML and image ids the fake server stores. Formatting buttons act on the current selection,
 * while the link and image dialogs insert at the cursor. Both dialogs are child fragments of the
 * editor fragment, which is found by its tag. The second test recreates the activity after an
 * image upload and shows that the image's id is still sent.
 */
package app.postthread

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.PostThreadAdditionalInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A reader adds information to a thread: italic text, a link and an image given by its address, uploaded to the gallery. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class PostThreadAdditionalInfoTest : ServedTest() {
    @Test
    fun readerAddsInformationWithALinkAndAnImageByAddress() {
        val alice = server.state.addUser("alice")
        val bob = server.state.addUser("bob")
        // alice owns the thread and bob is signed in, so the writer is not the poster.
        val thread = server.state.addThread("Headphones for 49.99", alice)
        val home = signedIn(bob)

        PostThreadAdditionalInfoActivity.start(home, null, thread.id, 1)
        val screen = home.started(PostThreadAdditionalInfoActivity::class.java)
        val editor = screen.supportFragmentManager.findFragmentByTag("PostThreadAdditionalInfoFragment")!!
        val text = screen.findViewById<EditText>(R.id.rich_content_text)!!
        text.setText("Cheaper in black. ")
        // Selects the first 8 characters, "Cheaper " with its space, which is why </em> comes
        // after the space in the expected HTML.
        text.setSelection(0, 8)
        screen.findViewById<View>(R.id.rich_content_italic)!!.performClick()

        // Moves the cursor to the end so the link goes after the text.
        text.setSelection(text.length())
        screen.findViewById<View>(R.id.rich_content_link)!!.performClick()
        val link = dialog(editor, "AddLinkDialogFragment")
        link.findViewById<EditText>(R.id.add_link_title)!!.setText("the shop")
        link.findViewById<EditText>(R.id.add_link_url)!!.setText("https://shop.example/black")
        link.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        screen.findViewById<View>(R.id.rich_content_image)!!.performClick()
        // Position 2 of the image source list opens the address dialog.
        dialog(editor, "ImageSourceDialogFragment").listView.performItemClick(null, 2, 2)
        val address = dialog(editor, "ImageUrlDialogFragment")
        address.findViewById<EditText>(R.id.image_url_input)!!.setText("https://images.example/black.jpg")
        address.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The image is inserted once its upload returns. The Unicode object replacement character
        // appearing in the text is taken as the sign.
        assertTrue(AppDriver.idleUntil { text.text.contains('\uFFFC') })

        // Sending is a menu item, not a button in the layout.
        shadowOf(screen).clickMenuItem(R.id.action_send_rich_content)
        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        val info = server.state.additionalInfos.values.single()
        val url = "https://images.example/black.jpg"
        val image = server.state.galleryImages.values.single()
        assertEquals(
            "<em>Cheaper </em>in black. <a href=\"https://shop.example/black\">the shop</a>" +
                "<img src=\"$url\" data-high-res-url=\"$url\" data-width=\"600\" data-height=\"400\" data-image=\"$url\"/>",
            info.content,
        )
        // An image given by address is still uploaded to the gallery, and its gallery id is sent
        // with the text.
        assertEquals(listOf(image.id), info.imageIds)
    }

    @Test
    fun anImageUploadedBeforeTheScreenIsRecreatedIsSent() {
        val alice = server.state.addUser("alice")
        val thread = server.state.addThread("Speakers for 29.99", alice)
        val home = signedIn(server.state.addUser("bob"))

        PostThreadAdditionalInfoActivity.start(home, null, thread.id, 1)
        // The controller is kept here, unlike in started(), because the screen is recreated below.
        val controller = Robolectric.buildActivity(PostThreadAdditionalInfoActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val editor = controller.get().supportFragmentManager.findFragmentByTag("PostThreadAdditionalInfoFragment")!!
        val text = controller.get().findViewById<EditText>(R.id.rich_content_text)!!
        text.setText("In white: ")
        text.setSelection(text.length())
        controller.get().findViewById<View>(R.id.rich_content_image)!!.performClick()
        dialog(editor, "ImageSourceDialogFragment").listView.performItemClick(null, 2, 2)
        val address = dialog(editor, "ImageUrlDialogFragment")
        address.findViewById<EditText>(R.id.image_url_input)!!.setText("https://images.example/white.jpg")
        address.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.idleUntil { text.text.contains('\uFFFC') })

        // The screen turns: it is made again from its saved state, then the text is sent.
        val screen = controller.recreate().get()
        // After recreation, the menu item is clicked on the new activity.
        shadowOf(screen).clickMenuItem(R.id.action_send_rich_content)
        assertTrue(AppDriver.idleUntil { screen.isFinishing })
        // Picks the gallery image by its address, so the upload made before recreation is the one
        // checked.
        val image = server.state.galleryImages.values.single { it.url == "https://images.example/white.jpg" }
        // The id held across recreation is the one sent with the information.
        assertEquals(listOf(image.id), server.state.additionalInfos.values.single { it.threadId == thread.id }.imageIds)
    }

    private fun dialog(parent: Fragment, tag: String): AlertDialog {
        // If the dialog never appears, the cast on the next line fails, not this wait.
        AppDriver.idleUntil { parent.childFragmentManager.findFragmentByTag(tag) != null }
        return (parent.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }
}
