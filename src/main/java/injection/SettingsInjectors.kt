/*
 * Builds the injector map for the settings screens in two layers. The internal function adapts the
 * AppComponent to the public one and joins two extra entries with +, so on a repeated key the
 * right-hand entry wins. The public function needs only the application and two lambdas. Retrofit
 * and the dispatching injector are passed as functions and read only when a screen is injected.
 * Its user cache is built from shared preferences rather than from the component.
 */
package injection

import android.app.Application
import android.content.Context
import analytics.AnalyticsDispatcher
import app.api.ActivityApi
import app.api.ActivityApiClient
import app.api.ApiCaller
import app.comments.AuthenticatedUserStore
import app.settings.AboutSettingsFragment
import app.settings.DealFeedSettingsFragment
import app.settings.PepperNotificationsSettingsFragment
import app.threaddetail.callbacks.LocationSelectionFragment
import app.threaddetail.callbacks.ProfileSettingsFragment
import appinfo.AppInstanceInfoCache
import com.pelnono.apps.android.app.activity.PreferenceActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import javax.inject.Provider
import androidx.lifecycle.ViewModel
import app.command.GlobalCommandHandlerFactory
import app.lifecycle.LifecycleBase
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import viewmodel.InsetsHelper
import viewmodel.ViewModelFactory
import retrofit2.Retrofit

/** What the component gives the settings screens: what the app knows of its user and the API's client. */
internal fun settingsInjectors(component: AppComponent): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> =
    settingsInjectors(component.application, component.retrofit::get) { component.androidInjector } + mapOf(
        injector<UserPrivacyChoicesActivity> {
            // Same dispatching injector as the public function's PreferenceActivity gets, read
            // here directly from the component.
            it.androidInjector = component.androidInjector
            // The factory knows one class: asking it for LifecycleBase runs the provider, which
            // builds a new instance from the consent repository and dispatcher provider read at
            // that moment.
            it.viewModelFactory = InsetsHelper(ViewModelFactory(mapOf(LifecycleBase::class.java to Provider<ViewModel> {
                LifecycleBase(component.consentRepository.get(), component.coroutineDispatcherProvider.get())
            })))
            it.globalCommandHandlerFactory = GlobalCommandHandlerFactory()
            // Unlike the public function below, this cache wraps the component's authenticated
            // user repository's store rather than a store built from shared preferences.
            it.appInstanceInfoCache = AppInstanceInfoCache(component.authenticatedUserRepository.get().userStore)
        },
        injector<LocationSelectionFragment> { it.pepperDatabase = component.pepperDatabase.get() },
    )

/** The injectors of the settings screens; [androidInjector] injects the settings activity's fragments. */
fun settingsInjectors(
    application: Application, retrofit: () -> Retrofit, androidInjector: () -> DispatchingAndroidInjector<Any>,
): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> {
    // Each call builds a new AuthenticatedUserStore over the private shared preferences named
    // PREFERENCES_NAME, so every screen gets its own cache object, all reading the same
    // preferences file.
    fun appInstanceInfoCache() = AppInstanceInfoCache(
        AuthenticatedUserStore(application.getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE)))
    return mapOf(
        injector<PreferenceActivity> {
            // Calling androidInjector() here rather than when the map is built means the
            // component's injector is read at injection time.
            it.androidInjector = androidInjector()
            it.analyticsDispatcher = AnalyticsDispatcher()
        },
        injector<ProfileSettingsFragment> {
            it.userAccountProvider = appInstanceInfoCache()
            it.analyticsHelper = androidInjector()
            it.analyticsTracker = AnalyticsDispatcher()
        },
        injector<AboutSettingsFragment> { it.appInstanceInfoCache = appInstanceInfoCache() },
        injector<DealFeedSettingsFragment> { it.appInstanceInfoCache = appInstanceInfoCache() },
        injector<PepperNotificationsSettingsFragment> {
            it.appInstanceInfoCache = appInstanceInfoCache()
            // A new client chain per injection: a Retrofit ActivityApi wrapped by ApiCaller, which
            // is in turn wrapped by ActivityApiClient.
            it.activityGroupsLoader = ActivityApiClient(ApiCaller(retrofit().create(ActivityApi::class.java)))
        },
    )
}

/** The injector of [T]'s instances: [inject] sets their fields. */
private inline fun <reified T : Any> injector(crossinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
    T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector { instance -> inject(instance) } } }
