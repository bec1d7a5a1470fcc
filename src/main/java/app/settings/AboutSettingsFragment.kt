/*
 * Builds the about screen's preference list: it inflates a preference XML and then gives each
 * known entry a summary, an intent, a click listener or hides it. Entries that the XML does not
 * contain are skipped, because every lookup is null-safe. All work runs inside one try, so a
 * malformed URI string stops setup of every entry that comes after it. Injection in onAttach fills
 * presenter and appInstanceInfoCache, and both must be set before setupPreferences and
 * androidInjector run.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.preference.Preference
import format.StringFormat
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import appinfo.AppInstanceInfoCache
import app.preference.BasePreferenceFragment
import app.threaddetail.callbacks.TaskListener
import app.ui.SupportIntents
import app.ui.PlayServicesUtils
import app.errors.logNonNetworkError
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.pelnono.apps.android.app.activity.SubscribeToNewsletterActivity
import java.net.URISyntaxException

open class AboutSettingsFragment : BasePreferenceFragment(), HasAndroidInjector {

    /**
     * Returned by androidInjector with !!, so any call before injection in onAttach throws.
     */
    var presenter: DispatchingAndroidInjector<Any>? = null

    /**
     * Read with !! in setupPreferences to get the current user for the support intent.
     */
    var appInstanceInfoCache: AppInstanceInfoCache? = null

    final override fun setupPreferences() {
        // Throws if the fragment is not attached to a context.
        val context = context!!
        val res = context.resources

        setPreferencesFromResource(R.xml.pepper_settings_about, getString(R.string.preferences_about_title))

        // URISyntaxException from either parseUri call lands in the catch below, and every
        // preference after the failing one is left unconfigured.
        try {
            // Version
            findPreference<Preference>(res.getString(R.string.preference_about_version))?.let { preference ->

                val sharedPref = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE)
                // Null when the key was never written.
                val mascotcardToken = sharedPref.getString("pepper_mascotcard_configuration_token", null)

                val version = "7.15.01"
                // The token is appended only when it is non-empty and not the literal
                // "NO_MASCOTCARD". For example, a stored "ab12" gives "7.15.01 #ab12", while null,
                // "" or "NO_MASCOTCARD" give "7.15.01" alone.
                val description = if (!TextUtils.isEmpty(mascotcardToken) && mascotcardToken != "NO_MASCOTCARD") {
                    "$version #$mascotcardToken"
                } else {
                    version
                }

                preference.summary = description

                // Without Play Services the version entry gets no intent and does nothing when
                // tapped.
                if (PlayServicesUtils.isPlayServicesAvailable(context)) {
                    // The target intent is parsed from a string resource, so a malformed value
                    // throws URISyntaxException.
                    preference.intent = Intent.parseUri(res.getString(R.string.preference_about_version_intent), Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }

            // If no installed activity resolves the support intent, the entry gets TaskListener as
            // a click listener instead of an intent.
            findPreference<Preference>(res.getString(R.string.preference_about_source))?.let { preference ->
                val intent = SupportIntents.createSupportIntent(requireContext(), appInstanceInfoCache!!.currentUser())
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    preference.intent = intent
                } else {
                    preference.onPreferenceClickListener = TaskListener(6, this, res)
                }
            }

            // Hidden unconditionally whenever the XML contains it.
            findPreference<Preference>(res.getString(R.string.preference_about_pepper_reddit))?.let { preference ->
                preference.isVisible = false
            }

            findPreference<Preference>(res.getString(R.string.preference_about_join_beta))?.let { preference ->
                preference.intent = Intent.parseUri(res.getString(R.string.preference_about_join_beta_intent), Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // The share-app key opens SubscribeToNewsletterActivity.
            findPreference<Preference>(res.getString(R.string.preference_about_share_app))?.let { preference ->
                preference.intent = Intent(context, SubscribeToNewsletterActivity::class.java)
            }

            findPreference<Preference>(res.getString(R.string.preference_about_app_terms))?.let { preference ->
                val tos = getString(R.string.linkfield_currently_terms_of_use)
                // An empty link string attaches no listener; the preference is hidden and disabled
                // instead.
                if (!TextUtils.isEmpty(tos)) {
                    preference.onPreferenceClickListener = ExternalLinkClickListener(context, tos, 0)
                } else {
                    preference.isVisible = false
                    preference.isEnabled = false
                }
            }

            findPreference<Preference>(res.getString(R.string.preference_about_app_privacy_policy))?.let { preference ->
                val privacyPolicy = getString(R.string.linkfield_privacy_policy)
                // Follows the same empty-string rule as the terms entry: an empty link hides and
                // disables the entry.
                if (!TextUtils.isEmpty(privacyPolicy)) {
                    preference.onPreferenceClickListener = ExternalLinkClickListener(context, privacyPolicy, 1)
                } else {
                    preference.isVisible = false
                    preference.isEnabled = false
                }
            }

            // Open Source Licences
            findPreference<Preference>(res.getString(R.string.preference_about_open_source_licenses))?.let { preference ->
                OssLicensesMenuActivity.setActivityTitle("Open Source Licenses")
                // The title must be set before the activity starts so that the licenses screen
                // uses it.
                preference.intent = Intent(context, OssLicensesMenuActivity::class.java)
            }

        } catch (e: URISyntaxException) {
            // Logged only, with no rethrow; the screen shows whatever was configured before the
            // failure.
            logNonNetworkError(e)
        }

    }

    final override fun isStaticScreen() = true

    /**
     * Screen event built from the "screen_name" key with the "settings_about" value; ocularContext
     * derives from it.
     */
    final override fun screenEvent() = StringFormat.of("screen_name", "settings_about")

    final override fun ocularContext() = screenEvent().toOcularContext()

    final override fun androidInjector(): AndroidInjector<Any> = presenter!!

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the fragment is no longer attached to an activity.
        activity!!.setTitle(R.string.about_title)
    }

    final override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are already set when the
        // base class handles attach.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
