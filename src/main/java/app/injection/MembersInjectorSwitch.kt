/*
 * Performs field injection for nineteen fragment, activity, service and receiver types, with each
 * MembersInjectorSwitch bound to one type through its id. f casts the instance by id and hands it
 * to one private inject method, which assigns that type's fields one after another. Most values
 * come from AppComponent, either through a method on switchingProvider, a static-style
 * AppComponent.createX(switchingProvider) call or a provider's get(), and some are objects built
 * here around those results. The only state is the component and the id, both fixed at
 * construction, so one switch can serve any number of instances of its type. No field is checked
 * before it is written, so if a factory throws, that instance keeps the fields set before it.
 */
package app.injection

import app.threaddetail.callbacks.AdditionalInfoLikersFragment
import app.threaddetail.callbacks.ChooseMessageRecipientFragment
import app.threaddetail.callbacks.CountrySelectionFragment
import app.threaddetail.callbacks.DeleteAccountIntroFragment
import app.threaddetail.callbacks.DraraLixTemperatureFragment
import app.threaddetail.callbacks.ForumSession
import app.threaddetail.callbacks.PostThreadAdditionalInfoFragment
import app.lorlaza.ConfigStore
import app.links.DelegatingHandler
import app.bridge.AdapterDelegate
import app.consent.ConsentAndInboxHelper
import app.consent.ui.UiComponentFactory
import app.core3.Worker
import app.origin.ThreadOriginProvider
import app.origin.CommentOriginProvider
import app.dispatch3.CombinedOriginProvider
import app.dispatch3.MultiTypeHandler
import app.dispatch3.TaggedHolder
import app.readstate.MarkFeedAsReadUseCase
import app.drareren.DrareRenFragment
import app.loyalty.LoyaltyRewardsFragment
import dialog.InfoDialogFragment
import app.lorreza.LorreZaBottomSheetFragment
import app.presentation.auth.LoginConfirmationFragment
import app.presentation.auth.SignupConfirmationFragment
import app.injection.factory.ServiceFactories
import app.session.SessionCheckFragment
import app.session.SessionRequestHandler
import forum.comment.SearchRepository
import sponsored.NavigationCookieHandler
import subscription.SubscriptionModule
import banner.IndexedMapper
import notification.MarkUserActivityAsReadScheduler
import com.pelnono.apps.android.app.service.PepperFirebaseMessagingService
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver
import com.pelnono.presentation.dailypicks.EvraNorDetailActivity
import com.pelnono.presentation.report.ReportActivity
import com.pelnono.presentation.rewardinfo.LoyaltyRewardInfoActivity
import app.prefs.PrefsProviderWrapper
import app.network.NetworkMonitor
import app.config.ConfigStoreHolder
import app.preferences.PreferenceStore
import app.threads.ThreadHelper
import app.thread.MessageRepository
import app.messages.ThreadAuthGateway
import app.threadsubmit.ThreadEditGateway
import app.threadsubmit.ThreadSubmissionGateway
import app.destination.DestinationIntentFactory
import app.di4.DependencyContainer

