/*
 * Maps each account screen's class to a provider of an injector factory, so the component's
 * dispatching injector can find the code that fills that screen's fields. Each entry's lambda runs
 * at injection time and builds the screen's collaborators there. Values read from the component's
 * providers are the component's instances, while objects constructed inline are new for every
 * injected screen. The logout chain is assembled by logoutFragmentFactory, which the
 * LogoutActivity entry calls on each injection. An entry whose lambda sets nothing still gives its
 * class a factory to be found.
 */
package injection

import android.content.Context
import androidx.lifecycle.viewmodel.initializer
import androidx.room.RoomDatabase
import app.api.DeviceApi
import app.api.DeviceRemoteStoreImpl
import app.comments.AuthenticatedUserRepository
import app.coroutines.CoroutineDispatcherProvider
import app.device.registration.DeviceRepository
import app.deviceinfo.DeviceInfoLocalStore
import app.logout.LogoutFragmentFactory
import bridge.CleanAfterLogOutBridge
import cleanup.CleanupLocalStore
import cleanup.CleanupRepository
import com.pelnono.presentation.logout.LogoutActivity
import java.net.CookieManager
import logout.AuthUserSync
import logout.LogoutCleanup
import logout.UpdatePushTokenUseCase
import logoutflow.LogoutService
import logoutflow.LogoutTracker
import logoutflow.LogoutViewModel
import notification.PostDeviceUseCase
import preferences.AppPreferencesRepository
import preferences.AppPreferencesStore
import preferences.SessionPreferencesStore
import session.UserRemoteDataSourceImpl
import androidx.lifecycle.viewmodel.viewModelFactory
import app.api.SignUpApi
import com.pelnono.presentation.mssu.MssuActivity
import dagger.android.AndroidInjector
import javax.inject.Provider
import mssuflow.MssuViewModel
import viewmodel.InsetsHelper
import androidx.work.WorkManager
import app.adapter2.ProfileActivitiesFragment
import app.api.UserApi
import app.api.UserApi2
import app.bridge.Bridge
import app.main.ProfileTabsFragment
import app.profile.ProfileAboutFragment
import app.threaddetail.callbacks.AdvancedUserProfileEditionFragment
import app.threaddetail.callbacks.AccountSettingsFragment
import app.threaddetail.callbacks.EditEmailPasswordFragment
import app.settings.SettingsRepository
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity
import notification.NotificationWorkScheduler
import app.threaddetail.callbacks.ProfileBadgesFragment
import app.threaddetail.callbacks.ProfileStatisticsFragment
import appinfo.AppInstanceInfoCache
import app.threaddetail.callbacks.MutedUsersFragment
import app.userprofile.ProfileAccessChecker
import app.userprofile.SessionValidator
import com.pelnono.apps.android.app.activity.MutedUsersActivity
import usecase.UserRelationUseCase
import app.pushtoken.TokenCallback
import app.threaddetail.callbacks.ActivationValidatedFragment
import app.userprofile.FetchProfileUseCase
import app.userprofile.ProfileCache
import notification.CancelAndroidNotificationScheduler
import app.command.GlobalCommandHandlerFactory
import app.main.UserTabsFragment
import com.pelnono.apps.android.presentation.UserProfileActivity
import app.comments.UserRemoteStore
import app.imagerequest.ImageRequestProviderFactory
import app.loyalty.UserProfileFragment
import auth.AuthService
import factory.UserProfileViewModelFactory
import navigation.AppNavigator
import subscription.DateFormatterFactory
import com.pelnono.presentation.user.LoyaltyProgramDetailActivity
import analytics.AnalyticsDispatcher
import app.api.LoyaltyApi
import app.loyalty.FollowableUserViewModel
import app.navigation.DestinationNavigator
import imagerequest.ImageModelMapperFactory
import app.threaddetail.callbacks.AccountActivationRequiredFragment
import app.threaddetail.callbacks.DeleteAccountFragment
import app.threaddetail.callbacks.ResetUserPasswordFragment
import auth.SetNewPasswordFragment

