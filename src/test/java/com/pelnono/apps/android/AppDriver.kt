package com.pelnono.apps.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import apiserver.ApiServer
import app.network.ApiHostRedirect
import auth.UserAccessToken
import com.pelnono.apps.android.app.PepperApplication
import java.io.File
import kotlinx.coroutines.Job
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pepper.models.AuthenticatedUser

/**
 * Does the host's part for the start command and the tests: runs the stand-in API server, points the
 * app at it, starts the launcher activity from its intent and reads what the screen shows.
 */
object AppDriver {

    /** Starts [server] on a free port and points the app's API hosts at it (before the application is created). */
    fun serve(server: ApiServer): ApiServer {
        System.setProperty(ApiHostRedirect.API_URL_PROPERTY, server.start())
        return server
    }

    /** Signs [user] in as a log-in leaves it: a session [server] knows, stored with the user in the app. */
    fun signIn(server: ApiServer, user: apiserver.User) {
        val app = RuntimeEnvironment.getApplication() as PepperApplication
        val session = server.state.openSession(user)
        app.appComponent.authenticatedUserStore.get().save(
            AuthenticatedUser(user.id, user.username, user.email, null, null, false, true, true, true, false),
            UserAccessToken(session.token, session.secret),
        )
    }

    /** The launcher intent, resolved like a home screen does: MAIN/LAUNCHER of the app's package. */
    fun launcherIntent(): Intent {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val activity = context.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        return intent.setClassName(activity.packageName, activity.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * Creates, starts and resumes the launcher activity; on a first start it asks for the privacy
     * choices first, which are answered as a user would, with accept all. Returns once the
     * application's start-up work (its sync stores the signed-in user again) has ended.
     */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent = launcherIntent()): ActivityController<Activity> {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        val activity = controller.get()
        val content = activity.findViewById<View>(android.R.id.content)
        idleUntil { content.visibility == View.VISIBLE || shadowOf(activity).peekNextStartedActivityForResult() != null }
        if (content.visibility != View.VISIBLE) {
            answerPrivacyChoices(activity, R.id.user_privacy_choices_accept_all)
            idleUntil { content.visibility == View.VISIBLE }
        }
        val app = RuntimeEnvironment.getApplication() as PepperApplication
        idleUntil { app.coroutineScope.coroutineContext[Job]!!.children.none() }
        return controller
    }

    /**
     * Answers the privacy choices screen that [starter] opened: [button] tapped once the choices
     * show ([choose] first sets them), the screen's result handed back to [starter] if it asked for one.
     */
    fun answerPrivacyChoices(starter: Activity, button: Int, choose: (Activity) -> Unit = {}): Activity {
        val request = shadowOf(starter).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<Activity>, request.intent).setup().get()
        val list = screen.findViewById<ViewGroup>(R.id.user_privacy_choices_list)
        idleUntil { list.childCount > 0 }
        choose(screen)
        screen.findViewById<View>(button).performClick()
        idleUntil { screen.isFinishing }
        if (request.requestCode >= 0) shadowOf(starter).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return screen
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads), at most [timeoutMillis]. */
    fun idleUntil(timeoutMillis: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /** The texts of the shown text views and composables, in layout order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
            if (view is RootForTest) view.semanticsOwner.getAllSemanticsNodes(false, true)
                .forEach { node -> node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text } }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Draws [activity]'s window into a PNG file. */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/**
 * A test class served by one stand-in server: started before its tests with the app's hosts pointed at it
 * (before the application starts, since its component makes the API client as it starts), stopped after them.
 */
abstract class ServedTest {
    companion object {
        lateinit var server: ApiServer

        @JvmStatic
        @BeforeClass
        fun serve() {
            server = AppDriver.serve(ApiServer())
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            server.stop()
            System.clearProperty(ApiHostRedirect.API_URL_PROPERTY)
        }
    }
}
