/*
 * Fills the dependency properties of one of nineteen screen, dialog or receiver types, chosen by
 * an integer fixed when the injector is built, plus a fallback type for every other value. The
 * injector keeps only two values, the shared AppComponent and that integer, and holds no mutable
 * state. A call to injectMembers casts the given object to the type its kind expects. It then
 * assigns each property either from an AppComponent factory method, from an AppComponent provider
 * whose get() result is cast to the concrete type, or from an object graph built inline from those
 * same sources. The target must already exist and match the kind, otherwise the cast fails before
 * any property is set.
 */
package app.injection

import app.threaddetail.callbacks.AccountActivationRequiredFragment
import app.threaddetail.callbacks.ConversationFragment
import app.threaddetail.callbacks.DeleteAccountFragment
import app.threaddetail.callbacks.AccountSettingsFragment
import app.threaddetail.callbacks.MutedUsersFragment
import app.threaddetail.callbacks.PostMessageFragment
import app.threaddetail.callbacks.FollowedUsersFragment
import app.binding.ListLoaderFragment
import app.settings.SettingsFragment
import app.lorlaza.UserActivityCounterHolder
import app.lorlaza.ConfigStore
import app.lorlaza.PrefsHolder
import app.main.UserActivityFragment
import app.main.InjectedFragment
import app.main.ProfileTabsFragment
import app.main.TabsFragment
import app.comments.store.Repositories
import app.comments.store.SuspendDaoBundle
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.links.DelegatingHandler
import app.comments.UserRemoteStore
import app.userprofile.AuthenticatedUserSource
import app.userprofile.SessionValidator
import app.userprofile.UserProfileAccessChecker
import app.userprofile.UserProfileRepository
import app.json.reader.UserProfileLoader
import app.bridge.AdapterDelegate
import app.destination.NotificationDispatcher
import app.injection.factory.ServiceFactories
import app.thread.ThreadRepository
import app.display.model.ThreadLinkItem
import app.consent.ui.UiComponentFactory
import app.consent.ConsentOption
import app.core3.Worker
import app.di.Injector
import app.di2.ContextProvider
import app.di2.ProviderFactory
import app.drareren.DrareRenFragment
import app.lorvevex.ReminderInfoBottomSheetDialogFragment
import app.dispatch2.ScopedFactory
import app.dispatch3.ComponentHolder
import app.navigation.ScreenRouter
import core.ItemFactory
import app.items.ItemViewFactory
import app.destination.DestinationIntentFactory
import app.notification.shortcut.CleanupEnvironment
import app.device.registration.DeviceRepository
import app.api.DeviceRemoteStoreImpl
import fragment.DelegatingRecyclerFragment
import logout.UpdatePushTokenUseCase
import app.activity.ActivityWorkflow
import app.useractivity2.UserActivityCountersLoader
import app.useractivity2.UserActivityUpdater
import forum.comment.FeedStore
import app.viewmodel.FeedViewModelFactory
import app.tasks.UserActivityCountersTask
import requests.UserRequest
import app.state.AppStateHolder
import analytics.AnalyticsDispatcher
import app.coroutines.CoroutineDispatcherProvider
import app.scope.ApplicationCoroutineScope
import app.bridge.ConfigLoader
import app.config.TokenHolder
import app.cleanup.CleanupDispatcher
import app.storage.CleanupHelper
import app.reminders.ReminderCallback
import app.share.ShareThreadOcularContextScheduler
import app.work.BackgroundWorkManager
import app.comment.ResultMapper
import app.paging.PageConfig
import app.formatting.ItemFormatter
import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.ShareThreadBroadcastReceiver
import com.pelnono.presentation.solrolix.SolroLixActivity
import com.pelnono.presentation.user.LoyaltyProgramDetailActivity

/** Injects the dependencies of the target type selected by [kind]. */
class SwitchingMembersInjector(val component: AppComponent, val kind: Int) : Injector {