/** What the component gives the account part's screens: the sign-in flow's and the logout's view models, the profile tabs and their pages, another user's profile, the loyalty program, the account's edits, password reset, activation and deletion. */
internal fun accountInjectors(component: AppComponent): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    injector<MssuActivity> {
        // The factory runs the initializer only when the activity asks for an MssuViewModel its
        // ViewModelStore does not hold yet, so the sign-up API proxy and the component's instances
        // are read then, not at injection.
        it.viewModelFactory = InsetsHelper(viewModelFactory {
            initializer {
                MssuViewModel(
                    component.application,
                    component.retrofit.get().create(SignUpApi::class.java),
                    component.authenticatedUserRepository.get(),
                    component.coroutineDispatcherProvider.get(),
                )
            }
        })
    },
    injector<LogoutActivity> {
        // The screen hands out the component's own dispatching injector, so the fragments it hosts
        // are injected from the same combined map as the activities.
        it.androidInjector = component.androidInjector
        // Built anew at each injection: the DeviceRepository and everything logoutFragmentFactory
        // creates belong to this activity instance, while the user repository, database, cookie
        // manager and dispatchers are the component's.
        it.fragmentFactory = logoutFragmentFactory(
            component.application,
            component.authenticatedUserRepository.get(),
            DeviceRepository(
                DeviceRemoteStoreImpl(component.retrofit.get().create(DeviceApi::class.java), component.moshi.get()),
                DeviceInfoLocalStore(component.application),
            ),
            component.pepperDatabase.get(),
            component.cookieManager.get(),
            component.coroutineDispatcherProvider.get(),
        )
    },
    injector<ProfileTabsFragment> {
        // A new cache per fragment, over the component's signed-in user store, so every such cache
        // reads the same store.
        it.appInstanceInfoCache = AppInstanceInfoCache(component.authenticatedUserStore.get())
        it.activityBridge = Bridge()
        // WorkManager.getInstance returns the process-wide WorkManager for the application
        // context.
        it.navigationHelper = CancelAndroidNotificationScheduler(WorkManager.getInstance(component.application))
    },
    injector<UserProfileActivity> {
        it.androidInjector = component.androidInjector
        // The command handler factory and the cache are created for this activity alone; only the
        // store under the cache is shared.
        it.globalCommandHandlerFactory = GlobalCommandHandlerFactory()
        it.appInstanceInfoCache = AppInstanceInfoCache(component.authenticatedUserStore.get())
    },
    injector<UserProfileFragment> {
        it.androidInjector = component.androidInjector
        it.imageRequestProviderFactory = ImageRequestProviderFactory()
        it.dateFormatterFactory = DateFormatterFactory()
        // UserRemoteStore gets its own UserApi proxy, made by the component's Retrofit, and the
        // shared Moshi; AuthService wraps the shared user repository.
        it.userProfileViewModelFactory = UserProfileViewModelFactory(
            UserRemoteStore(component.retrofit.get().create(UserApi::class.java), component.moshi.get()),
            AuthService(component.authenticatedUserRepository.get()),
        )
        it.globalCommandHandlerFactory = GlobalCommandHandlerFactory()
        it.appInstanceInfoCache = AppInstanceInfoCache(component.authenticatedUserStore.get())
        it.appNavigator = AppNavigator()
    },
    injector<LoyaltyProgramDetailActivity> {
        it.androidInjector = component.androidInjector
        // As on the sign-up screen, FollowableUserViewModel is created by the initializer on the
        // first request from the activity's store, with a new LoyaltyApi proxy and
        // AnalyticsDispatcher.
        it.loyaltyProgramDetailViewModelFactory = InsetsHelper(viewModelFactory {
            initializer { FollowableUserViewModel(component.retrofit.get().create(LoyaltyApi::class.java), component.moshi.get(), AnalyticsDispatcher()) }
        })
        // ImageModelMapperFactory.create makes a new Coil ImageLoader on every call, from the
        // application context rather than the activity.
        it.imageRequestProviderFactory = ImageModelMapperFactory(component.application)
        // DestinationNavigator is referenced, not constructed, so every injected activity gets the
        // same instance.
        it.bundleProvider = DestinationNavigator
        it.appInstanceInfoCache = AppInstanceInfoCache(component.authenticatedUserStore.get())
        it.globalCommandHandlerFactory = GlobalCommandHandlerFactory()
    },
    injector<UserTabsFragment> { },
    injector<ProfileStatisticsFragment> { it.userApi = component.retrofit.get().create(UserApi::class.java) },
    injector<ProfileBadgesFragment> { it.userApi = component.retrofit.get().create(UserApi::class.java) },
    injector<ProfileActivitiesFragment> { it.userApi = component.retrofit.get().create(UserApi::class.java) },
    injector<ProfileAboutFragment> {
        // Each profile page creates its own UserApi proxy from the shared Retrofit; the proxies
        // share its client and converters.
        it.userApi = component.retrofit.get().create(UserApi::class.java)
        it.appInstanceInfoCache = AppInstanceInfoCache(component.authenticatedUserStore.get())
    },
    injector<ActivationValidatedFragment> {
        // Read once so FetchProfileUseCase and ProfileCache are given the same repository.
        val repository = component.authenticatedUserRepository.get()
        // One DeviceRepository serves both UpdatePushTokenUseCase and the PostDeviceUseCase inside
        // it.
        val devices = DeviceRepository(DeviceRemoteStoreImpl(component.retrofit.get().create(DeviceApi::class.java), component.moshi.get()), DeviceInfoLocalStore(component.application))
        it.tracker = component.androidInjector
        // TokenCallback wraps the component's PostDeviceScheduler, the same scheduler the
        // application's tokenCallback wraps.
        it.loaderFactory = FetchProfileUseCase(
            UpdatePushTokenUseCase(devices, PostDeviceUseCase(devices)), repository, ProfileCache(repository), TokenCallback(component.postDeviceScheduler.get()),
        )
    },
    injector<AdvancedUserProfileEditionFragment> {
        // This screen gets UserApi2, the interface the component's AuthenticatedUserRemoteStore
        // also uses, not UserApi.
        it.userApi = component.retrofit.get().create(UserApi2::class.java)
        it.authenticatedUserRepository = component.authenticatedUserRepository.get()
    },
    injector<EditEmailPasswordFragment> {
        it.presenter = AppInstanceInfoCache(component.authenticatedUserStore.get())
        it.loaderCallbacks2 = component.androidInjector
    },
    injector<MutedUsersActivity> {
        it.actionBarController = component.androidInjector
        it.userSession = AppInstanceInfoCache(component.authenticatedUserStore.get())
    },
    injector<MutedUsersFragment> {
        // Read once so the fragment's database field and the UserRemoteStore built here hold the
        // same instance.
        val database = component.pepperDatabase.get()
        // Unlike the profile screen's, this UserRemoteStore is also given the database; the one
        // instance is shared by the three collaborators below.
        val users = UserRemoteStore(component.retrofit.get().create(UserApi::class.java), component.moshi.get(), database)
        it.contentTracker = component.androidInjector
        it.session = AppInstanceInfoCache(component.authenticatedUserStore.get())
        // ProfileAccessChecker and SessionValidator each get their own AuthService, both over the
        // component's one user repository.
        it.userProvider = ProfileAccessChecker(AuthService(component.authenticatedUserRepository.get()), users)
        it.usersProvider = UserRelationUseCase(users)
        it.listProvider = SessionValidator(users, AuthService(component.authenticatedUserRepository.get()))
        it.database = database
    },
    injector<EditAccountSettingsActivity> { it.accountRepository = NotificationWorkScheduler(WorkManager.getInstance(component.application)) },
    injector<AccountSettingsFragment> {
        it.presenter = component.androidInjector
        it.pageLoader = AppInstanceInfoCache(component.authenticatedUserStore.get())
        // SettingsRepository gets a UserApi proxy of its own.
        it.dataSource = SettingsRepository(component.retrofit.get().create(UserApi::class.java))
    },
    injector<DeleteAccountFragment> { it.authenticatedUserRepository = component.authenticatedUserRepository.get() },
    injector<SetNewPasswordFragment> { it.authenticatedUserRepository = component.authenticatedUserRepository.get() },
    injector<ResetUserPasswordFragment> { it.authenticatedUserRepository = component.authenticatedUserRepository.get() },
    injector<AccountActivationRequiredFragment> { it.authenticatedUserRepository = component.authenticatedUserRepository.get() },
)

