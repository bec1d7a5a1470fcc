/*
 * Fills the dependency fields of one screen object (an activity, fragment, bottom sheet or host),
 * using the shared AppComponent as the source of every dependency. The integer kind is fixed at
 * construction and picks which target type the single inject method expects. Each branch casts the
 * target, gets objects from the component through its create methods, its static factory helpers
 * or its providers' get() results, and builds any intermediate objects itself. The branch then
 * assigns the results to the target's fields. The caller must pair each target with the kind
 * written for its type, because the cast at the top of each branch is the only type check.
 */
package app.injection

import app.threaddetail.callbacks.ActivationValidatedFragment
import app.binding.EmptyStateLoaderFragment
import app.binding.EmptyViewFragment
import app.threaddetail.callbacks.PostCommentFragment
import app.threaddetail.callbacks.PostThreadUpdateFragment
import app.threaddetail.callbacks.ProfileSettingsFragment
import app.threaddetail.callbacks.ThreadDetailCallbackFragment
import app.device.registration.DeviceRepository
import app.device.registration.LocalDeviceStore
import app.device.registration.PreferencesProviderWrapper
import app.devicesync.DeviceSyncScheduler
import app.consent.ui.UiComponentFactory
import app.onboarding.OnboardingDispatcher
import app.onboarding.OnboardingFragment
import app.navigation.ScreenRouter
import app.settings.DealFeedSettingsFragment
import app.lorvevex.ReminderCreationBottomSheetDialogFragment
import app.lorvevex.helper.LorveVexHelper
import app.thread.PriorityMessageRepository
import app.thread.ThreadViewModelA
import app.userprofile.ThreadViewModelB
import app.threaditems.ThreadTopItem
import app.api.ThreadActionsItem
import sponsored.NavigationCookieHandler
import app.bridge.AdapterDelegate
import app.csat.CsatSurveyBottomSheet
import app.dispatch3.DispatchHolder
import app.dispatch3.MultiTypeHandler
import app.api.CsatService
import app.api.DeviceRemoteStoreImpl
import app.api.ProxyCallFactory
import app.lorlaza.ConfigStore
import app.lorlaza.PepperSharedPreferencesWrapper
import app.lorlaza.UserActivityCounterHolder
import lorlaza.LorlazaLoader
import app.lorlaza.repository.LorlazaRepositoryImpl
import app.consent.ConsentAndInboxHelper
import app.userprofile.FetchProfileUseCase
import app.userprofile.PreferencesHolder
import app.userprofile.ProfileAccessChecker
import app.comments.UserRemoteStore
import app.userprofile.UserRemoteStoreHelper
import app.loyalty.UserProfileFragment
import app.effect2.ErrorHandlerFactory
import app.coroutines.CoroutineDispatcherProvider
import app.ui.modifiers.ColorUtils
import forum.comment.EditCommentUseCase
import forum.comment.PostCommentReplyUseCase
import forum.comment.PostCommentUseCase
import forum.comment.SearchRepository
import app.imagepicker.ImageSourceDialogFragment
import app.notification.ActivityReadMarker
import notification.NotificationWorkScheduler
import app.notification.count.NotificationCountHelper
import app.notification.shortcut.ShortcutEnvironment
import app.logout.LogoutFragmentFactory
import app.presentation.auth.SignupStartFragment
import app.host.FragmentHost
import logout.UpdatePushTokenUseCase
import app.useractivity.ActivityModuleFragment
import app.di2.ContextProvider
import analytics.AnalyticsDispatcher
import app.links.DelegatingHandler
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.injection.factory.ServiceFactories
import banner.C40Encoder
import app.viewmodel.ViewModelProviderFactory
import app.formatting.NumberFormatterConfig
import date.UpdateTextFormatter
import requests.UserRequest
import app.fetch.FetchRequestHolder
import adapter.UniqueIdProvider
import app.presenter.AnalyticsPresenter
import app.inject.Injector
import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity
import com.pelnono.apps.android.app.activity.ConversationActivity
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity
import com.pelnono.apps.android.app.activity.MutedUsersActivity
import com.pelnono.presentation.logout.LogoutActivity
import com.squareup.moshi.Moshi
import androidx.work.WorkManager
import retrofit2.Retrofit