    /**
     * The branch is chosen by kind alone, never by the runtime type of target. So the caller must
     * pair each injector with the matching target type; a mismatch throws ClassCastException at
     * the first line of the branch.
     */
    override fun injectMembers(target: Any) {
        // Each numbered case handles exactly one target type, and all values outside 0 to 18,
        // negatives included, fall to the else branch.
        when (kind) {
            0 -> {
                // The fragment receives three dependencies. These are an activity registry, the
                // module read from the thread-manager provider, and a feed store wrapped around
                // the authenticated-user repository.
                val fragment = target as AccountActivationRequiredFragment
                fragment.activityRegistry = component.createActivityRegistry()
                // The provider's get() returns a value that is cast to UnreadCountsModule here,
                // the alias under which AppInstanceInfoCache is imported. The same cast recurs in
                // most branches below, so a provider holding another type would fail in each of
                // them.
                fragment.unreadCountsModule = component.threadManager.get() as UnreadCountsModule
                // FeedStore is built here around the repository rather than taken from the
                // component, so each injection gets its own FeedStore instance.
                fragment.feedStore = FeedStore(component.getAuthenticatedUserRepository())
            }
            1 -> {
                // This is one of the few branches that sets no unreadCountsModule, taking only the
                // registry and a user local source.
                val fragment = target as SettingsFragment
                fragment.activityRegistry = component.createActivityRegistry()
                fragment.userLocalSource = component.createUserLocalSource()
            }
            2 -> {
                val fragment = target as ProfileTabsFragment
                fragment.unreadCountsModule = component.threadManager.get() as UnreadCountsModule
                // ScreenRouter is constructed inline with a fixed argument rather than obtained
                // from the component. Kinds 2 and 9 both pass 26.
                fragment.screenRouter = ScreenRouter(26)
                fragment.displayConfig = component.createDisplayConfig()
            }
            3 -> {
                val fragment = target as ConversationFragment
                fragment.activityRegistry = component.createActivityRegistry()
                fragment.unreadCountsModule = component.threadManager.get() as UnreadCountsModule
                // This is a static-style factory on AppComponent that is given the component
                // explicitly, unlike the instance methods used on the neighbouring lines.
                fragment.coroutineRepository = AppComponent.createCoroutineRepository(component)
                fragment.userRepository = component.createUserRepository()
                // UserProfileRepository and UserProfileLoader are each built from the result of
                // its own getUserRemoteStore() call.
                fragment.userProfileRepository = UserProfileRepository(component.getUserRemoteStore())
                fragment.userProfileLoader = UserProfileLoader(component.getUserRemoteStore())
            }
            4 -> {
                // This activity branch sets a scoped factory, an adapter delegate, the unread
                // module and a tracking repository on top of the registry. Kind 9 sets the same
                // properties, plus a screen router, on a different activity.
                val activity = target as SolroLixActivity
                activity.activityRegistry = component.createActivityRegistry()
                // The scoped factory gets four pieces. These are the dispatcher provider, a
                // DelegatingHandler over the authenticated-user repository with argument 8, the
                // analytics dispatcher and an error-handler factory, followed by a trailing 11.
                // Kind 9 uses the same shape with a Worker in the second slot and 15 at the end.
                activity.scopedFactory = ScopedFactory(
                    component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider,
                    DelegatingHandler(component.getAuthenticatedUserRepository(), 8),
                    component.eventDispatcher.get() as AnalyticsDispatcher,
                    component.createErrorHandlerFactory(),
                    11
                )
                // The adapter delegate wraps a notification handler taken from the component.
                activity.adapterDelegate = AdapterDelegate(component.createNotificationHandler())
                activity.unreadCountsModule = component.threadManager.get() as UnreadCountsModule
                activity.trackingRepository = AppComponent.createTrackingRepository(component)
            }
            5 -> {
                // Besides the usual registry and unread module, this fragment receives a single
                // NotificationDispatcher. Its dependency tree is assembled bottom-up in the local
                // values below, so each helper exists before the constructor that needs it.
                val fragment = target as DeleteAccountFragment
                fragment.activityRegistry = component.createActivityRegistry()
                fragment.unreadCountsModule = component.threadManager.get() as UnreadCountsModule
                val authenticatedUserRepository = component.getAuthenticatedUserRepository()
                val authService = component.createAuthService()
                // The config loader combines the application context, the coroutine dispatcher
                // provider and the component's user agent. It is used only inside the
                // DeviceRepository passed to UpdatePushTokenUseCase.
                val configLoader = ConfigLoader(
                    ContextProvider.provideApplicationContext(component.application),
                    component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider,
                    component.userAgent
                )
                // The push-token use case pairs a DeviceRepository with a user-activity use case.
                // The DeviceRepository is built from the device remote store provider cast to
                // DeviceRemoteStoreImpl plus the config loader above.
                val updatePushTokenUseCase = UpdatePushTokenUseCase(
                    DeviceRepository(
                        component.postDeviceRemoteStore.get() as DeviceRemoteStoreImpl,
                        configLoader
                    ),
                    component.createUserActivityUseCase()
                )
                // TokenHolder receives the shared-preferences provider object itself. The next
                // line casts that same provider's get() result to PrefsHolder.
                val tokenHolder = TokenHolder(component.sharedPreferencesProvider)
                val prefsHolder = component.sharedPreferencesProvider.get() as PrefsHolder
                // The consent manager gets five arguments: the push-token use case, and a
                // CleanupDispatcher over a ConfigStore built from the token holder,
                // activity-counter holder, prefs holder and a new UiComponentFactory. The other
                // three are a CleanupHelper over the cleanup repositories and the
                // authenticated-user repository, followed by a CleanupEnvironment of application
                // context and debug helper.
                fragment.notificationDispatcher = NotificationDispatcher(
                    authenticatedUserRepository,
                    authService,
                    ProviderFactory.createConsentManager(
                        updatePushTokenUseCase,
                        CleanupDispatcher(
                            ConfigStore(
                                tokenHolder,
                                component.userActivityCountersLocalStore.get() as UserActivityCounterHolder,
                                prefsHolder,
                                UiComponentFactory()
                            )
                        ),
                        CleanupHelper(component.cleanupRepository.get() as Repositories),
                        component.getAuthenticatedUserRepository(),
                        CleanupEnvironment(
                            ContextProvider.provideApplicationContext(component.application),
                            component.createDebugHelper()
                        )
                    )
                )
            }
            6 -> {
                val fragment = target as AccountSettingsFragment
                fragment.activityRegistry = component.createActivityRegistry()
                fragment.unreadCountsModule = component.threadManager.get() as UnreadCountsModule
                val authService = component.createAuthService()
                // UserRemoteStore is built from the component's remote store together with the
                // auth service created just above.
                fragment.userRemoteStore = UserRemoteStore(component.getUserRemoteStore(), authService)
            }
            7 -> {
                // This fragment is injected with only an analytics tracker and a handler object,
                // with no registry or unread module.
                val fragment = target as DelegatingRecyclerFragment
                fragment.analyticsTracker = component.createAnalyticsTracker()
                fragment.facebookHandler = com.facebook.e_2(18)
            }
            8 -> {
                // TabsFragment receives the unread module and a display config, the same pair kind
                // 2 sets alongside its router.
                val fragment = target as TabsFragment
                fragment.unreadCountsModule = component.threadManager.get() as UnreadCountsModule
                fragment.displayConfig = component.createDisplayConfig()
            }
            9 -> {
                val activity = target as LoyaltyProgramDetailActivity
                activity.activityRegistry = component.createActivityRegistry()
                // In the second slot a Worker with argument 29 combines two parts. One is an
                // AuthenticatedUserSource built from an auth checker and the authenticated-user
                // repository, and the other is a SyncOne over the tier-level DAO bundle with
                // argument 5.
                activity.scopedFactory = ScopedFactory(
                    component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider,
                    Worker(29, AuthenticatedUserSource(component.createUserAuthChecker(), component.getAuthenticatedUserRepository()), SyncOne(component.tierLevelLocalStore.get() as SuspendDaoBundle, 5)),
                    component.eventDispatcher.get() as AnalyticsDispatcher,
                    component.createErrorHandlerFactory(),
                    15
                )
                activity.adapterDelegate = AdapterDelegate(component.createNotificationHandler())
                activity.screenRouter = ScreenRouter(26)
                activity.unreadCountsModule = component.threadManager.get() as UnreadCountsModule
                activity.trackingRepository = AppComponent.createTrackingRepository(component)
            }
            10 -> {
                // Five properties are set here. The access checker and session validator take the
                // same two inputs in opposite constructor order.
                val fragment = target as MutedUsersFragment
                fragment.activityRegistry = component.createActivityRegistry()
                fragment.unreadCountsModule = component.threadManager.get() as UnreadCountsModule
                fragment.localSource = component.createLocalSource()
                fragment.userProfileAccessChecker = UserProfileAccessChecker(component.createAuthService(), component.getUserRemoteStore())
                fragment.sessionValidator = SessionValidator(component.getUserRemoteStore(), component.createAuthService())
            }
            11 -> {
                // This fragment needs only the registry and a user repository.
                val fragment = target as PostMessageFragment
                fragment.activityRegistry = component.createActivityRegistry()
                fragment.userRepository = component.createUserRepository()
            }
            12 -> {
                // The receiver gets a conversation store, a debug helper and the dispatcher
                // provider, plus the application-wide coroutine scope from the external-scope
                // provider. It also gets a user repository and a coroutine repository.
                val receiver = target as QuickReplyBroadcastReceiver
                receiver.conversationStore = component.createConversationStore()
                receiver.debugHelper = component.createDebugHelper()
                receiver.coroutineDispatcherProvider = component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                receiver.applicationScope = component.externalScope.get() as ApplicationCoroutineScope
                receiver.userRepository = component.createUserRepository()
                receiver.coroutineRepository = AppComponent.createCoroutineRepository(component)
            }
            13 -> {
                val fragment = target as ReminderInfoBottomSheetDialogFragment
                // The search store is assembled from eight inputs. These are a UI component
                // factory, a ResultMapper(20), the dispatcher provider, and an analytics tracker
                // wrapped by ServiceFactories around the analytics dispatcher. Next comes a
                // ReminderCallback combining the reminder repository, thread repository and
                // pending-intent id generator. Last is a ConsentOption over the application
                // context with false.
                fragment.searchStore = ServiceFactories.createSearchStore(
                    UiComponentFactory(),
                    ResultMapper(20),
                    component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider,
                    ServiceFactories.createAnalyticsTracker(component.eventDispatcher.get() as AnalyticsDispatcher),
                    ReminderCallback(
                        AppComponent.createLorveVexRepository(component),
                        component.createThreadRepository(),
                        AppComponent.createPendingIntentIdGenerator(component)
                    ),
                    ConsentOption(ContextProvider.provideApplicationContext(component.application), false)
                )
            }
            14 -> {
                // Only the activity registry is set for this fragment.
                val fragment = target as DrareRenFragment
                fragment.activityRegistry = component.createActivityRegistry()
            }
            15 -> {
                val receiver = target as ShareThreadBroadcastReceiver
                // The scheduler wraps the work manager from the component's provider, cast to
                // BackgroundWorkManager.
                receiver.shareThreadScheduler = ShareThreadOcularContextScheduler(component.workManager.get() as BackgroundWorkManager)
            }
            16 -> {
                val fragment = target as FollowedUsersFragment
                fragment.activityRegistry = component.createActivityRegistry()
                fragment.userStore = component.createUserStore()
                // UserRequest is built from the remote store and a newly created auth service.
                fragment.userRequest = UserRequest(component.getUserRemoteStore(), component.createAuthService())
                fragment.followRepository = component.createFollowRepository()
            }
            17 -> {
                val fragment = target as ListLoaderFragment
                fragment.activityRegistry = component.createActivityRegistry()
                fragment.unreadCountsModule = component.threadManager.get() as UnreadCountsModule
                val authService = component.createAuthService()
                val threadRepository = component.createThreadRepository()
                // The local threadRepository is the component's repository. It is wrapped together
                // with the auth service into this file's imported ThreadRepository type before
                // assignment.
                fragment.threadRepository = ThreadRepository(threadRepository, authService)
                // ThreadLinkItem gets its own separate createThreadRepository() call rather than
                // the local value above.
                fragment.threadLinkItem = ThreadLinkItem(component.createThreadRepository())
            }
            18 -> {
                // UserActivityFragment receives the largest set of dependencies in this file,
                // about twenty properties, most built inline.
                val fragment = target as UserActivityFragment
                component.eventDispatcher.get() as AnalyticsDispatcher
                component.createAnalyticsTracker()
                fragment.threadPinProvider = AppComponent.createThreadPinProvider(component)
                val coroutineDispatcherProvider = component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val analyticsDispatcher = component.eventDispatcher.get() as AnalyticsDispatcher
                val applicationScope = component.externalScope.get() as ApplicationCoroutineScope
                // The view-model factory takes the dispatcher provider, application scope and
                // analytics dispatcher, then an ActivityWorkflow and a UserActivityUpdater. After
                // those come a ComponentHolder whose NotificationDispatcher wraps a
                // UserActivityCountersLoader, a comment store and a ResultMapper(20). The last
                // arguments are a DelegatingHandler with 11, an AppStateHolder(0) and a trailing
                // 0.
                fragment.feedViewModelFactory = FeedViewModelFactory(
                    coroutineDispatcherProvider,
                    applicationScope,
                    analyticsDispatcher,
                    ActivityWorkflow(component.createUserActivityRepository(), component.createAuthService()),
                    UserActivityUpdater(component.createUserActivityRepository()),
                    ComponentHolder(
                        component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider,
                        NotificationDispatcher(
                            component.createUserActivityRepository(),
                            component.createUserAuthChecker(),
                            UserActivityCountersLoader(
                                component.createUserActivityRepository(),
                                component.createAuthService(),
                                UserActivityCountersTask(component.createDisplayConfig()),
                                0
                            )
                        ),
                        AppStateHolder(0),
                        UiComponentFactory(),
                        2
                    ),
                    AppComponent.createCommentStore(),
                    ResultMapper(20),
                    DelegatingHandler(component.createUserActivityRepository(), 11),
                    AppStateHolder(0),
                    0
                )
                // The properties from here down are set only after the view-model factory is in
                // place. Each is a plain assignment from the component or a new instance.
                fragment.pushTokenUseCase = AppComponent.createPushTokenUseCase(component)
                fragment.activityFeedSource = component.createActivityFeedSource()
                fragment.unreadCountsModule = component.threadManager.get() as UnreadCountsModule
                // The page config is fixed at 10 rather than read from the component.
                fragment.pageConfig = PageConfig(10)
                fragment.primaryDestinationIntentFactory = DestinationIntentFactory()
                fragment.itemFactory = ItemFactory()
                fragment.uiComponentFactory = UiComponentFactory()
                // Primary and secondary property pairs each get their own new instance of the same
                // class. Only the screen routers differ by argument, 4 for the primary and 6 for
                // the secondary.
                fragment.secondaryDestinationIntentFactory = DestinationIntentFactory()
                fragment.primaryItemFormatter = ItemFormatter()
                fragment.primaryScreenRouter = ScreenRouter(4)
                fragment.primaryItemViewFactory = ItemViewFactory()
                fragment.secondaryItemFormatter = ItemFormatter()
                fragment.secondaryScreenRouter = ScreenRouter(6)
                fragment.secondaryItemViewFactory = ItemViewFactory()
                fragment.displayConfig = component.createDisplayConfig()
            }
            else -> {
                // This is the fallback for any kind without a case above. The target must be an
                // InjectedFragment, which receives a registry and a remote config.
                val fragment = target as InjectedFragment
                fragment.activityRegistry = component.createActivityRegistry()
                fragment.remoteConfig = AppComponent.createRemoteConfig(component)
            }
        }
    }
}
