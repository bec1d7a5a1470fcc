package app.postthread

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.EditThreadDescriptionActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The view [id] of the form's current page, once it shows. */
fun Activity.page(id: Int): View {
    assertTrue(AppDriver.idleUntil { findViewById<View>(id)?.isShown == true })
    return findViewById(id)!!
}

fun Activity.type(id: Int, text: String) = (page(id) as EditText).setText(text)

/** Writes the deal's description in the description editor the form opens, which gives it back to the form. */
fun Activity.writeDescription(text: String) {
    page(R.id.drare_ren_description_edit).performClick()
    val started = shadowOf(this).nextStartedActivityForResult
    val editor = Robolectric.buildActivity(EditThreadDescriptionActivity::class.java, started.intent).setup().get()
    editor.type(R.id.rich_content_text, text)
    shadowOf(editor).clickMenuItem(R.id.action_send_rich_content)
    assertTrue(editor.isFinishing)
    shadowOf(this).receiveResult(started.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
}
