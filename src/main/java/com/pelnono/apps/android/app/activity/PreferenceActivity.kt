/*
 * Hosts the settings screens. On a fresh start it reads boolean extras from the launching intent
 * to choose which preference fragment to add; after recreation it leaves the fragment manager to
 * restore that fragment. The finishOnSaveOrBackPressed flag is read from the intent once and
 * carried across recreation in the saved state bundle. When a confirmation arrives, that flag
 * decides between closing the activity and popping back one screen. A later intent asking for the
 * notification screen pushes that screen onto the back stack, and each resume reports a settings
 * screen view to analytics.
 */
package com.pelnono.apps.android.app.activity

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import analytics.AnalyticsDispatcher
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import base.BaseActivity
import config.AppConfig
import confirmation.ConfirmationListener
import app.result.EdgeSide
import analytics.AnalyticsEvent
import analyticsevents.AnalyticsAction as EventType
import app.ui.compose.applyWindowInsetsPadding
import java.util.EnumSet
import navigation.NavigationHost
import settingsmodel.SettingsViewModel
import preferences.SettingsViewModelFactory
import app.analytics.ScreenProperties
import screens.AnalyticsScreen
import search.SearchNavigator
import settings.ApplicationDataPreferenceFragment
import app.settings.DealFeedSettingsFragment
import settings.MainPreferenceFragment
import app.settings.PepperNotificationsSettingsFragment
import settings.PushNotificationsPreferenceFragment
import tracking.Tracker
import viewmodel.ViewModelFactory

class PreferenceActivity : BaseActivity(R.layout.activity_preference), ConfirmationListener, AnalyticsScreen, NavigationHost, HasAndroidInjector {

    /**
     * These are filled by AndroidInjection.inject in onCreate, so none of them may be read before
     * that call. androidInjector is handed out through androidInjector() to objects that ask this
     * activity for injection.
     */
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    lateinit var tracker: Tracker
    lateinit var settingsViewModelFactory: SettingsViewModelFactory
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var analyticsDispatcher: AnalyticsDispatcher
    lateinit var searchNavigator: SearchNavigator
    lateinit var appConfig: AppConfig

    /**
     * True when the activity was opened for privacy settings; a type 3 confirmation then closes
     * the whole activity instead of going back one screen.
     */
    var finishOnSaveOrBackPressed: Boolean = false

    /**
     * Created lazily on first access with the injected factory, so it must not be touched before
     * onCreate has run injection.
     */
    val settingsViewModel: SettingsViewModel by viewModels { settingsViewModelFactory }

    public override fun applyInsets() {
        super.applyInsets()
        // Only the bottom, left and right edges are padded here; the top edge gets no padding from
        // this call.
        findViewById<View>(R.id.preferenceActivity_root)!!.apply {
            applyWindowInsetsPadding(EnumSet.of(EdgeSide.BOTTOM, EdgeSide.LEFT, EdgeSide.RIGHT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so every lateinit field is set before any fragment
        // restored by the superclass can use it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Only a fresh start adds a fragment; after recreation the fragment manager restores the
        // existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            val intent = intent
            finishOnSaveOrBackPressed =
                intent.getBooleanExtra("com.tippingcanoe.pepperpl.extra:show_privacy_settings", false)
            // The first true extra wins, in this order. For example, an intent with both the
            // general and the push notification flags opens DealFeedSettingsFragment. With no flag
            // set, the main preference list is shown.
            val fragment: Fragment = when {
                intent.getBooleanExtra("com.tippingcanoe.pepperpl.extra:show_pepper_notification_settings", false) -> {
                    PepperNotificationsSettingsFragment()
                }
                intent.getBooleanExtra("com.tippingcanoe.pepperpl.extra:show_general_settings", false) -> {
                    // When the caller gives no scroll target, the fixed default 44809 is passed on
                    // unchanged to the fragment.
                    val scrollToPreference = intent.getIntExtra(EXTRA_SCROLL_TO_PREFERENCE, 44809)
                    DealFeedSettingsFragment().apply {
                        // Sized for its single entry.
                        arguments = Bundle(1).apply {
                            putInt("arg:scroll_to_preference", scrollToPreference)
                        }
                    }
                }
                // Opens the same fragment as the general settings branch, but without a scroll
                // argument.
                intent.getBooleanExtra("com.tippingcanoe.pepperpl.extra:show_thread_list_settings", false) -> {
                    DealFeedSettingsFragment()
                }
                intent.getBooleanExtra("com.tippingcanoe.pepperpl.extra:show_push_notifications_settings", false) -> {
                    PushNotificationsPreferenceFragment()
                }
                // Opens the same fragment as the first branch and is reached only when that first
                // flag is false.
                intent.getBooleanExtra("com.tippingcanoe.pepperpl.extra:show_notifications_settings", false) -> {
                    PepperNotificationsSettingsFragment()
                }
                intent.getBooleanExtra("com.tippingcanoe.pepperpl.extra:show_application_data_settings", false) -> {
                    ApplicationDataPreferenceFragment()
                }
                else -> {
                    MainPreferenceFragment()
                }
            }
            // Added without a back stack entry, so this is the screen that popBackStack in
            // onConfirmed returns to.
            supportFragmentManager.commit {
                add(R.id.content, fragment, "PepperNotificationsPreferenceFragment")
            }
        } else {
            // Restores the flag saved in onSaveInstanceState; it defaults to false when the key is
            // absent.
            finishOnSaveOrBackPressed = savedInstanceState.getBoolean("state:finish_on_save_or_back_pressed", false)
        }
    }

    /**
     * Runs when the already open activity receives another intent. Only the notification flag from
     * the first branch of onCreate is acted on, and all other extras are ignored here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent.getBooleanExtra("com.tippingcanoe.pepperpl.extra:show_pepper_notification_settings", false)) {
            val fragment = PepperNotificationsSettingsFragment()
            val title = getString(R.string.fragment_title_notifications)
            supportFragmentManager.commit {
                // Replaces the visible fragment and records the step under the localized title, so
                // a later popBackStack brings the previous screen back.
                replace(R.id.content, fragment, title)
                addToBackStack(title)
            }
        }
    }

    /**
     * Only confirmation type 3 is handled; every other type is ignored.
     */
    override fun onConfirmed(type: Int) {
        if (type == 3) {
            if (finishOnSaveOrBackPressed) {
                finish()
            } else {
                // Sets the settings title back and pops one back stack entry. With an empty back
                // stack the pop does nothing, so only the title changes.
                setTitle(R.string.settings_title)
                supportFragmentManager.popBackStack()
            }
        }
    }

    override fun screenProperties(): ScreenProperties = ScreenProperties(mapOf("screen_name" to "settings"))

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back from another screen counts as a new view.
        analyticsDispatcher.dispatch(AnalyticsEvent(EventType.SETTINGS_SCREEN_VIEW, screenName = "settings"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that the else branch in onCreate can restore the flag after recreation.
        outState.putBoolean("state:finish_on_save_or_back_pressed", finishOnSaveOrBackPressed)
    }

    companion object {
        private const val EXTRA_SCROLL_TO_PREFERENCE = "com.tippingcanoe.pepperpl.extra:scroll_to_preference"

        /** The settings' main screen. */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, PreferenceActivity::class.java)
    }
}
