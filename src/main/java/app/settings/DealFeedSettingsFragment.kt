/*
 * Sets up the deal-feed settings screen. setupPreferences inflates the XML, picks the category
 * labels by whether deal prediction is on, fills the location summary and attaches click
 * delegates, and registers an activity-result launcher. onActivityCreated creates the
 * NotificationPreferences store that onResume and onPause use to register and unregister this
 * fragment as a change listener. On first creation it can also scroll to one preference chosen by
 * an integer fragment argument. formatLocationName turns a stored location root id into display
 * text.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.ListPreference
import androidx.preference.Preference
import format.StringFormat
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import appinfo.AppInstanceInfoCache
import app.injection.MultiAdapter
import app.injection.MultiDelegate
import logging.Logger
import logging.LogCategory
import app.preference.BasePreferenceFragment
import app.notification.NotificationPreferences
import app.threaddetail.callbacks.MultiCallback
import settings.LocationSettingsFragment
import app.errors.logResultError
import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullContextException
import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullResourcesException

/**
 * Implements LocationSettingsFragment, which supplies preferenceStore, resultLauncher and
 * formatLocationName.
 */
open class DealFeedSettingsFragment : BasePreferenceFragment(), SharedPreferences.OnSharedPreferenceChangeListener, HasAndroidInjector, LocationSettingsFragment {

    /**
     * Returned by androidInjector with !!, so it must be injected in onAttach first.
     */
    var presenter: DispatchingAndroidInjector<Any>? = null

    var appInstanceInfoCache: AppInstanceInfoCache? = null

    /**
     * Assigned in onActivityCreated and dereferenced with !! in onResume and onPause;
     * onActivityCreated runs before onResume in the fragment lifecycle.
     */
    override var preferenceStore: NotificationPreferences? = null

    override var resultLauncher: ActivityResultLauncher<Intent>? = null

    final override fun isStaticScreen() = false

    final override fun screenEvent() = StringFormat.of("screen_name", "settings_dealfeed")

    final override fun ocularContext() = screenEvent().toOcularContext()

    final override fun androidInjector(): AndroidInjector<Any> = presenter!!

    final override fun setupPreferences() {
        setPreferencesFromResource(R.xml.pepper_settings_deals, getString(R.string.preferences_deal_feed_title))

        // The value is read as a nullable Boolean, so null and false both select the plain
        // category labels.
        val predictingDeals = (appInstanceInfoCache!!.dealPredictionEnabled.value as Boolean?) == true
        val categoriesList =
                if (predictingDeals) R.array.preferences_deal_categories_along_predicted_labels
                else R.array.preferences_deal_categories

        (findPreference<Preference>(getString(R.string.preference_deal_categories)) as ListPreference).entries = resources.getStringArray(categoriesList)

        // !! throws if the XML lacks this key; the threshold entry is always hidden.
        findPreference<Preference>(getString(R.string.preference_deal_custom_alert_threshold))!!.isVisible = false

        findPreference<Preference>(getString(R.string.preference_deal_location))!!.let {
            it.isVisible = true
            val notificationPreferences = NotificationPreferences(requireContext())
            // The id is read under this key with a default of 0, and 0 equals PEPPER_ROOT_ID, so
            // an unset location shows the root name.
            val locationKey = context!!.getString(R.string.preference_deal_location_root_id)
            it.summary = formatLocationName(
                    notificationPreferences.sharedPreferences.getInt(locationKey, 0)
            )
            // MultiDelegate receives this fragment and PREFERENCE_LOCATION to handle taps.
            it.onPreferenceClickListener = MultiDelegate(this, PREFERENCE_LOCATION)
        }

        // The launcher is stored in resultLauncher, and its results go to MultiCallback with this
        // fragment.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallback(this, 21))

        // !! throws if the XML has no price-range entry.
        findPreference<Preference>(getString(R.string.preference_deal_price_range))!!.onPreferenceClickListener = MultiAdapter(this, PREFERENCE_PRICE_RANGE)
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity!!.setTitle(R.string.preferences_deal_feed)

        // A fresh store is created on every activity creation, replacing any earlier instance.
        preferenceStore = NotificationPreferences(requireContext())

        /*
         * Scroll to a preference on first run (fragment arguments provided).
         */
        arguments?.let {
            // Scrolling happens only on first creation, so a restore after rotation keeps the
            // user's position.
            if (savedInstanceState == null) {
                // A missing argument reads as 0, and any code not listed falls to INVALID_KEY, so
                // no scroll happens.
                val key = when (it.getInt("arg:scroll_to_preference")) {
                    44801 -> R.string.preference_deal_categories
                    44803 -> R.string.preference_deal_custom_alert
                    44804 -> R.string.preference_deal_keyword
                    44805 -> R.string.preference_deal_specific_brands
                    44806 -> R.string.preference_deal_thread_feed
                    44807 -> R.string.preference_deal_category_filter
                    44808 -> R.string.preference_deal_price_range
                    else -> INVALID_KEY
                }

                // key holds either a string resource id or the INVALID_KEY sentinel.
                if (key != INVALID_KEY) {
                    // Before the list exists the scroll waits for it; otherwise it runs at once.
                    scrollToPreference(getString(key))
                }
            }
        }
    }

    final override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    final override fun onResume() {
        super.onResume()
        // Change callbacks arrive only while resumed; onPause removes the listener.
        preferenceStore!!.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    final override fun onPause() {
        // Unregistered before super.onPause, the reverse of the order used in onResume.
        preferenceStore!!.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    /**
     * Reads the root name from a separate preferences file, named by PEPPER_PREFERENCES, not from
     * preferenceStore.
     */
    override fun formatLocationName(rootId: Int): String? {
        val context = context!!

        val sharedPref = context.getSharedPreferences(PEPPER_PREFERENCES, Context.MODE_PRIVATE)
        // Falls back to "1" when no root name has been saved.
        val rootName = sharedPref.getString(PEPPER_ROOT_NAME, "1")

        return when (rootId) {
            // For example, rootId 0 returns the saved name. rootId 3 returns the plural string
            // chosen for a count of 3, with 3 formatted in.
            PEPPER_ROOT_ID -> rootName

            else -> context.resources.getQuantityString(R.plurals.preferences_deal_location_deals_available, rootId, rootId)
        }
    }

    /**
     * Only logs the change; it does not update any preference.
     */
    final override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        Logger.log(LogCategory.LEGACY_JAVA, "ApplicationPreferenceFr", "onSharedPreferenceChanged() sharedPreferences = " +
                sharedPreferences.toString() + " - key = " + key, null)

        val context = context
        if (context == null) {
            logResultError(OnSharedPreferenceChangedNullContextException(key))
            // Stops after a missing context, so the resources check below never runs on a null
            // context.
            return
        }
        if (context.resources == null) {
            // Logs a missing-resources error and then returns normally.
            logResultError(OnSharedPreferenceChangedNullResourcesException(key))
        }
    }

    private companion object {
        private const val PREFERENCE_LOCATION = 7

        private const val PEPPER_ROOT_ID = 0

        private const val PEPPER_ROOT_NAME = "location_root_name"

        private const val PEPPER_PREFERENCES = "pepper_preferences"

        private const val PREFERENCE_PRICE_RANGE = 5

        // Marks a missing or unknown scroll target.
        private const val INVALID_KEY = 44809
    }
}
