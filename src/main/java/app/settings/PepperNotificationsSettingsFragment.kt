/*
 * Shows per-user notification settings that are built at runtime from a list of activity groups. A
 * logged-in user triggers a loader whose result fills activityGroups, and populatePreferences
 * rebuilds the screen from it. Across recreation, the groups and the logged-in flag are saved to
 * instance state and restored, and the screen is rebuilt from them only when no loader exists.
 * Each channel becomes a NotificationChannelPreference whose dialog,
 * NotificationChannelsDialogFragment, edits the channel's checked types and reports them through
 * the preference's change listener. onResume shows or hides the app-updates category to match the
 * system notification setting.
 */
package app.settings

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArraySet
import androidx.core.app.NotificationManagerCompat
import androidx.preference.DialogPreference
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.Preference
import format.StringFormat
import kotlin.Pair as BundleArgument
import com.pelnono.analytics.model.OcularContext
import appinfo.AppInstanceInfoCache
import app.callbacks.LoginResultCallback
import app.destination.Router
import app.emptyview.EmptyViewTypeProvider
import app.emptyview.RetryListener
import app.launcher.registerSnackbarLauncher
import app.link.ChannelPreferenceListener
import app.loader.UserActivityGroupsLoader
import app.loader.base.AsyncActivityLoader
import dagger.android.support.AndroidSupportInjection
import app.preference.LoaderPreferenceFragment
import app.api.ActivityApiClient as SearchRepository
import app.errors.logResultError
import pepper.models.AuthenticatedUser
import app.util.BundleUtils
import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException
import com.pelnono.apps.android.preference.NotificationSettingsPreference
import com.pelnono.apps.android.widget.EmptyView
import com.pelnono.apps.android.widget.NotificationChannelPreference
import com.pelnono.apps.android.widget.PepperPreferenceCategory
import com.pelnono.presentation.useractivity.UserActivityGroup

open class PepperNotificationsSettingsFragment : LoaderPreferenceFragment(), RetryListener, EmptyViewTypeProvider {

    /**
     * Filled from the loader result or from saved state; populatePreferences dereferences it with
     * !!.
     */
    var activityGroups: Array<UserActivityGroup>? = null

    var appInstanceInfoCache: AppInstanceInfoCache? = null
    var activityGroupsLoader: SearchRepository? = null

    /**
     * Decided on first creation by whether the current user is an AuthenticatedUser, then carried
     * through saved state. Result tags 10 and 61519 reset it to false.
     */
    var userLoggedIn = false
    /**
     * Registered in onViewCreated and used by onLoginClick.
     */
    var launcher: ActivityResultLauncher<BundleArgument<OcularContext, Bundle?>>? = null

    final override fun ocularContext() = screenEvent().toOcularContext()

    final override fun screenEvent() = StringFormat.of("screen_name", "settings_pepper_notifications")

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val parentActivity = activity
        if (parentActivity != null) {
            parentActivity.title = parentActivity.getString(R.string.preference_pepper_notifications,
                    parentActivity.getString(R.string.preferences_notifications_pepper_activity_summary_link))
        }

        if (savedInstanceState == null) {
            prepareLoading()
            // Only an AuthenticatedUser counts as logged in; any other user type leaves the loader
            // unstarted.
            userLoggedIn = appInstanceInfoCache!!.currentUser() is AuthenticatedUser

            if (userLoggedIn) {
                loaderManager.initLoader(R.id.loader_activity_groups, null, loaderCallbacks)
            }
        } else {
            // Defaults to the field's current value, which is false on a new instance, when the
            // key is absent.
            userLoggedIn = savedInstanceState.getBoolean(USER_LOGGED_IN, userLoggedIn)
            val parcelables = BundleUtils.getParcelableArray(savedInstanceState, SAVED_ACTIVITY_GROUPS, UserActivityGroup::class.java)
            if (parcelables != null) {
                // A cast of an array whose runtime type is not UserActivityGroup[] would throw
                // ClassCastException, so such an array is copied element by element, with each
                // element cast.
                activityGroups = if (parcelables.isArrayOf<UserActivityGroup>()) {
                    @Suppress("UNCHECKED_CAST")
                    parcelables as Array<UserActivityGroup>
                } else {
                    Array(parcelables.size) { parcelables[it] as UserActivityGroup }
                }
            }
            if (userLoggedIn) {
                val groups = activityGroups
                // Rebuilding from saved groups happens only when at least one group exists and c
                // finds no loader for the id. In every other case the preferences are not
                // rebuilt here.
                if (groups != null && groups.isNotEmpty() && loaderManager.getLoader<Any>(R.id.loader_activity_groups) == null) {
                    populatePreferences()
                }
            }
        }

