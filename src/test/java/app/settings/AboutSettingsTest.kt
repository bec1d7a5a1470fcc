/*
 * Checks the about screen under Robolectric with the settings test application: its title, the
 * version entry's summary, the share entry's target activity and the privacy policy link. A token
 * written to shared preferences before the activity is built must appear after the version, as in
 * "#abc". The privacy policy entry is clicked and the started intent is read back from the
 * application's shadow, which records started activities instead of launching them.
 */
package app.settings

import android.content.Context
import android.content.Intent
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.AboutPreferenceActivity
import com.pelnono.apps.android.app.activity.SubscribeToNewsletterActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class AboutSettingsTest {

    @Test
    fun aboutScreenShowsTheVersionWithTheMascotcardTokenAndOpensItsLinks() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the token is stored before the screen reads it.
        app.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE).edit()
            .putString("pepper_mascotcard_configuration_token", "abc").commit()
        // The main settings screen's "about" entry opens this activity by its intent.
        val activity = Robolectric.buildActivity(AboutPreferenceActivity::class.java, Intent(app, AboutPreferenceActivity::class.java)).setup().get()
        // The preference fragment sits in the activity's container; pref() finds an entry by the
        // key string behind a resource id and fails if it is missing.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as PreferenceFragmentCompat
        fun pref(key: Int) = fragment.findPreference<Preference>(activity.getString(key))!!

        assertEquals(activity.getString(R.string.about_title), activity.title)
        // The summary is the version name followed by # and the stored token.
        assertEquals("7.15.01 #abc", pref(R.string.preference_about_version).summary)
        assertEquals(SubscribeToNewsletterActivity::class.java.name, pref(R.string.preference_about_share_app).intent!!.component!!.className)

        // The click is expected to start a view intent whose data is the privacy policy link
        // string.
        pref(R.string.preference_about_app_privacy_policy).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(activity.getString(R.string.linkfield_privacy_policy), opened.dataString)
    }
}