class ComponentInjector(
    @JvmField val component: AppComponent,
    @JvmField val kind: Int
) : Injector {
    /**
     * Writes into the target's fields in place and returns nothing. The target is Any?, so a
     * target of the wrong class throws ClassCastException and a null target fails at the cast, in
     * both cases before any field is set.
     */
    override fun injectActivity(target: Any?) {
        // Kinds 0 through 18 each have their own branch; any other value, negatives included, goes
        // to the else branch and is treated as a UserProfileFragment.
        when (kind) {
            0 -> {
                val fragment = target as ActivationValidatedFragment
                // Fields are set in order, so if a later lookup throws, tracker is already set
                // while consentAndInboxHelper is still unset.
                fragment.tracker = component.createActivityRegistry()
                // Created for their side effects; the results are not kept.
                component.createPostDeviceUseCase()
                component.createScheduleDeviceInfoUseCase()
                val application = component.application
                // The application context is only used by the local device store, which also takes
                // the dispatcher provider and the component's user agent.
                val context = ContextProvider.provideApplicationContext(application)
                // Provider values come back untyped and are cast here; a provider holding another
                // type throws ClassCastException at this point.
                val dispatcherProvider = component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val localDeviceStore = LocalDeviceStore(context, dispatcherProvider, component.userAgent)
                val postDeviceRemoteStore = component.postDeviceRemoteStore.get() as DeviceRemoteStoreImpl
                // The repository joins the remote store with the local store, and the push-token
                // use case wraps that repository together with a fresh post-device use case.
                val deviceRepository = DeviceRepository(postDeviceRemoteStore, localDeviceStore)
                // createPostDeviceUseCase is called several times in this branch, and each kept
                // result goes to exactly one consumer: this one to the push-token use case, a
                // later one to the sync scheduler.
                val postDeviceUseCase = component.createPostDeviceUseCase()
                val updatePushTokenUseCase = UpdatePushTokenUseCase(deviceRepository, postDeviceUseCase)
                val accountRepository = component.createAccountRepository()
                // The wrapper receives the provider object itself, while the next line resolves
                // the provider's value for ConfigStore.
                val preferencesProvider = PreferencesProviderWrapper(component.sharedPreferencesProvider)
                val preferences = component.sharedPreferencesProvider.get() as PepperSharedPreferencesWrapper
                val userActivityCounters = component.userActivityCountersLocalStore.get() as UserActivityCounterHolder
                val uiComponentFactory = UiComponentFactory()
                // ConfigStore combines the preference wrappers, the activity counters and a new
                // UiComponentFactory, and it feeds NotificationCountHelper, which in turn goes
                // into PreferencesHolder.
                val configStore = ConfigStore(preferencesProvider, userActivityCounters, preferences, uiComponentFactory)
                val notificationCountHelper = NotificationCountHelper(configStore)
                // The shortcut environment gets its own context and preferences lookups instead of
                // reusing the values resolved above.
                val shortcutContext = ContextProvider.provideApplicationContext(application)
                val shortcutPreferences = component.sharedPreferencesProvider.get() as PepperSharedPreferencesWrapper
                val shortcutEnvironment = ShortcutEnvironment(shortcutContext, shortcutPreferences)
                val preferencesHolder = PreferencesHolder(notificationCountHelper, shortcutEnvironment)
                val syncPostDeviceUseCase = component.createPostDeviceUseCase()
                val scheduleDeviceInfoUseCase = component.createScheduleDeviceInfoUseCase()
                // The scheduler gets its own post-device and schedule-device-info use cases,
                // separate from the calls whose results are discarded at the top of the branch.
                val deviceSyncScheduler = DeviceSyncScheduler(syncPostDeviceUseCase, scheduleDeviceInfoUseCase)
                // The helper joins four chains built above: push-token updating, the account
                // repository, the preferences holder and the sync scheduler.
                fragment.consentAndInboxHelper = ConsentAndInboxHelper(updatePushTokenUseCase, accountRepository, preferencesHolder, deviceSyncScheduler)
            }
            1 -> {
                val activity = target as AndroidNotificationDispatchActivity
                // These AppComponent helpers are static and take the component as an argument,
                // unlike the instance create methods used elsewhere.
                activity.notificationDismisser = AppComponent.createWorkTaskManager(component)
                activity.stackWithStore = AppComponent.createWorkRequestFactory(component)
                // WorkManager is resolved three times, once for each of the three
                // WorkManager-based fields below.
                val workManager = component.workManager.get() as WorkManager
                activity.notificationTimestampStore = NotificationWorkScheduler(workManager)
                val readMarkerWorkManager = component.workManager.get() as WorkManager
                activity.activityReadMarker = ActivityReadMarker(readMarkerWorkManager)
                val draraLixWorkManager = component.workManager.get() as WorkManager
                activity.draraLixReadMarker = ActivityModuleFragment(draraLixWorkManager)
                // The feed factory is assigned last; the other four fields of this activity all
                // come from the component's static helpers or from WorkManager.
                activity.viewModelFactory = component.createFeedFactory()
            }
            2 -> {
                val fragment = target as DealFeedSettingsFragment
                // createActivityRegistry supplies this field here; most other branches also take
                // one field from it, under names such as tracker, conversationHost,
                // userAccountProvider, androidInjector or actionBarController.
                fragment.presenter = component.createActivityRegistry()
                // The threadManager provider's value is cast to AppInstanceInfoCache, which this
                // file imports under the alias UnreadCountsModule.
                fragment.appInstanceInfoCache = component.threadManager.get() as UnreadCountsModule
            }
            3 -> {
                val activity = target as ConversationActivity
                // The postDeviceUseCase provider's value is cast to AnalyticsDispatcher; kinds 7,
                // 8, 13, 17 and 18 make the same cast.
                activity.analyticsTracker = component.postDeviceUseCase.get() as AnalyticsDispatcher
                activity.conversationHost = component.createActivityRegistry()
            }
            4 -> {
                val sheet = target as CsatSurveyBottomSheet
                val encoder = C40Encoder(20)
                val dispatcherProvider = component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                // The Retrofit instance comes from graphHolder, and Retrofit.create builds an
                // implementation of the CsatService interface from its annotations.
                val csatService = (component.graphHolder.get() as Retrofit).create(CsatService::class.java)
                val moshi = component.sharedEventProvider.get() as Moshi
                // The chain runs service and Moshi into a call factory, then a sign-up repository,
                // then a dispatch holder with the auth service, and ends in the view-model factory
                // below.
                val callFactory = ProxyCallFactory(csatService, moshi)
                val signUpRepository = SignUpRepository(callFactory, 29)
                val authService = component.createAuthService()
                val dispatchHolder = DispatchHolder(1, signUpRepository, authService)
                // The factory combines the encoder, the dispatcher provider and the dispatch
                // holder built above with a literal trailing argument.
                sheet.viewModelFactory = ViewModelProviderFactory(encoder, dispatcherProvider, dispatchHolder, 26)
                // The command-handler factory and the cache on the next line are set in the same
                // way by kind 13.
                sheet.globalCommandHandlerFactory = AppComponent.createSessionUseCase(component)
                sheet.appInstanceInfoCache = component.threadManager.get() as UnreadCountsModule
            }
            5 -> {
                val fragment = target as OnboardingFragment
                // Resolves the analytics helper; the fragment does not keep it.
                component.analyticsHelper.get()
                // The analytics value resolved just above is discarded; the one actually used
                // comes from a second get() further down.
                fragment.displayConfigUseCase = component.createDisplayConfigUseCase()
                fragment.screenRouter = ScreenRouter(6)
                // Only the resources of the application context are used, as input to the text
                // formatter.
                val resources = ContextProvider.provideApplicationContext(component.application).resources
                val numberFormatterConfig = NumberFormatterConfig(1)
                val colorUtils = ColorUtils(true, false, true)
                val textFormatter = UpdateTextFormatter(resources, numberFormatterConfig, colorUtils, 3)
                // This description item wraps the text formatter; a second
                // ThreadDescriptionItemData later in this branch wraps an id provider and goes
                // only into the presenter.
                fragment.descriptionItemData = ThreadDescriptionItemData(textFormatter, 17)
                val userRequest = UserRequest()
                // This top item, built from a UserRequest, is the one the fragment keeps; the
                // ThreadTopItem built below from an auth store goes only into MultiTypeHandler.
                fragment.topItem = ThreadTopItem(userRequest, 6)
                val dispatcherProvider = component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val fetchRequestHolder = FetchRequestHolder()
                // createUserAuthStore is called four times in this branch, once for each consumer:
                // loader, top item, handler and repository.
                val loaderAuthStore = component.createUserAuthStore()
                val lorlazaLoader = LorlazaLoader(loaderAuthStore)
                val topItemAuthStore = component.createUserAuthStore()
                val topItem = ThreadTopItem(topItemAuthStore, 5)
                val handlerAuthStore = component.createUserAuthStore()
                val multiTypeHandler = MultiTypeHandler(3, topItem, handlerAuthStore, false)
                val repositoryAuthStore = component.createUserAuthStore()
                val lorlazaRepository = LorlazaRepositoryImpl(repositoryAuthStore)
                val analyticsHelper = component.analyticsHelper.get()
                // The dispatcher wraps the analytics helper resolved just above.
                val onboardingDispatcher = OnboardingDispatcher(analyticsHelper)
                val firstHandler = com.facebook.f_2(14)
                val secondHandler = com.facebook.a_2(15)
                val uniqueIdProvider = UniqueIdProvider(0)
                val idItemData = ThreadDescriptionItemData(uniqueIdProvider, 19)
                val analyticsDispatcher = component.postDeviceUseCase.get() as AnalyticsDispatcher
                // The presenter takes ten arguments in this order and collects everything built in
                // this branch except the router, the first description item and the first top
                // item, which were assigned straight to the fragment.
                fragment.analyticsPresenter = AnalyticsPresenter(dispatcherProvider, fetchRequestHolder, lorlazaLoader, multiTypeHandler, lorlazaRepository, onboardingDispatcher, firstHandler, secondHandler, idItemData, analyticsDispatcher)
            }
            6 -> {
                val activity = target as EditAccountSettingsActivity
                val workManager = component.workManager.get() as WorkManager
                // This field receives a WorkManager-backed NotificationWorkScheduler, the same
                // type that kind 1 assigns to notificationTimestampStore.
                activity.accountRepository = NotificationWorkScheduler(workManager)
            }
            7 -> {
                val fragment = target as ProfileSettingsFragment
                fragment.userAccountProvider = component.createActivityRegistry()
                // Going by the casts, analyticsTracker holds the threadManager cache and
                // analyticsHelper holds the AnalyticsDispatcher.
                fragment.analyticsTracker = component.threadManager.get() as UnreadCountsModule
                fragment.analyticsHelper = component.postDeviceUseCase.get() as AnalyticsDispatcher
            }
            8 -> {
                val fragment = target as ThreadDetailCallbackFragment
                fragment.analyticsHelper = component.postDeviceUseCase.get() as AnalyticsDispatcher
                fragment.userAccountProvider = component.createActivityRegistry()
                fragment.analyticsTracker = component.threadManager.get() as UnreadCountsModule
                // createUserActivityOwner is a static AppComponent helper that takes the component
                // as an argument.
                fragment.userActivityOwner = AppComponent.createUserActivityOwner(component)
                val userDataSource = component.createUserDataSource()
                // Kind 18 builds the same helper from a fresh user data source, and kind 17 wraps
                // one in UserRemoteStore instead.
                fragment.userRepositoryHelper = UserRemoteStoreHelper(userDataSource)
                // displayConfig comes from createLogoutUseCase, as it also does for kind 18.
                fragment.displayConfig = component.createLogoutUseCase()
            }
            9 -> {
                val activity = target as LogoutActivity
                activity.androidInjector = component.createActivityRegistry()
                val feedFactory = component.createFeedFactory()
                val displayConfigUseCase = component.createDisplayConfigUseCase()
                val screenRouter = ScreenRouter(26)
                // The factory gets the feed factory, the display-config use case and a router,
                // with null as its fourth argument.
                activity.fragmentFactory = LogoutFragmentFactory(feedFactory, displayConfigUseCase, screenRouter, null)
            }
            10 -> {
                val activity = target as MutedUsersActivity
                activity.actionBarController = component.createActivityRegistry()
                // userSession holds the threadManager cache, the same value other branches store
                // as appInstanceInfoCache.
                activity.userSession = component.threadManager.get() as UnreadCountsModule
            }
            11 -> {
                val fragment = target as PostCommentFragment
                fragment.userAccountProvider = component.createActivityRegistry()
                // The edit, reply and post use cases each get their own auth service, comment
                // store and thread data source, created in the same order every time.
                val editAuthService = component.createAuthService()
                val editCommentStore = component.createCommentStore()
                val editThreadDataSource = component.createThreadDataSource()
                fragment.commentPostHandler = EditCommentUseCase(editAuthService, editCommentStore, editThreadDataSource)
                val replyAuthService = component.createAuthService()
                val replyCommentStore = component.createCommentStore()
                val replyThreadDataSource = component.createThreadDataSource()
                fragment.postCommentReplyHandler = PostCommentReplyUseCase(replyAuthService, replyCommentStore, replyThreadDataSource)
                val postAuthService = component.createAuthService()
                val postCommentStore = component.createCommentStore()
                val postThreadDataSource = component.createThreadDataSource()
                fragment.postCommentHandler = PostCommentUseCase(postAuthService, postCommentStore, postThreadDataSource)
            }
            12 -> {
                val fragment = target as PostThreadUpdateFragment
                fragment.userAccountProvider = component.createActivityRegistry()
                val authService = component.createAuthService()
                val threadDataSource = component.createThreadDataSource()
                // ThreadViewModelA and PriorityMessageRepository both take the thread data source
                // first and the auth service second, each from fresh create calls.
                fragment.threadViewModelA = ThreadViewModelA(threadDataSource, authService)
                val priorityAuthService = component.createAuthService()
                val priorityThreadDataSource = component.createThreadDataSource()
                // The field named threadViewModelB is given a PriorityMessageRepository.
                fragment.threadViewModelB = PriorityMessageRepository(priorityThreadDataSource, priorityAuthService)
            }
            13 -> {
                val fragment = target as ReminderCreationBottomSheetDialogFragment
                // Created for its side effects; the result is not kept.
                component.createFeedFactory()
                val uiComponentFactory = UiComponentFactory()
                val encoder = C40Encoder(20)
                val dispatcherProvider = component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                // The tracker comes from ServiceFactories wrapping the AnalyticsDispatcher
                // resolved from the postDeviceUseCase provider.
                val analyticsTracker = ServiceFactories.createAnalyticsTracker(component.postDeviceUseCase.get() as AnalyticsDispatcher)
                val dispatchHolder = AppComponent.createDispatchHolder(component)
                val threadDataSource = component.createThreadDataSource()
                val reminderRepository = AppComponent.createLorveVexRepository(component)
                // The reminder helper joins the dispatch holder, a thread data source and the
                // LorveVex repository, all three taken from the component.
                val reminderHelper = LorveVexHelper(dispatchHolder, threadDataSource, reminderRepository)
                val context = ContextProvider.provideApplicationContext(component.application)
                // The factory takes six inputs; the last is an AdapterDelegate built from the
                // application context with false.
                fragment.reminderCreationViewModelFactory = ServiceFactories.createSuggestionsViewModel(uiComponentFactory, encoder, dispatcherProvider, analyticsTracker, reminderHelper, AdapterDelegate(context, false))
                fragment.globalCommandHandlerFactory = AppComponent.createSessionUseCase(component)
                fragment.appInstanceInfoCache = component.threadManager.get() as UnreadCountsModule
            }
            14 -> {
                val fragment = target as ImageSourceDialogFragment
                fragment.userAccountProvider = component.createActivityRegistry()
                fragment.appInstanceInfoCache = component.threadManager.get() as UnreadCountsModule
            }
            15 -> {
                (target as SignupStartFragment).userAuthProvider = AppComponent.createPendingIntentIdGenerator(component)
            }
            16 -> {
                val host = target as FragmentHost
                host.userAccountProvider = component.createActivityRegistry()
                val displayConfig = component.createDisplayConfig()
                // The menu provider wraps a fresh display config; the else branch builds the same
                // handler for its imageRequestProviderFactory.
                host.menuProvider = NavigationCookieHandler(displayConfig)
                val dispatcherProvider = component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val networkStatusMonitor = component.createNetworkStatusMonitor()
                val threadFeed = component.createThreadFeed()
                // The thread feed is wrapped in ThreadActionsItem before it goes to the factory.
                val threadActionsItem = ThreadActionsItem(threadFeed)
                // This factory combines the dispatcher provider, the network monitor and the
                // actions item with a literal trailing argument.
                host.dispatcher = ViewModelProviderFactory(dispatcherProvider, networkStatusMonitor, threadActionsItem, 8)
                host.appInstanceInfoCache = component.threadManager.get() as UnreadCountsModule
                // The tracking repository from this static helper is also used by the else branch
                // for userProfileViewModelFactory.
                host.viewModel = AppComponent.createTrackingRepository(component)
            }
            17 -> {
                val fragment = target as EmptyStateLoaderFragment
                fragment.analyticsHelper = component.postDeviceUseCase.get() as AnalyticsDispatcher
                fragment.userAccountProvider = component.createActivityRegistry()
                val userDataSource = component.createUserDataSource()
                // Kind 17 wraps the data source in UserRemoteStore, while kinds 8 and 18 use
                // UserRemoteStoreHelper.
                fragment.userRepository = UserRemoteStore(userDataSource)
                fragment.viewModelFactory = component.createFeedFactory()
            }
            18 -> {
                val fragment = target as EmptyViewFragment
                fragment.analyticsHelper = component.postDeviceUseCase.get() as AnalyticsDispatcher
                fragment.userAccountProvider = component.createActivityRegistry()
                val userDataSource = component.createUserDataSource()
                fragment.userRepositoryHelper = UserRemoteStoreHelper(userDataSource)
                fragment.displayConfig = component.createLogoutUseCase()
                // globalCommandHandlerFactory is filled from createFeedFactory in this branch.
                fragment.globalCommandHandlerFactory = component.createFeedFactory()
            }
            else -> {
                // The else branch handles every kind outside 0 through 18, so an unexpected kind
                // fails here with a ClassCastException unless the target really is a
                // UserProfileFragment.
                val fragment = target as UserProfileFragment
                fragment.androidInjector = component.createActivityRegistry()
                val displayConfig = component.createDisplayConfig()
                fragment.imageRequestProviderFactory = NavigationCookieHandler(displayConfig)
                fragment.dateFormatterFactory = ThreadViewModelB(10)
                // Created for its side effects; the result is not kept.
                component.createFeedFactory()
                val dispatcherProvider = component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val profileDataSource = component.createUserDataSource()
                val fetchProfileUseCase = FetchProfileUseCase(profileDataSource)
                val imageRepository = component.createImageRepository()
                // The search repository joins a FetchProfileUseCase and the image repository with
                // a literal leading argument.
                val searchRepository = SearchRepository(2, fetchProfileUseCase, imageRepository)
                // createUserDataSource is called three times in this branch, for the profile
                // fetch, the delegating handler and the access checker.
                val handlerDataSource = component.createUserDataSource()
                val delegatingHandler = DelegatingHandler(handlerDataSource, 9)
                val sessionRepository = component.createSessionRepository()
                val userRepository = component.createUserRepository()
                val userActivityRepository = component.createUserActivityRepository()
                val authService = component.createAuthService()
                val accessDataSource = component.createUserDataSource()
                // The access checker pairs a fresh auth service with its own user data source.
                val profileAccessChecker = ProfileAccessChecker(authService, accessDataSource)
                val networkStatusMonitor = component.createNetworkStatusMonitor()
                // ErrorHandlerFactory takes nine arguments: the eight objects built in this
                // branch, in this order, followed by a literal.
                fragment.resourceFormatter = ErrorHandlerFactory(dispatcherProvider, searchRepository, delegatingHandler, sessionRepository, profileAccessChecker, userRepository, userActivityRepository, networkStatusMonitor, 11)
                fragment.userProfileViewModelFactory = AppComponent.createTrackingRepository(component)
                // Going by the code, globalCommandHandlerFactory gets the threadManager cache
                // here, and appInstanceInfoCache on the next line gets a new ScreenRouter.
                fragment.globalCommandHandlerFactory = component.threadManager.get() as UnreadCountsModule
                fragment.appInstanceInfoCache = ScreenRouter(26)
            }
        }
    }
}