        if (!userLoggedIn) {
            // Logged-out users get the not-logged-in empty view instead of content.
            emptyView.setType(EmptyView.Type.NOT_LOGGED_IN)
        }
    }

    final override fun isStaticScreen() = false

    final override fun setupPreferences() {
        setPreferencesFromResource(R.xml.pepper_settings_notifications_pepper, getString(R.string.preferences_notifications_pepper))
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Login results go to LoginResultCallback with this fragment.
        launcher = registerSnackbarLauncher(this, appInstanceInfoCache!!, LoginResultCallback(this, 17))
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(USER_LOGGED_IN, userLoggedIn)
        // A null list is saved as null, and the restore path then leaves activityGroups null.
        outState.putParcelableArray(SAVED_ACTIVITY_GROUPS, this.activityGroups)
    }

    final override fun getLoaderIds(index: Int): IntArray {
        // The same single id is returned for every index.
        return intArrayOf(R.id.loader_activity_groups)
    }

    final override fun createLoader(id: Int, args: Bundle?): AsyncActivityLoader {
        return when (id) {
            // Null args are replaced with an empty Bundle before the loader is built.
            R.id.loader_activity_groups -> UserActivityGroupsLoader(requireContext(), args ?: Bundle(), activityGroupsLoader!!)

            else -> super.createLoader(id, args)
        }
    }

    final override fun onLoaderResult(id: Int, loader: AsyncActivityLoader, resultTag: Int, args: Bundle?) {
        when (id) {
            R.id.loader_activity_groups -> {
                // Smart-casts the loader; a different loader type under this id throws
                // ClassCastException.
                loader as UserActivityGroupsLoader

                // Tag 1 takes the branch that reads groups from args and rebuilds the screen.
                // Every other tag goes to Router.handleResult, and tags 10 and 61519 first clear
                // userLoggedIn.
                if (resultTag != 1) {
                    if (resultTag == 10 || resultTag == 61519) {
                        userLoggedIn = false
                    }
                    Router.handleResult(this, resultTag, args, ocularContext())
                } else {
                    @Suppress("UNCHECKED_CAST")
                    activityGroups = BundleUtils.getParcelableArray(args, "res_activity_groups", UserActivityGroup::class.java) as Array<UserActivityGroup>?
                    populatePreferences()
                }
            }

            else -> super.onLoaderResult(id, loader, resultTag, args)
        }
    }

    final override fun onLoaderReset(id: Int, loader: AsyncActivityLoader) {
        when (id) {
            // No cleanup is needed on reset; existing preferences stay on screen.
            R.id.loader_activity_groups -> {
            }

            else -> super.onLoaderReset(id, loader)
        }
    }

    /**
     * Replaces the default dialog for every DialogPreference on this screen with
     * NotificationChannelsDialogFragment.
     */
    final override fun showPreferenceDialog(preference: DialogPreference) {
        val fragmentManager = fragmentManager

        if (fragmentManager == null) {
            return
        }

        // A dialog already shown under the tag blocks a second one, for example after a fast
        // double tap.
        if (fragmentManager.findFragmentByTag(DIALOG_NOTIFICATION_SETTINGS) != null) {
            return
        }

        // Once the manager has saved its state, the dialog is not shown and the exception is logged instead.
        if (fragmentManager.isStateSaved) {
            logResultError(FragmentManagerStateSavedException())
            return
        }

        val key = preference.key

        val dialog = NotificationChannelsDialogFragment()
        val arguments = Bundle(1)
        // PreferenceDialogFragmentCompat looks up its preference by the "key" argument through the
        // target fragment, so both the argument and the target fragment are required.
        arguments.putString("key", key)
        dialog.arguments = arguments
        dialog.setTargetFragment(this, 0 /* request code */)

        // The same tag is used here and in the duplicate check above.
        dialog.show(fragmentManager, DIALOG_NOTIFICATION_SETTINGS)
    }

    final override fun onResume() {
        super.onResume()

        val disablePreference: Preference? = findPreference<NotificationSettingsPreference>(requireContext().getString(R.string.preference_notifications_categories))
        val appUpdatesPreference = findPreference<PepperPreferenceCategory>(requireContext().getString(R.string.preference_notifications_categories_app_updates))

        // Without the app-updates category nothing changes.
        if (appUpdatesPreference != null) {
            val notificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

            // With notifications enabled and the banner present, the category is hidden. With
            // notifications disabled and the banner either absent or not visible, it is shown.
            if (notificationsEnabled && disablePreference != null) {
                // When notifications are enabled and no banner exists, or disabled while the
                // banner is visible, the category's visibility is left as it is.
                findPreference<Preference>(getString(R.string.preference_notifications_categories_app_updates))!!.isVisible = false
            }

            if (!notificationsEnabled && (disablePreference == null || !disablePreference.isVisible)) {
                findPreference<Preference>(getString(R.string.preference_notifications_categories_app_updates))!!.isVisible = true
            }
        }
    }

    /**
     * Each call starts from an empty screen, so repeated loads do not duplicate entries.
     */
    fun populatePreferences() {
        val screen = preferenceScreen
        screen.removeAll()

        val context = preferenceManager.context
        val category = PepperPreferenceCategory(context)
        // The key matches the one onResume looks up to toggle visibility.
        category.key = getString(R.string.preference_notifications_categories_app_updates)
        screen.addPreference(category)

        // The notification settings banner is only added while notifications are disabled.
        if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            category.addPreference(NotificationSettingsPreference(context))
        } else {
            category.isVisible = false
        }

        // One category per group, keyed by the group id.
        for (group in activityGroups!!) {
            val container = PepperPreferenceCategory(context)
            container.key = "pepper_notifications_" + group.id
            container.title = group.name
            screen.addPreference(container)

            // Create the channel configurations hierarchy and set values.
            for (channel in group.types) {
                val configurations = channel.channelConfiguration

                // The second argument, the configuration count (0 when null), becomes channelCount
                // and sets when the summary is written.
                val channelPreference = NotificationChannelPreference(context, configurations?.size ?: 0)
                channelPreference.key = "pepper_notifications_" + channel.id
                val title = channel.name
                channelPreference.title = title
                val bellEnabled = channel.enabled
                channelPreference.bellEnabled = bellEnabled
                val values = channelPreference.values
                // A disabled bell also clears both the email and push checks, whatever the
                // configurations say later.
                if (bellEnabled) {
                    values.add("bell")
                } else {
                    values.remove("bell")
                    channelPreference.emailChecked = false
                    channelPreference.pushChecked = false
                }
                // Not persisted, so values never go to SharedPreferences; changes reach
                // ChannelPreferenceListener only.
                channelPreference.isPersistent = false
                channelPreference.dialogTitle = title

                if (configurations != null) {
                    configurations.forEach {
                        val type = it.name
                        val enabled = it.value

                        // Only "email" and "mobile_push" set flags, but every type still gets an
                        // entry and can join the values.
                        if (type == "email") {
                            channelPreference.hasEmail = true
                            channelPreference.emailChecked = enabled
                        } else if (type == "mobile_push") {
                            channelPreference.hasPush = true
                            channelPreference.pushChecked = enabled
                        }

                        // Entries fill in order by entryCount. For example, email enabled then
                        // mobile_push disabled with the bell on gives entries [email,
                        // mobile_push], values {bell, email}, and the summary once entryCount
                        // reaches 2.
                        channelPreference.entries[channelPreference.entryCount] = it.label
                        channelPreference.entryValues[channelPreference.entryCount] = type

                        if (enabled) {
                            channelPreference.values.add(type)
                        }

                        // The summary is set once, when entryCount reaches channelCount;
                        // with no configurations it never is.
                        channelPreference.entryCount++
                        if (channelPreference.entryCount == channelPreference.channelCount) {
                            channelPreference.updateSummary()
                        }
                    }
                }

                // The listener receives the channel and its configurations, so it can map selected
                // types back to them.
                channelPreference.onPreferenceChangeListener = ChannelPreferenceListener(this, configurations, channel, 8)
                container.addPreference(channelPreference)
            }
        }

        // Content is shown only after every group is added.
        showContent()
    }

    /**
     * Load errors and general errors show the same empty-view type.
     */
    final override fun getLoadingErrorType() = EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS

    final override fun getErrorType() = EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS

    final override fun onLoginClick() {
        // The second value of the pair is null, so no extra Bundle goes with the login request.
        launcher!!.launch(BundleArgument(screenEvent().toOcularContext(), null))
    }

    final override fun onRetry() {
        emptyView.setType(EmptyView.Type.LOADING)
        // prepareLoading runs before initLoader, matching the first-creation path.
        prepareLoading()
        loaderManager.initLoader(R.id.loader_activity_groups, null, loaderCallbacks)
    }

    final override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Multi-select dialog over one channel's entries. The checked states live here until the dialog
     * closes with OK.
     */
    open class NotificationChannelsDialogFragment : PreferenceDialogFragmentCompat() {

        /**
         * Copied from the preference or from saved state; onDialogClosed reads values by index
         * from it.
         */
        var entryValues: Array<CharSequence>? = null
        var entries: Array<CharSequence>? = null
        /**
         * Parallel to entryValues: index i says whether entryValues[i] is selected.
         */
        var checkedStates: BooleanArray? = null
        /**
         * Set by the item click listener and required by onDialogClosed before values are
         * committed.
         */
        var changed = false

        final override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
            val themedContext = builder.context
            // The multi-choice item layout is read with a default of 0. The TypedArray is recycled immediately because
            // it must not be reused after recycle.
            val attrs = themedContext.obtainStyledAttributes(null, androidx.appcompat.R.styleable.AlertDialog, androidx.appcompat.R.attr.alertDialogStyle, 0)
            // A theme without this attribute yields layout id 0.
            val id = attrs.getResourceId(androidx.appcompat.R.styleable.AlertDialog_multiChoiceItemLayout, 0)
            attrs.recycle()

            val adapter = ChoiceAdapter(this, themedContext, id, entries)
            // The listener is null here because item clicks go to ChoiceClickListener, attached in
            // onCreateDialog.
            builder.setAdapter(adapter, null)
        }

        final override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            if (savedInstanceState == null) {
                // Resolved through the target fragment and key argument, and cast; another
                // preference type throws ClassCastException.
                val preference = getPreference() as NotificationChannelPreference
                if (preference.entries == null || preference.entryValues == null)
                    throw IllegalStateException("MultiSelectListPreference requires an entries array and an entryValues array.")

                entries = preference.entries
                entryValues = preference.entryValues

                // Array length comes from entries and is used for entryValues too.
                val length = preference.entries.size
                val selected = preference.values
                checkedStates = BooleanArray(length)

                for (i in 0 until length) {
                    // An entry starts checked when its value string is among the values.
                    checkedStates!![i] = selected.contains(entryValues!![i].toString())
                }

                changed = false
            } else {
                // After recreation the state comes from the bundle, not the preference, so unsaved
                // checks survive rotation.
                checkedStates = savedInstanceState.getBooleanArray(BUNDLE_KEY_VALUES)
                changed = savedInstanceState.getBoolean(BUNDLE_KEY_CHANGED, false)
                entries = savedInstanceState.getCharSequenceArray(BUNDLE_KEY_ENTRIES)
                entryValues = savedInstanceState.getCharSequenceArray(BUNDLE_KEY_ENTRY_VALUES)
            }
        }

        final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val result = super.onCreateDialog(savedInstanceState) as AlertDialog

            // Replaces the list's click handling so taps update checkedStates and changed.
            result.listView.onItemClickListener = ChoiceClickListener(this, result)

            return result
        }

        final override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)

            // All four arrays are saved so onCreate can restore without touching the preference.
            outState.putBooleanArray(BUNDLE_KEY_VALUES, checkedStates)
            outState.putBoolean(BUNDLE_KEY_CHANGED, changed)
            outState.putCharSequenceArray(BUNDLE_KEY_ENTRIES, entries)
            outState.putCharSequenceArray(BUNDLE_KEY_ENTRY_VALUES, entryValues)
        }

        /**
         * Values are committed only when the dialog closed with OK and something changed. changed is reset in
         * every case.
         */
        final override fun onDialogClosed(which: Boolean) {
            val preference = getPreference() as NotificationChannelPreference
            if (which && changed) {
                // For example, states [true, false, true] over values [bell, email, mobile_push]
                // commit {bell, mobile_push}.
                val values = ArraySet<String>(0)

                val states = checkedStates!!
                var i = 0
                val size = states.size
                while (i < size) {
                    if (states[i]) {
                        values.add(entryValues!![i].toString())
                    }

                    ++i
                }

                // The listener's boolean result is not checked, and values are assigned right
                // after in every case.
                preference.callChangeListener(values)

                preference.values = values
            }

            // Cancel, or OK with no change, leaves the preference's values untouched.
            changed = false
        }

        companion object {
            /**
             * Bundle keys for the dialog's saved state; each pairs one put in onSaveInstanceState
             * with one get in onCreate.
             */
            private const val BUNDLE_KEY_VALUES = "state:values"
            private const val BUNDLE_KEY_CHANGED = "state:changed"
            private const val BUNDLE_KEY_ENTRIES = "state:entries"
            private const val BUNDLE_KEY_ENTRY_VALUES = "state:entry_values"
        }
    }

    companion object {
        private const val USER_LOGGED_IN = "state:user_logged_in"
        /**
         * The groups are saved as a parcelable array and read back with BundleUtils.
         */
        private const val SAVED_ACTIVITY_GROUPS = "state:pepper_activity_groups"
        /**
         * The fragment tag used both to detect an open dialog and to show a new one.
         */
        private const val DIALOG_NOTIFICATION_SETTINGS = "com.tippingcanoe.pepperpl.preference.PepperNotificationsPreferenceFragment.DialogFragment"
    }
}