/**
 * The logout screen's fragments: logging out closes the server's session, then clears the user's
 * data on the device: the push registration, preferences, [database], session cookies and the
 * signed-in user.
 */
fun logoutFragmentFactory(
    context: Context,
    repository: AuthenticatedUserRepository,
    deviceRepository: DeviceRepository,
    database: RoomDatabase,
    cookieManager: CookieManager,
    dispatchers: CoroutineDispatcherProvider,
): LogoutFragmentFactory {
    // The cleanup is given the push token updater, the app's preferences, the database's cleanup
    // store, the user repository and the cookie bridge; what it runs on logout, and in what order,
    // is up to LogoutCleanup. The two preference stores open separate private SharedPreferences
    // files, each named by its store's PREFERENCES_NAME.
    val cleanup = LogoutCleanup(
        UpdatePushTokenUseCase(deviceRepository, PostDeviceUseCase(deviceRepository)),
        AppPreferencesRepository(
            AppPreferencesStore(
                context.getSharedPreferences(AppPreferencesStore.PREFERENCES_NAME, Context.MODE_PRIVATE),
                SessionPreferencesStore(context.getSharedPreferences(SessionPreferencesStore.PREFERENCES_NAME, Context.MODE_PRIVATE)),
            ),
        ),
        CleanupRepository(CleanupLocalStore(database)),
        repository,
        CleanAfterLogOutBridge(cookieManager),
    )
    // AuthUserSync gets the cleanup, a remote data source over the same repository, and the
    // repository itself, so the server call and the local clearing go through one repository
    // instance.
    val sync = AuthUserSync(cleanup, UserRemoteDataSourceImpl(repository), repository)
    // The view model is built only when the logout screen first requests it; the factory hands the
    // one sync and dispatchers to every view model it builds.
    val factory = viewModelFactory { initializer { LogoutViewModel(sync, dispatchers) } }
    // LogoutService and LogoutTracker are new with each factory, hence with each injected
    // LogoutActivity.
    return LogoutFragmentFactory(factory, LogoutService(), LogoutTracker())
}

/** The injector of [T]'s instances: [inject] sets their fields. */
private inline fun <reified T : Any> injector(crossinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
    T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector { instance -> inject(instance) } } }