/** One injector for several targets; [id] selects which target type gets its members injected. */
public class MembersInjectorSwitch(
    val switchingProvider: AppComponent,
    val id: Int,
) : pi.b_2<Any> {
    /**
     * Runs member injection for the target type picked by id. Ids 0 to 17 each map to one fixed
     * type. Any other id, including negative ones, falls through to LorreZaBottomSheetFragment.
     * Passing an instance whose type does not match the id throws ClassCastException at the cast.
     * Renumbering or reordering a branch changes which target every existing id injects.
     */
    override fun f(instance: Any) {
        // The cast in each branch runs before the inject method is entered, so a mismatched
        // instance fails before any of its fields is written.
        when (id) {
            0 -> injectAdditionalInfoLikersFragment(instance as AdditionalInfoLikersFragment)
            1 -> injectAndroidTemplateNotificationBroadcastReceiver(instance as AndroidTemplateNotificationBroadcastReceiver)
            2 -> injectChooseMessageRecipientFragment(instance as ChooseMessageRecipientFragment)
            3 -> injectCountrySelectionFragment(instance as CountrySelectionFragment)
            4 -> injectEvraNorDetailActivity(instance as EvraNorDetailActivity)
            5 -> injectDeleteAccountIntroFragment(instance as DeleteAccountIntroFragment)
            6 -> injectDraraLixTemperatureFragment(instance as DraraLixTemperatureFragment)
            7 -> injectForumSession(instance as ForumSession)
            8 -> injectLoginConfirmationFragment(instance as LoginConfirmationFragment)
            9 -> injectLoyaltyRewardInfoActivity(instance as LoyaltyRewardInfoActivity)
            10 -> injectPepperFirebaseMessagingService(instance as PepperFirebaseMessagingService)
            11 -> injectPostThreadAdditionalInfoFragment(instance as PostThreadAdditionalInfoFragment)
            12 -> injectSessionCheckFragment(instance as SessionCheckFragment)
            13 -> injectReportActivity(instance as ReportActivity)
            14 -> injectDrareRenFragment(instance as DrareRenFragment)
            15 -> injectSignupConfirmationFragment(instance as SignupConfirmationFragment)
            16 -> injectInfoDialogFragment(instance as InfoDialogFragment)
            17 -> injectLoyaltyRewardsFragment(instance as LoyaltyRewardsFragment)
            else -> injectLorreZaBottomSheetFragment(instance as LorreZaBottomSheetFragment)
        }
    }

    /**
     * activityRegistry and activityRegistryAlt come from two separate createActivityRegistry
     * calls. Whether they end up holding the same object depends on AppComponent. threadHelper is
     * the only value built here, around its own createThreadDataSource result.
     */
    private fun injectAdditionalInfoLikersFragment(instance: AdditionalInfoLikersFragment) {
        instance.activityRegistry = switchingProvider.createActivityRegistry()
        instance.userRepository = switchingProvider.createUserRepository()
        instance.userActivityRepository = switchingProvider.createUserActivityRepository()
        instance.activityRegistryAlt = switchingProvider.createActivityRegistry()
        instance.threadHelper =
            ThreadHelper(switchingProvider.createThreadDataSource())
    }

    /**
     * The two scheduler fields use AppComponent's static-style factories that take the component
     * as an argument. The read-marking scheduler and use case are constructed here, around the
     * workManager provider's value and a user activity use case.
     */
    private fun injectAndroidTemplateNotificationBroadcastReceiver(instance: AndroidTemplateNotificationBroadcastReceiver) {
        instance.deleteTemplateNotificationScheduler = AppComponent.createWorkTaskManager(switchingProvider)
        instance.deleteTemplateNotificationStackScheduler = AppComponent.createWorkRequestFactory(switchingProvider)
        instance.markUserActivityAsReadScheduler =
            MarkUserActivityAsReadScheduler(switchingProvider.workManager.get())
        instance.markPostFeedAsReadUseCase =
            MarkPostFeedAsReadUseCase(switchingProvider.createUserActivityUseCase())
    }

    /**
     * Sets only the activity registry and the threadManager provider's value, the same pair that
     * injectDeleteAccountIntroFragment assigns.
     */
    private fun injectChooseMessageRecipientFragment(instance: ChooseMessageRecipientFragment) {
        instance.activityRegistry = switchingProvider.createActivityRegistry()
        instance.unreadCountsModule =
            switchingProvider.threadManager.get()
    }

    private fun injectCountrySelectionFragment(instance: CountrySelectionFragment) {
        instance.activityRegistry = switchingProvider.createActivityRegistry()
        // Each call builds a new chain: ConfigStore inside NetworkMonitor inside
        // NavigationCookieHandler. sharedPreferencesProvider goes into ConfigStore twice, once
        // whole inside PrefsProviderWrapper and once as the value of its get().
        instance.navigationCookieHandler =
            NavigationCookieHandler(
                NetworkMonitor(
                    switchingProvider.pushNotificationProvider.get(),
                    switchingProvider.consentProvider.get(),
                    ConfigStore(PrefsProviderWrapper(switchingProvider.sharedPreferencesProvider), switchingProvider.userActivityCountersLocalStore.get(),
                        switchingProvider.sharedPreferencesProvider.get(), UiComponentFactory())
                )
            )
    }

    /**
     * Only the activity registry is set for this activity.
     */
    private fun injectEvraNorDetailActivity(instance: EvraNorDetailActivity) {
        instance.activityRegistry = switchingProvider.createActivityRegistry()
    }

    private fun injectDeleteAccountIntroFragment(instance: DeleteAccountIntroFragment) {
        instance.activityRegistry = switchingProvider.createActivityRegistry()
        instance.unreadCountsModule =
            switchingProvider.threadManager.get()
    }

    private fun injectDraraLixTemperatureFragment(instance: DraraLixTemperatureFragment) {
        // The field names differ from the other injectors. analyticsHelper receives the activity
        // registry, and userAccountProvider receives the threadManager value that the other
        // injectors store as unreadCountsModule.
        instance.analyticsHelper = switchingProvider.createActivityRegistry()
        instance.userAccountProvider =
            switchingProvider.threadManager.get()
        instance.dataRepository =
            TaggedHolder(6, switchingProvider.getAuthService(), switchingProvider.createDraraLixRepository())
        // apiClient is a PreferenceStore made from the post-device and schedule-device-info use
        // cases, the same two that injectPepperFirebaseMessagingService stores as separate fields.
        instance.apiClient =
            PreferenceStore(switchingProvider.createPostDeviceUseCase(),
                    switchingProvider.createScheduleDeviceInfoUseCase())
        instance.alertRepository = AppComponent.createDraraLixUseCase(switchingProvider)
    }

    private fun injectForumSession(instance: ForumSession) {
        instance.activityRegistry = switchingProvider.createActivityRegistry()
        // The ConfigStore is constructed the same way as in injectCountrySelectionFragment and
        // then wrapped in ConfigStoreHolder. Two UiComponentFactory instances are made: one inside
        // ConfigStore and one passed straight to ConsentAndInboxHelper.
        instance.consentAndInboxHelper =
            ConsentAndInboxHelper(AppComponent.createGroupRepository(switchingProvider),
                    ConfigStoreHolder(ConfigStore(PrefsProviderWrapper(switchingProvider.sharedPreferencesProvider), switchingProvider.userActivityCountersLocalStore.get(),
                        switchingProvider.sharedPreferencesProvider.get(), UiComponentFactory())),
                    UiComponentFactory(),
                    5)
    }

    private fun injectLoginConfirmationFragment(instance: LoginConfirmationFragment) {
        // This is the same single assignment as in injectSignupConfirmationFragment. The display
        // config is stored as it is, while other targets wrap it in AdapterDelegate.
        instance.transformationFactory = switchingProvider.createDisplayConfig()
    }

    private fun injectLoyaltyRewardInfoActivity(instance: LoyaltyRewardInfoActivity) {
        // ConsentAndInboxHelper is built from a dispatcher, a Worker over the user session and a
        // SignUpRepository, a network status monitor and 12. This argument list differs from the
        // one used in injectForumSession.
        instance.consentAndInboxHelper =
            ConsentAndInboxHelper(switchingProvider.coroutineDispatcherProvider.get(),
                    Worker(21, switchingProvider.createUserSession(),
                            SignUpRepository(switchingProvider.tierLevelLocalStore.get(),
                                5)),
                    switchingProvider.createNetworkStatusMonitor(),
                    12)
        instance.adapterDelegate = AdapterDelegate(switchingProvider.createDisplayConfig())
        instance.unreadCountsModule =
            switchingProvider.threadManager.get()
        // trackingRepository comes from AppComponent's static-style factory, not from a method on
        // switchingProvider.
        instance.trackingRepository = AppComponent.createTrackingRepository(switchingProvider)
        instance.activityRegistry = switchingProvider.createActivityRegistry()
    }

    private fun injectPepperFirebaseMessagingService(instance: PepperFirebaseMessagingService) {
        instance.iterableHelper = switchingProvider.httpStatusProvider.get()
        instance.notificationRepository = switchingProvider.createPepperDao()
        // pepperDatabase.get() is called once for each dao. also hands the dao to me.b_2.f and
        // still yields the dao, so the field holds the dao whatever that call returns.
        instance.destinationRepository =
            switchingProvider.pepperDatabase.get().destinationDao().also { me.b_2.f(it) }
        instance.pushMessageStore =
            switchingProvider.pepperDatabase.get().pushMessageDao().also { me.b_2.f(it) }
        instance.notificationDismisser =
            switchingProvider.createLorveVexUseCase()
        // pushTokenRegistrar and pushTokenResetter receive the two use cases that
        // injectDraraLixTemperatureFragment passes together into PreferenceStore.
        instance.pushTokenRegistrar =
            switchingProvider.createPostDeviceUseCase()
        instance.pushTokenResetter =
            switchingProvider.createScheduleDeviceInfoUseCase()
    }

    private fun injectPostThreadAdditionalInfoFragment(instance: PostThreadAdditionalInfoFragment) {
        instance.activityRegistry = switchingProvider.createActivityRegistry()
        // ThreadAuthGateway and MessageRepository take the same kinds of argument, but each one
        // makes its own createThreadDataSource and getAuthService calls.
        instance.threadAuthGateway =
            ThreadAuthGateway(switchingProvider.createThreadDataSource(),
                    switchingProvider.getAuthService())
        instance.messageRepository =
            MessageRepository(switchingProvider.createThreadDataSource(),
                    switchingProvider.getAuthService())
    }

    private fun injectSessionCheckFragment(instance: SessionCheckFragment) {
        instance.activityRegistry = switchingProvider.createActivityRegistry()
        // SessionRequestHandler gets the dispatcher, a DelegatingHandler around the user local
        // source, a network status monitor and a trailing 0. The view-side fields are set after
        // it.
        instance.sessionRequestHandler =
            SessionRequestHandler(switchingProvider.coroutineDispatcherProvider.get(),
                    DelegatingHandler(switchingProvider.createUserLocalSource(), 8),
                    switchingProvider.createNetworkStatusMonitor(),
                    0)
        instance.adapterDelegate = AdapterDelegate(switchingProvider.createDisplayConfig())
        instance.unreadCountsModule =
            switchingProvider.threadManager.get()
        instance.trackingRepository = AppComponent.createTrackingRepository(switchingProvider)
    }

    private fun injectReportActivity(instance: ReportActivity) {
        instance.activityRegistry = switchingProvider.createActivityRegistry()
        switchingProvider.createAnalyticsTracker()
        // CombinedOriginProvider joins a thread origin provider and a comment origin provider,
        // each reading its own store. Here the post-device use case comes from the
        // postDeviceUseCase provider, while injectPepperFirebaseMessagingService calls
        // createPostDeviceUseCase.
        instance.dependencyContainer =
            DependencyContainer(IndexedMapper(20), UiComponentFactory(),
                    CombinedOriginProvider(20,
                            ThreadOriginProvider(switchingProvider.createThreadDataSource()),
                            CommentOriginProvider(switchingProvider.createCommentStore())),
                    DestinationIntentFactory(),
                    switchingProvider.postDeviceUseCase.get(),
                    switchingProvider.coroutineDispatcherProvider.get(), 2)
        instance.sessionUseCase = AppComponent.createSessionUseCase(switchingProvider)
        instance.adapterDelegate = AdapterDelegate(switchingProvider.createDisplayConfig())
        instance.unreadCountsModule =
            switchingProvider.threadManager.get()
    }

    private fun injectDrareRenFragment(instance: DrareRenFragment) {
        instance.activityRegistry = switchingProvider.createActivityRegistry()
        // The dispatcher provider is read twice in this method, once for dispatchedTask and once
        // for the search controller.
        instance.dispatchedTask =
            ServiceFactories.createDispatchedTask(switchingProvider.coroutineDispatcherProvider.get())
        // The two gateways and SearchRepository each make their own getAuthService and
        // createThreadRepository calls. One injection therefore calls each of these three times,
        // and calls createThreadDataSource twice.
        instance.searchController =
            ServiceFactories.createSearchController(switchingProvider.coroutineDispatcherProvider.get(),
                    switchingProvider.createLogoutUseCase(),
                    ThreadSubmissionGateway(switchingProvider.getAuthService(), switchingProvider.createThreadDataSource(),
                            AppComponent.createThreadRepository(switchingProvider)),
                    ThreadEditGateway(switchingProvider.getAuthService(), switchingProvider.createThreadDataSource(),
                            AppComponent.createThreadRepository(switchingProvider)),
                    SearchRepository(1, switchingProvider.getAuthService(),
                            AppComponent.createThreadRepository(switchingProvider)),
                    IndexedMapper(20),
                    switchingProvider.postDeviceUseCase.get())
        instance.sessionUseCase = AppComponent.createSessionUseCase(switchingProvider)
        instance.unreadCountsModule =
            switchingProvider.threadManager.get()
        instance.adapterDelegate = AdapterDelegate(switchingProvider.createDisplayConfig())
    }

    private fun injectSignupConfirmationFragment(instance: SignupConfirmationFragment) {
        instance.transformationFactory = switchingProvider.createDisplayConfig()
    }

    private fun injectInfoDialogFragment(instance: InfoDialogFragment) {
        // androidInjector receives the activity registry and imageRequestProviderFactory receives
        // the remote config. These are the same factories other targets use under other field
        // names.
        instance.androidInjector = switchingProvider.createActivityRegistry()
        instance.imageRequestProviderFactory = AppComponent.createRemoteConfig(switchingProvider)
    }

    private fun injectLoyaltyRewardsFragment(instance: LoyaltyRewardsFragment) {
        instance.activityRegistry = switchingProvider.createActivityRegistry()
        instance.adapterDelegate = AdapterDelegate(switchingProvider.createDisplayConfig())
        // SubscriptionModule is made from the literal 10 alone, so it takes nothing from the
        // component.
        instance.subscriptionModule = SubscriptionModule(10)
        instance.analyticsTracker = switchingProvider.createAnalyticsTracker()
        instance.trackingRepository = AppComponent.createTrackingRepository(switchingProvider)
        instance.unreadCountsModule =
            switchingProvider.threadManager.get()
    }

    /**
     * This is the default target of f, reached by every id outside 0 to 17.
     */
    private fun injectLorreZaBottomSheetFragment(instance: LorreZaBottomSheetFragment) {
        instance.androidInjector = switchingProvider.createActivityRegistry()
        // viewModelFactory is a MultiTypeHandler built from 9, the dispatcher, a network status
        // monitor and false.
        instance.viewModelFactory =
            MultiTypeHandler(9, switchingProvider.coroutineDispatcherProvider.get(),
                    switchingProvider.createNetworkStatusMonitor(), false)
        // imageRequestProviderFactory receives the AdapterDelegate that other targets store as
        // adapterDelegate. Below it, globalCommandHandlerFactory gets the tracking repository and
        // appInstanceInfoCache gets the threadManager value.
        instance.imageRequestProviderFactory = AdapterDelegate(switchingProvider.createDisplayConfig())
        instance.appInstanceInfoCache =
            switchingProvider.threadManager.get()
        instance.globalCommandHandlerFactory = AppComponent.createTrackingRepository(switchingProvider)
    }
}
