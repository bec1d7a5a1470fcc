/*
 * Checks EditAccountSettingsActivity end to end. The intent comes from DestinationIntents for an
 * account settings-field destination; the screen loads the signed-in user's settings from the
 * server into switch preferences, a click changes the fragment's settingGroups, and leaving the
 * screen queues PostUserAccountSettingsWorker, whose effect is read back from the server's user
 * record. Signing in means saving an AuthenticatedUser with a token from a server session into the
 * app's authenticatedUserStore. Before each activity is built, app.testWorkManager() is called,
 * and finishedStates later gives the end states of the worker's runs.
 */
package com.pelnono.apps.android.app.activity

import android.content.Intent
import androidx.preference.Preference
import app.destination.DestinationIntents
import app.threaddetail.callbacks.AccountSettingsFragment
import auth.UserAccessToken
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.widget.EmptyView
import com.pelnono.apps.android.widget.FixedSwitchPreferenceCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.workDataOf
import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker
import injection.finishedStates
import injection.testWorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pepper.models.AuthenticatedUser
import pepper.models.DestinationFieldName
import pepper.models.DestinationFieldType
import pepper.models.DestinationSection
import pepper.models.DestinationTab
import pepper.models.DestinationType
import pepper.models.UserProfile

/** The account settings screen, opened from a notification's account settings destination, against the stand-in server. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class EditAccountSettingsTest : ServedTest() {
    private val app get() = RuntimeEnvironment.getApplication() as PepperApplication

    /**
     * Opens a session on the server and saves the matching user with that session's token and
     * secret; a given token replaces the session's, as "expired" does, so the user stays signed in
     * on the device while the server refuses the requests.
     */
    private fun signIn(user: apiserver.User, token: String? = null): AuthenticatedUser {
        val session = server.state.openSession(user)
        val signedIn = AuthenticatedUser(user.id, user.username, user.email, null, null, false, true, true, true, false)
        app.appComponent.authenticatedUserStore.get().save(signedIn, UserAccessToken(token ?: session.token, session.secret))
        return signedIn
    }

    /** The intent of the notification destination that points at the account's settings. */
    private fun destinationIntent(user: UserProfile): Intent =
        DestinationIntents.getIntentsFromDestination(
            app, OcularContext(null), true, true, "", DestinationType.SETTINGS_FIELD, DestinationTab.UNKNOWN, DestinationSection.UNKNOWN,
            DestinationFieldType.ACCOUNT, DestinationFieldName.UNKNOWN, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, true,
            user,
        )!!.last()

    /**
     * testWorkManager is called before the build, so the work the screen queues on leaving goes to
     * the test's WorkManager.
     */
    private fun open(intent: Intent): EditAccountSettingsActivity {
        app.testWorkManager()
        return Robolectric.buildActivity(EditAccountSettingsActivity::class.java, intent).setup().get()
    }

    @Test
    fun theDestinationShowsTheServersSettingsAndTheirEditsAndThePrivacyEntries() {
        val dana = server.state.addUser("dana")
        dana.settings["newsletter"] = "false"
        val intent = destinationIntent(signIn(dana))
        // Only the last intent of the list the destination yields is used, and it must target the
        // settings activity.
        assertEquals(EditAccountSettingsActivity::class.java.name, intent.component!!.className)

        val activity = open(intent)
        val fragment = activity.privacyFragment
        // The preferences are added only once the server's settings have loaded, so their presence
        // marks the end of the load.
        assertTrue(AppDriver.idleUntil { fragment.findPreference<Preference>("newsletter") != null })
        assertEquals("Account settings", activity.title)
        val newsletter = fragment.findPreference<FixedSwitchPreferenceCompat>("newsletter")!!
        assertEquals("Send me the newsletter", newsletter.title)
        assertFalse(newsletter.isChecked)
        // Only newsletter was set on dana, yet show_statistics loads checked and is later posted
        // as "true".
        assertTrue(fragment.findPreference<FixedSwitchPreferenceCompat>("show_statistics")!!.isChecked)

        // A switch's change is kept in the screen's settings.
        newsletter.performClick()
        assertTrue(newsletter.isChecked)
        // The loaded settings form a single group, and its newsletter entry must already hold the
        // clicked value, before anything is sent.
        val edited = fragment.settingGroups!!.groups.single().settings.single { it.name == "newsletter" }
        assertTrue(edited.value)

        val deleteAccount = fragment.findPreference<Preference>("delete_account")!!
        // Delete account is checked by the intent attached to the preference; it is not clicked.
        assertEquals(DeleteAccountIntroActivity::class.java.name, deleteAccount.intent!!.component!!.className)
        fragment.findPreference<Preference>("download_data")!!.performClick()
        // The data download starts a VIEW intent whose address carries the user's id.
        val export = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, export.action)
        assertEquals("https://www.deals.example/user/${dana.id}/data-export", export.dataString)

        // Leaving the screen sends the switches' values; the server holds them and the next load shows them.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // Back starts the post; one run of the worker has succeeded by the time the states are
        // read.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), app.finishedStates(PostUserAccountSettingsWorker::class.java))
        // The server keeps setting values as strings, so the posted booleans arrive as "true".
        assertEquals("true", dana.settings["newsletter"])
        assertEquals("true", dana.settings["show_statistics"])
        // A second activity built from the same intent loads again from the server, and its switch
        // shows the posted value.
        val again = open(intent).privacyFragment
        assertTrue(AppDriver.idleUntil { again.findPreference<FixedSwitchPreferenceCompat>("newsletter")?.isChecked == true })
    }

    @Test
    fun settingsPostedSignedOutOrRefusedAreNotRetriedAndChangeNothing() {
        val frank = server.state.addUser("frank")
        // Queues one worker with a single setting group in its input and returns the finished
        // states, bypassing the screen.
        fun post(): List<WorkInfo.State> {
            app.testWorkManager().enqueue(
                OneTimeWorkRequest.Builder(PostUserAccountSettingsWorker::class.java)
                    .setInputData(workDataOf("com.tippingcanoe.pepperpl.extra:setting_group" to "newsletter=false")).build()
            )
            return app.finishedStates(PostUserAccountSettingsWorker::class.java)
        }
        // Signed in with a session the server refuses (a 4xx answer): done, nothing stored.
        signIn(frank, token = "expired")
        // A refused post still ends SUCCEEDED, so WorkManager does not retry it.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), post())
        // clear runs inside runBlocking, so the user is gone before the next post is queued.
        kotlinx.coroutines.runBlocking { app.appComponent.authenticatedUserStore.get().clear() }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), post())
        // Neither post reached frank's record.
        assertEquals(null, frank.settings["newsletter"])
    }

    @Test
    fun aRefusedLoadShowsTheErrorAndAScreenWithoutUserOrSignedOutCloses() {
        val eve = server.state.addUser("eve")
        val activity = open(destinationIntent(signIn(eve, token = "expired")))
        // The cast gives access to emptyView, which reports the load error.
        val fragment = activity.privacyFragment as AccountSettingsFragment
        assertTrue(AppDriver.idleUntil { fragment.emptyView.type == EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS })
        // After a refused load no setting preference is added.
        assertEquals(null, fragment.findPreference<Preference>("newsletter"))

        // A bare intent without the user's data closes the screen at once.
        assertTrue(open(Intent(app, EditAccountSettingsActivity::class.java)).isFinishing)

        kotlinx.coroutines.runBlocking { app.appComponent.authenticatedUserStore.get().clear() }
        // An intent with eve's id closes the screen as well once no one is signed in.
        assertTrue(open(EditAccountSettingsActivity.createIntent(app, eve.id)).isFinishing)
    }
}
