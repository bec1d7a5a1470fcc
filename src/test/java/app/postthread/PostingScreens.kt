package app.postthread

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.activity.EditThreadDescriptionActivity
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Signs [user] in with a session of the served server and opens the app from the launcher: its home screen. */
fun signedIn(user: apiserver.User): Activity {
    AppDriver.signIn(ServedTest.server, user)
    return AppDriver.launch().get()
}

/** The home's Post item, tapped by [user]: the form it opens. */
fun postForm(user: apiserver.User): PostThreadActivity {
    val home = signedIn(user)
    shadowOf(home).clickMenuItem(R.id.action_post_thread)
    return home.started(PostThreadActivity::class.java)
}

/** The create item of the thread [list] (the discussions' or the feedback's), tapped by [user]: the form it opens. */
fun listForm(user: apiserver.User, list: Class<out Activity>): PostThreadActivity {
    val screen = Robolectric.buildActivity(list, Intent(signedIn(user), list)).setup().get()
    shadowOf(screen).clickMenuItem(R.id.action_create_thread)
    return screen.started(PostThreadActivity::class.java)
}

/** The screen of [type] that this one started last, created from its intent. */
fun <T : Activity> Activity.started(type: Class<T>): T {
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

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
