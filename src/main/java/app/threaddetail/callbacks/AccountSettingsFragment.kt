/*
 * Shows the signed-in user's account settings as on/off switches loaded in the background,
 * followed by a fixed privacy section with download-data and delete-account entries. loadSettings
 * shows the loading state and starts the loader. onCreateLoader builds a SettingsLoader over
 * dataSource, and onLoadFinished stores the returned SettingGroupArray in settingGroups before
 * refreshView rebuilds the whole screen from it. Toggling a switch reaches onPreferenceChange,
 * which writes the new value back into settingGroups. onSaveInstanceState saves those edited
 * values and onCreate restores them.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import app.settings.SettingsRepository
import app.injection.MultiDelegate
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import crashlytics.SettingsLoader
import app.loader.base.AsyncActivityLoader
import logging.LogCategory
import app.preferences.SettingChangeListener
import app.refresh.RefreshListener
import app.settings.BaseSettingsFragment
import format.StringFormat
import compat.getParcelableCompat
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.app.activity.DeleteAccountIntroActivity
import com.pelnono.apps.android.widget.EmptyView
import com.pelnono.apps.android.widget.FixedSwitchPreferenceCompat
import com.pelnono.apps.android.widget.PepperPreferenceCategory
import com.pelnono.presentation.settings.Setting
import com.pelnono.apps.android.api.content.SettingGroupArray
import logging.Logger2
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import pepper.models.AuthenticatedUser

open class AccountSettingsFragment : BaseSettingsFragment(), SettingChangeListener, RefreshListener, HasAndroidInjector {
    /**
     * Returned unchanged by androidInjector, so it must be set before any child asks this fragment
     * for an injector.
     */
    lateinit var presenter: DispatchingAndroidInjector<Any>
    /**
     * Used only in onViewCreated, where its currentUser() decides whether the screen may stay
     * open.
     */
    lateinit var pageLoader: UnreadCountsModule
    /**
     * Passed to every SettingsLoader that onCreateLoader builds.
     */
    lateinit var dataSource: SettingsRepository
    /**
     * Null until a load finishes or saved state is restored. While it is null, refreshView draws
     * only the privacy section. onPreferenceChange edits its lists in place, so it holds the
     * values the user changed, not just the loaded ones.
     */
    var settingGroups: SettingGroupArray? = null

    final override fun screen(): MultiDelegate = StringFormat.of("screen_name", "settings_profile")

    final override fun ocularContext(): OcularContext = screen().toOcularContext()

    final override fun setToolbarTitle() {
        setupToolbar(2132082703, getString(2131887461))
    }

    final override fun getLoaderIds(loaderType: Int) = intArrayOf(2131297135)

    /**
     * v is the loader's status: 1 and 2 count as success, and any other value, for example 0,
     * switches the empty view to the could-not-load error.
     */
    final override fun onLoadFinished(loaderId: Int, uri: AsyncActivityLoader, v: Int, bundle: Bundle?) {
        if (loaderId != 2131297135) {
            super.onLoadFinished(loaderId, uri, v, bundle)
            throw NullPointerException()
        }
        val errorType = EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS
        if (v != 1 && v != 2) {
            emptyView.type = errorType
        } else {
            // A null bundle (through !!), a failed parcel read or a failed cast all land in the
            // catch and show the same error as a bad status.
            try {
                settingGroups = getParcelableCompat(bundle!!, "res_setting_groups", SettingGroupArray::class.java) as SettingGroupArray?
                showContent()
                refreshView()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyView.type = errorType
            }
        }
    }

    final override fun onLoaderReset(loaderId: Int, uri: AsyncActivityLoader) {
        super.onLoaderReset(loaderId, uri)
        throw NullPointerException()
    }

    final override fun onCreateLoader(id: Int, args: Bundle?): AsyncActivityLoader {
        if (id != 2131297135) {
            super.onCreateLoader(id, args)
            throw NullPointerException()
        }
        // loadSettings passes null args, so the loader then receives null here.
        return SettingsLoader(getContext(), args, dataSource, 2)
    }

    final override fun androidInjector(): AndroidInjector<Any> = presenter

    fun refreshView() {
        // 0 is View.VISIBLE, so nothing is drawn while the loading or error state is on screen.
        if (emptyView.visibility == 0) {
            Logger2.log(LogCategory.LEGACY_JAVA, "EditAccountPrivacyFrag", "refreshView: not adding any view to the layout because the empty view is still visible", null)
            return
        }
        val parent: PreferenceScreen = preferenceScreen
        val context = parent.context
        // Clearing first lets this run again after each load or resume without adding the
        // categories twice.
        parent.removeAll()
        val array = settingGroups
        if (array != null) {
            for (group in array.groups) {
                val category = PepperPreferenceCategory(context)
                category.title = group.title
                parent.addPreference(category)
                for (setting in group.settings) {
                    val name = setting.name
                    val pref = FixedSwitchPreferenceCompat(context)
                    pref.key = name
                    pref.title = setting.label
                    pref.isIconSpaceReserved = false
                    // The switches are not persisted to shared preferences; their state lives only
                    // in settingGroups and the saved instance bundle.
                    pref.isPersistent = false
                    category.addPreference(pref)
                    pref.isChecked = setting.value
                    // The listener is attached after isChecked is set, so filling in the initial
                    // value cannot reach onPreferenceChange through it.
                    pref.settingChangeListener = this
                }
            }
        }
        val privacyCategory = PepperPreferenceCategory(context)
        privacyCategory.title = privacyCategory.context.getString(2131886491)
        parent.addPreference(privacyCategory)
        val deleteAccountTitle = getString(2131886492)
        val deleteAccountPref = Preference(context)
        deleteAccountPref.key = "delete_account"
        deleteAccountPref.title = deleteAccountTitle
        deleteAccountPref.isIconSpaceReserved = false
        deleteAccountPref.isPersistent = false
        deleteAccountPref.intent = Intent(getContext(), DeleteAccountIntroActivity::class.java)
        val downloadDataTitle = getString(2131886493)
        val downloadDataPref = Preference(context)
        downloadDataPref.key = "download_data"
        downloadDataPref.title = downloadDataTitle
        downloadDataPref.isIconSpaceReserved = false
        downloadDataPref.isPersistent = false
        downloadDataPref.onPreferenceClickListener = MultiCallback(this, 1)
        // Download data is added before delete account, so it appears above it in the privacy
        // category.
        privacyCategory.addPreference(downloadDataPref)
        privacyCategory.addPreference(deleteAccountPref)
        showContent()
    }

    /**
     * Only Boolean values are applied. The changed preference's key is matched against each
     * Setting name, and the match is replaced with a new Setting that copies label, name and type.
     * For example, switching "x" on replaces that entry with Setting(label, "x", type, true). The
     * break leaves only the inner loop, so later groups are still searched.
     */
    final override fun onPreferenceChange(preference: Preference, changeValue: Any?) {
        val groups = settingGroups
        if (groups != null && changeValue is Boolean) {
            val key = preference.key
            for (group in groups.groups) {
                val settings = group.settings
                for (setting in settings) {
                    if (key.equals(setting.name)) {
                        val index = settings.indexOf(setting)
                        settings[index] = Setting(setting.label, setting.name, setting.type, changeValue)
                        break
                    }
                }
            }
        }
    }

    final override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before the base
        // class's lifecycle code can use them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation there is no bundle, so settingGroups stays null until the loader
        // delivers data.
        settingGroups = if (savedInstanceState == null) null else getParcelableCompat(savedInstanceState, "state:current_values", SettingGroupArray::class.java) as SettingGroupArray?
    }

    final override fun onResume() {
        super.onResume()
        // When no loader with this id exists, for example after recreation where onViewCreated
        // skipped loading, the screen is rebuilt from the restored settingGroups.
        if (loaderManager.getLoader<Any>(2131297135) == null) refreshView()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("state:current_values", this.settingGroups)
    }

    final override fun onViewCreated(view: View, saved: Bundle?) {
        super.onViewCreated(view, saved)
        // Finishing the activity does not return early; the rest of this method still runs.
        if (pageLoader.currentUser() !is AuthenticatedUser) requireActivity().finish()
        updateViews()
        // Settings are fetched only on a fresh view; a recreated view relies on the values
        // restored in onCreate.
        if (saved == null) {
            loadSettings()
        }
    }

    final override fun loadSettings() {
        emptyView.type = EmptyView.Type.LOADING
        updateViews()
        // initLoader reuses an existing loader with this id instead of starting a new one.
        loaderManager.initLoader(2131297135, null, loaderCallbacks)
    }
}
