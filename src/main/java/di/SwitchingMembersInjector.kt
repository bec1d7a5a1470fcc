/*
 * Fills the injectable fields of Android fragments, activities, broadcast receivers and other
 * components, choosing the target type by the integer id fixed when the injector is constructed.
 * injectMembers casts the target to the class tied to that id and builds each dependency on the
 * spot, using providers and factory methods on the shared AppComponent and wiring the results
 * together bottom-up. Two helper methods build the local and remote referral stores. The last
 * branch of injectMembers pairs those stores into several SessionStore instances. The id must
 * match the target's runtime class, or the cast throws before any field is set.
 */
package di

import activitystore.UserActivityStore
import app.bridge.AdapterDelegate
import app.consent.ConsentAndInboxHelper
import analytics.AnalyticsDispatcher
import android.content.Context
import app.api.CreatorProgramApi
import app.api.ReferralApi
import app.di2.ContextProvider
import app.submission2.ThreadBadgeSource
import checks.NullChecks
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.DeviceBootBroadcastReceiver
import com.pelnono.apps.android.reminder.ReminderAlarmBroadcastReceiver
import com.pelnono.database.PepperDatabase
import com.pelnono.presentation.creatorprogram.CreatorProgramSubmissionActivity
import com.pelnono.presentation.searchfilter.SearchFilterActivity
import com.squareup.moshi.Moshi
import fragment.ComposeFragment
import crashlytics.PlaybackListener
import compose.PlaybackUiListener
import app.coroutines.CoroutineDispatcherProvider
import errors.ErrorViewModel
import factories.DispatchFactories
import factories.ServiceFactoriesHelper
import feed.ThreadFeed
import app.threaddetail.callbacks.PaintFactory
import http.RetrofitClient
import app.userprofile.ImageRepository
import inject.Injector
import viewmodel.InsetsHelper
import core.ItemFactory
import legacyanalytics.LegacyAnalyticsDispatcher
import app.injection.MultiDelegate
import listing.ThreadDescriptionItemData
import loaders.DealFeedLoader
import com.pelnono.logging.exception.ExceptionLogger
import app.presentation.auth.LoginStartFragment
import mappers.ActivityCountMapper
import app.consent.ui.UiComponentFactory
import app.navigation.ScreenRouter
import network.RetrofitServices
import notifications.NotificationHub
import oauth.OAuthRequest
import permissions.ReminderPermissionsChecker
import app.di4.DependencyContainer
import playback.BackgroundRunner
import playback.PlaybackSettings
import presenters.CommentPresenter
import forum.comment.FeedStore
import presenters.NotificationSettingsPresenter
import app.threaddetail.callbacks.AdvancedUserProfileEditionFragment
import app.threaddetail.callbacks.CommentLikersFragment
import app.threaddetail.callbacks.EditEmailPasswordFragment
import app.threaddetail.callbacks.PrizeFragment
import app.threaddetail.callbacks.ResetUserPasswordFragment
import referral.ReferralLocalStore
import app.thread.ThreadRepository
import requests.UserRequest
import requests.VoucherRequest
import app.review.ReviewRepository
import routing.Router
import scope.ApplicationScope
import screens.ScreenViewModelFactory
import smileys.SmileyProvider
import app.settings.AboutSettingsFragment
import app.settings.PepperNotificationsSettingsFragment
import signup.SignupConsentFragment
import app.presentation.auth.SignupRegulationAcceptanceFragment
import sources.CounterLoader
import sources.CounterSource
import state.StoreHolder
import stores.ApiServiceHolder
import stores.DelegatingHandler
import session.SessionStore
import app.dispatch3.TaggedHolder
import stores.TaggedViewModelFactory
import stores.UserDataSource
import app.headerbanner.HeaderBannerTagSource
import app.api.ThreadActionsItem
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import counters.UserCounterSource
import app.lorlaza.UserActivityCounterHolder
import app.userprofile.AuthStore
import app.comments.store.CampaignState
import usecase.UserProfileUpdater
import viewmodelfactory.ViewModelFactories
import viewmodels.PlaybackViewModelFactory
import app.main.UserTabsFragment
import app.main.ViewModelFragment
import app.main.VoucherTicketDetailFragment
import app.activity.ActivityWorkflow
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * Injects the members of the target type selected by [id].
 */
class SwitchingMembersInjector(val appComponent: AppComponent, val id: Int) : Injector {

    /**
     * Builds a ReferralLocalStore from the coroutine dispatcher provider, a new UiComponentFactory
     * and two DAOs taken from the PepperDatabase. Within this class it is called five times, all
     * in the last branch of injectMembers, and each call builds a new store instance with fresh
     * lookups.
     */
    fun createReferralLocalStore(): ReferralLocalStore {
        val dispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
        val uiComponentFactory = UiComponentFactory()
        val database = appComponent.pepperDatabase.get() as PepperDatabase
        val referralCampaignDao = database.referralCampaignDao()
        // Each DAO goes through NullChecks.requireProvided right after it is fetched, before the
        // next provider lookup runs.
        NullChecks.requireProvided(referralCampaignDao)
        // The second DAO comes from a second get on the same pepperDatabase provider rather than
        // from the reference fetched above.
        val database2 = appComponent.pepperDatabase.get() as PepperDatabase
        val referralRewardDao = database2.referralRewardDao()
        NullChecks.requireProvided(referralRewardDao)
        return ReferralLocalStore(dispatcherProvider, uiComponentFactory, referralCampaignDao, referralRewardDao)
    }

    /**
     * Builds the remote half of a referral store: a ReferralApi service created from the shared
     * Retrofit client, paired with the shared Moshi instance in an ApiCallFactory. Like the local
     * store, it is rebuilt on every call, five times in the last branch of injectMembers.
     */
    fun createReferralRemoteStore(): ApiCallFactory {
        // The client, the string arguments and the interface class are passed to
        // RetrofitServices.createService, and the result is cast to ReferralApi, so a service of
        // any other type throws here.
        val api = RetrofitServices.createService(appComponent.retrofit.get() as RetrofitClient, "retrofit", ReferralApi::class.java, "create(...)") as ReferralApi
        val moshi = appComponent.moshi.get() as Moshi
        return ApiCallFactory(api, moshi)
    }

    /**
     * Dispatches on id, not on the target's runtime class: the target is cast to the class tied to
     * that id, so a mismatched object throws ClassCastException before any field is written. Each
     * branch writes only its own target's fields and pulls fresh values from appComponent
     * providers and create methods every time it runs. For example, id 9 sets only
     * regulationAcceptanceUseCase on a SignupRegulationAcceptanceFragment, and id 18 sets only
     * sessionUseCase on a ViewModelFragment.
     */
    override fun injectMembers(target: Any) {
        when (id) {
            // Branches 0, 7 and 10 set the same pair of fields, activityRegistry and
            // unreadCountsModule, on three different fragment classes.
            0 -> {
                val t = target as AboutSettingsFragment
                t.activityRegistry = appComponent.createActivityRegistry()
                // unreadCountsModule is read from the threadManager provider and cast to
                // UnreadCountsModule, the alias under which AppInstanceInfoCache is imported;
                // every branch that sets this field uses the same lookup.
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
            }
            1 -> {
                val t = target as AdvancedUserProfileEditionFragment
                t.activityRegistry = appComponent.createActivityRegistry()
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
                // The user repository is built first because UserProfileUpdater takes it in its
                // constructor; the config use case is independent of it.
                val userRepository = appComponent.createUserRepository()
                t.profileUpdater = UserProfileUpdater(userRepository)
                t.configUseCase = appComponent.createConfigUseCase()
            }
            2 -> {
                val t = target as AndroidTemplateNotificationCanceledBroadcastReceiver
                // Both schedulers come from static AppComponent factory methods that take the
                // component as an argument, unlike the instance create methods used in most
                // branches.
                t.deleteTemplateNotificationScheduler = AppComponent.createPendingWorkScheduler(appComponent)
                t.deleteTemplateNotificationStackScheduler = AppComponent.createDefaultStore(appComponent)
            }
            3 -> {
                val t = target as CommentLikersFragment
                t.activityRegistry = appComponent.createActivityRegistry()
                t.userLoader = appComponent.createUserLoader()
                t.userActivityRepository = appComponent.createUserActivityRepository()
                // launcher is filled by its own createActivityRegistry call, separate from the
                // call that filled activityRegistry above.
                t.launcher = appComponent.createActivityRegistry()
                // The comment store is built only to be wrapped by CommentPresenter, which becomes
                // the fragment's presenter.
                val commentStore = appComponent.createCommentStore()
                t.presenter = CommentPresenter(commentStore)
            }
            4 -> {
                val t = target as CreatorProgramSubmissionActivity
                t.activityRegistry = appComponent.createActivityRegistry()
                // The view model factory is assembled bottom-up. The CreatorProgramApi service and
                // Moshi go into an ApiServiceHolder, which a DelegatingSource wraps. That source
                // joins the auth service and the config use case in an ActivityWorkflow, which
                // TaggedViewModelFactory receives together with the analytics dispatcher and the
                // error handler factory. Each constructor needs its inputs first, so these lines
                // follow that chain.
                val dispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val authService = appComponent.createAuthService()
                val configUseCase = appComponent.createConfigUseCase()
                val api = RetrofitServices.createService(appComponent.retrofit.get() as RetrofitClient, "retrofit", CreatorProgramApi::class.java, "create(...)") as CreatorProgramApi
                val moshi = appComponent.moshi.get() as Moshi
                val serviceHolder = ApiServiceHolder(22, api, moshi)
                val source = DelegatingSource(serviceHolder, 28)
                val workflow = ActivityWorkflow(authService, configUseCase, source)
                val analyticsDispatcher = appComponent.analyticsDispatcher.get() as AnalyticsDispatcher
                val errorHandlerFactory = appComponent.createErrorHandlerFactory()
                // Branch 15 builds the same TaggedViewModelFactory class with a different argument
                // list and a different trailing integer.
                t.viewModelFactory = TaggedViewModelFactory(dispatcherProvider, workflow, analyticsDispatcher, errorHandlerFactory, 10)
                val router = appComponent.createRouter()
                // AdapterDelegate wraps a router here, as in branches 5, 12, 15 and 19; branch 13
                // wraps a session store in the same class, and branch 15 also wraps a TaggedHolder
                // in it.
                t.adapterDelegate = AdapterDelegate(router)
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
                t.displayConfig = AppComponent.createDisplayConfig(appComponent)
            }
            5 -> {
                // PlaybackViewModelFactory takes eleven arguments, all built in this branch before
                // the call. Four of them draw on separate createUserActivityStore calls: the
                // ItemFactory, the DelegatingHandler, the CounterLoader and the
                // ActivityCountMapper.
                val t = target as PlaybackSettings
                t.activityRegistry = appComponent.createActivityRegistry()
                val scope = appComponent.externalScope.get() as ApplicationScope
                val dispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val userDataSource = AppComponent.createUserDataSource(appComponent)
                val itemStore = appComponent.createUserActivityStore()
                val itemFactory = ItemFactory(itemStore, 5)
                val handlerStore = appComponent.createUserActivityStore()
                // DelegatingHandler combines the ItemFactory built above with a second user
                // activity store of its own.
                val handler = DelegatingHandler(3, itemFactory, handlerStore, false)
                // The counter source reads from the userActivityCounterHolder provider, wrapped in
                // a DelegatingSource and then a CounterSource, not from a user activity store.
                val localStore = appComponent.userActivityCounterHolder.get() as UserActivityCounterHolder
                val localSource = DelegatingSource(localStore, 17)
                val counterSource = CounterSource(localSource)
                val loaderStore = appComponent.createUserActivityStore()
                val counterLoader = CounterLoader(loaderStore, 5)
                val mapperStore = appComponent.createUserActivityStore()
                val countMapper = ActivityCountMapper(mapperStore)
                val analyticsDispatcher = appComponent.analyticsDispatcher.get() as AnalyticsDispatcher
                val paintFactory = PaintFactory(0)
                val fetchStore = AppComponent.createFetchStore(appComponent)
                val errorHandlerFactory = appComponent.createErrorHandlerFactory()
                t.viewModelFactory = PlaybackViewModelFactory(scope, dispatcherProvider, userDataSource, handler, counterSource, counterLoader, countMapper, analyticsDispatcher, paintFactory, errorHandlerFactory, fetchStore)
                val router = appComponent.createRouter()
                t.adapterDelegate = AdapterDelegate(router)
                t.headerBannerTagSource = HeaderBannerTagSource(10)
                // The background runner gets its own dispatcher provider lookup, separate from the
                // one passed to the view model factory.
                val runnerDispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                t.backgroundRunner = BackgroundRunner(runnerDispatcherProvider, 0)
                t.displayConfig = AppComponent.createDisplayConfig(appComponent)
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
                // request and cache are set on the new StoreHolder before it is assigned to the
                // target, so the target only ever receives the holder with a new OAuthRequest and
                // an empty HashMap already in place.
                val storeHolder = StoreHolder(11, false)
                storeHolder.request = OAuthRequest()
                storeHolder.cache = HashMap()
                HashSet<Any>()
                t.storeHolder = storeHolder
            }
            6 -> {
                val t = target as DeviceBootBroadcastReceiver
                // The receiver gets the application scope and the dispatcher provider directly
                // from providers. The context for the permissions checker comes from
                // appComponent.application through ContextProvider.
                t.coroutineScope = appComponent.externalScope.get() as ApplicationScope
                t.coroutineDispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val context: Context = ContextProvider.provideApplicationContext(appComponent.application)
                t.reminderPermissionsChecker = ReminderPermissionsChecker(context, false)
                val sessionStore = AppComponent.createSessionStore(appComponent)
                // The field scheduleAllStoredRemindersUseCase holds a Router built on a session
                // store; branch 14 builds the same Router class on an authenticated user
                // repository.
                t.scheduleAllStoredRemindersUseCase = Router(sessionStore)
            }
            7 -> {
                val t = target as EditEmailPasswordFragment
                t.activityRegistry = appComponent.createActivityRegistry()
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
            }
            8 -> {
                // The feed loader is built in layers. The deal and destination DAOs feed
                // ThreadFeed, which FeedStore wraps, and DealFeedLoader combines that store with
                // the exception logger and a ReviewRepository over a thread repository. ThreadFeed
                // and FeedStore each get their own dispatcher provider lookup.
                val t = target as ComposeFragment
                appComponent.createDebugHelper()
                val listener = PlaybackListener(20)
                val dispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val facebookHelper = com.facebook.a_2(10)
                val legacyAnalyticsDispatcher = appComponent.legacyAnalyticsDispatcher.get() as LegacyAnalyticsDispatcher
                val analyticsDispatcher = appComponent.analyticsDispatcher.get() as AnalyticsDispatcher
                val secondFacebookHelper = com.facebook.a_2(10)
                val paintFactory = PaintFactory(0)
                val database = appComponent.pepperDatabase.get() as PepperDatabase
                val dealDao = database.dealDao()
                NullChecks.requireProvided(dealDao)
                val database2 = appComponent.pepperDatabase.get() as PepperDatabase
                val destinationDao = database2.destinationDao()
                NullChecks.requireProvided(destinationDao)
                val feedDispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val threadFeed = ThreadFeed(dealDao, destinationDao, feedDispatcherProvider)
                val storeDispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val feedStore = FeedStore(threadFeed, storeDispatcherProvider)
                val exceptionLogger = appComponent.exceptionLogger.get() as ExceptionLogger
                val threadRepository = appComponent.createThreadRepository()
                val reviewRepository = ReviewRepository(threadRepository)
                val feedLoader = DealFeedLoader(feedStore, exceptionLogger, reviewRepository)
                // The factory takes nine arguments here, ending with feedLoader and an integer;
                // the last branch builds the same ScreenViewModelFactory class from a different
                // set of nine.
                t.viewModelFactory = ScreenViewModelFactory(listener, dispatcherProvider, facebookHelper, legacyAnalyticsDispatcher, analyticsDispatcher, secondFacebookHelper, paintFactory, feedLoader, 9)
                // InsetsHelper receives a view model factory built by ViewModelFactories.create
                // from the component's view model map, key and assisted map providers, with
                // ErrorViewModel's class and ServiceFactoriesHelper.INSTANCE.
                val viewModelFactory = ViewModelFactories.create(appComponent.viewModelMapProvider, appComponent.viewModelKeysProvider, appComponent.assistedViewModelMapProvider, ErrorViewModel::class.java, ServiceFactoriesHelper.INSTANCE)
                t.insetsHelper = InsetsHelper(viewModelFactory)
                t.threadLinkHandler = AppComponent.createThreadLinkHandler(appComponent)
                t.threadNavigator = AppComponent.createThreadNavigator(appComponent)
                // playbackListener gets a new PlaybackListener(0), distinct from the
                // PlaybackListener(20) passed into the view model factory above.
                t.playbackListener = PlaybackListener(0)
                t.playbackUiListener = PlaybackUiListener(0)
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
                // The debug helper assigned to the fragment comes from this later
                // createDebugHelper call.
                t.debugHelper = appComponent.createDebugHelper()
            }
            9 -> {
                (target as SignupRegulationAcceptanceFragment).regulationAcceptanceUseCase = AppComponent.createRegulationAcceptanceUseCase(appComponent)
            }
            10 -> {
                // Like branches 0 and 7, only the activity registry and the unread counts module
                // are set here.
                val t = target as PrizeFragment
                t.activityRegistry = appComponent.createActivityRegistry()
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
            }
            11 -> {
                val t = target as PepperNotificationsSettingsFragment
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
                // The workManager provider's value is cast to WorkScheduler and wrapped in
                // NotificationHub. The presenter is built separately from the notification
                // settings repository and the auth service.
                val workManager = appComponent.workManager.get() as WorkScheduler
                t.notificationHub = NotificationHub(workManager)
                val settingsRepository = appComponent.createNotificationSettingsRepository()
                val authService = appComponent.createAuthService()
                t.presenter = NotificationSettingsPresenter(3, settingsRepository, authService)
            }
            12 -> {
                // The viewModelFactory field receives a ThreadBadgeSource, which reads counts
                // through a UserCounterSource over the authenticated user repository; the router,
                // unread counts and display config are set as in branch 4.
                val t = target as ThreadActionsItem
                t.activityRegistry = appComponent.createActivityRegistry()
                val dispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val authenticatedUserRepository = appComponent.createAuthenticatedUserRepository()
                val counterSource = UserCounterSource(authenticatedUserRepository, 8)
                val errorHandlerFactory = appComponent.createErrorHandlerFactory()
                t.viewModelFactory = ThreadBadgeSource(dispatcherProvider, counterSource, errorHandlerFactory, 1)
                val router = appComponent.createRouter()
                t.adapterDelegate = AdapterDelegate(router)
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
                t.displayConfig = AppComponent.createDisplayConfig(appComponent)
            }
            13 -> {
                val t = target as ReminderAlarmBroadcastReceiver
                // Two separate createSessionStore calls are made: one session store is wrapped in
                // AdapterDelegate for preferences, and the other in LiveDataSlot for
                // reminderRepository.
                val sessionStore = AppComponent.createSessionStore(appComponent)
                t.preferences = AdapterDelegate(sessionStore)
                val reminderSessionStore = AppComponent.createSessionStore(appComponent)
                t.reminderRepository = LiveDataSlot(reminderSessionStore, 29)
                t.reminderNotifier = appComponent.createReminderNotifier()
                t.dispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                // The receiver gets the shared application scope and dispatcher provider, as the
                // boot receiver in branch 6 does.
                t.coroutineScope = appComponent.externalScope.get() as ApplicationScope
            }
            14 -> {
                val t = target as ResetUserPasswordFragment
                t.activityRegistry = appComponent.createActivityRegistry()
                val authenticatedUserRepository = appComponent.createAuthenticatedUserRepository()
                // Router wraps the authenticated user repository here, giving this fragment a
                // different Router setup from the one in branch 6.
                t.router = Router(authenticatedUserRepository)
            }
            15 -> {
                val t = target as SearchFilterActivity
                t.activityRegistry = appComponent.createActivityRegistry()
                // createThreadRepository is called three times: once for SmileyProvider, once for
                // the ReviewRepository, and once more for TaggedHolder, which also holds that
                // ReviewRepository. The holder is wrapped in AdapterDelegate before it reaches
                // TaggedViewModelFactory.
                val dispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val smileyRepository = appComponent.createThreadRepository()
                val smileyProvider = SmileyProvider(smileyRepository)
                val reviewThreadRepository = appComponent.createThreadRepository()
                val reviewRepository = ReviewRepository(reviewThreadRepository)
                val threadRepository = appComponent.createThreadRepository()
                val holder = TaggedHolder(27, reviewRepository, threadRepository)
                val holderDelegate = AdapterDelegate(holder)
                val errorHandlerFactory = appComponent.createErrorHandlerFactory()
                t.viewModelFactory = TaggedViewModelFactory(dispatcherProvider, errorHandlerFactory, smileyProvider, holderDelegate, 6)
                val router = appComponent.createRouter()
                t.adapterDelegate = AdapterDelegate(router)
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
                t.displayConfig = AppComponent.createDisplayConfig(appComponent)
            }
            16 -> {
                val t = target as SignupConsentFragment
                // UserRequest is built directly with no arguments, as in branch 17.
                t.userRequest = UserRequest()
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
            }
            17 -> {
                val t = target as LoginStartFragment
                // The view model factory comes from DispatchFactories.createSearchController. It
                // receives a dispatch handler that DispatchFactories.createDispatchHandler builds
                // from an AuthStore over one user repository. It also receives a CampaignState
                // over a second user repository and a counter source from the static
                // AppComponent.createCounterSource, which takes no component.
                appComponent.analyticsDispatcher.get() as AnalyticsDispatcher
                t.sessionUseCase = appComponent.createSessionUseCase()
                val dispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val counterSource = AppComponent.createCounterSource()
                val listener = PlaybackListener(20)
                val handlerDispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val userRepository = appComponent.createUserRepository()
                val dispatchHandler = DispatchFactories.createDispatchHandler(handlerDispatcherProvider, AuthStore(userRepository), PaintFactory(0), UiComponentFactory())
                val analyticsDispatcher = appComponent.analyticsDispatcher.get() as AnalyticsDispatcher
                val paintFactory = PaintFactory(0)
                val campaignUserRepository = appComponent.createUserRepository()
                t.viewModelFactory = DispatchFactories.createSearchController(dispatcherProvider, counterSource, listener, dispatchHandler, analyticsDispatcher, paintFactory, CampaignState(campaignUserRepository))
                t.debugHelper = appComponent.createDebugHelper()
                t.threadLinkHandler = AppComponent.createThreadLinkHandler(appComponent)
                // Two ScreenRouter instances with different integers fill the primary and
                // secondary router fields; imageRepository and alternateImageRepository likewise
                // get separate ImageRepository instances.
                t.primaryScreenRouter = ScreenRouter(6)
                t.userRequest = UserRequest()
                t.imageRepository = ImageRepository()
                t.alternateImageRepository = ImageRepository()
                t.secondaryScreenRouter = ScreenRouter(2)
                t.headerBannerTagSource = HeaderBannerTagSource(10)
                ArrayList<Any>()
                t.threadNavigator = AppComponent.createThreadNavigator(appComponent)
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
            }
            18 -> {
                (target as ViewModelFragment).sessionUseCase = appComponent.createSessionUseCase()
            }
            19 -> {
                // The tabs fragment gets its activity registry, its session use case and an
                // AdapterDelegate over a new router.
                val t = target as UserTabsFragment
                t.activityRegistry = appComponent.createActivityRegistry()
                t.sessionUseCase = appComponent.createSessionUseCase()
                val router = appComponent.createRouter()
                t.adapterDelegate = AdapterDelegate(router)
            }
            else -> {
                // Every id not matched above reaches this branch, including negatives and any
                // value from 20 up, so id 20 or id -1 both cast the target to
                // VoucherTicketDetailFragment.
                val t = target as VoucherTicketDetailFragment
                appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val listener = PlaybackListener(20)
                val dispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val facebookHelper = com.facebook.e_2(26)
                val analyticsDispatcher = appComponent.analyticsDispatcher.get() as AnalyticsDispatcher
                val paintFactory = PaintFactory(0)
                val pipelineDispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val pipelinePaintFactory = PaintFactory(0)
                val pipelineUiComponentFactory = UiComponentFactory()
                val listRepository = appComponent.createThreadListRepository()
                val listDelegate = MultiDelegate(listRepository)
                val userRepositoryHolder = appComponent.createUserRepositoryHolder()
                // listHolder and secondListHolder are built the same way, each from its own thread
                // list repository, MultiDelegate and user repository holder.
                val listHolder = TaggedHolder(25, listDelegate, userRepositoryHolder)
                val secondListRepository = appComponent.createThreadListRepository()
                val secondListDelegate = MultiDelegate(secondListRepository)
                val secondUserRepositoryHolder = appComponent.createUserRepositoryHolder()
                val secondListHolder = TaggedHolder(25, secondListDelegate, secondUserRepositoryHolder)
                val helperUiComponentFactory = UiComponentFactory()
                // This branch builds five SessionStore instances, each pairing a fresh remote
                // store with a fresh local store from the helper methods. referralStore and
                // secondReferralStore serve the consent helper, and firstStore, nextStore and
                // scopedStore serve UserDataSource.
                val remoteStore = createReferralRemoteStore()
                val localStore = createReferralLocalStore()
                val referralStore = SessionStore(10, remoteStore, localStore)
                val secondRemoteStore = createReferralRemoteStore()
                val secondLocalStore = createReferralLocalStore()
                val secondReferralStore = SessionStore(10, secondRemoteStore, secondLocalStore)
                // secondReferralStore is wrapped in an ApiCallFactory, the same class
                // createReferralRemoteStore returns, here built from a store and an integer
                // instead of an API and Moshi.
                val callFactory = ApiCallFactory(secondReferralStore, 6)
                val helper = ConsentAndInboxHelper(helperUiComponentFactory, referralStore, callFactory, 28)
                // This StoreHolder pairs the second list holder with the consent helper.
                // DependencyContainer then receives the first list holder directly and the second
                // one through this holder.
                val helperHolder = StoreHolder(24, secondListHolder, helper)
                val secondFacebookHelper = com.facebook.a_2(17)
                val container = DependencyContainer(pipelineDispatcherProvider, pipelineUiComponentFactory, pipelinePaintFactory, listHolder, helperHolder, secondFacebookHelper, 9)
                val descriptionRepository = appComponent.createThreadListRepository()
                val descriptionItemData = ThreadDescriptionItemData(descriptionRepository)
                val sourceUiComponentFactory = UiComponentFactory()
                val firstRemoteStore = createReferralRemoteStore()
                val firstLocalStore = createReferralLocalStore()
                val firstStore = SessionStore(10, firstRemoteStore, firstLocalStore)
                val nextRemoteStore = createReferralRemoteStore()
                val nextLocalStore = createReferralLocalStore()
                val nextStore = SessionStore(10, nextRemoteStore, nextLocalStore)
                val scope = appComponent.externalScope.get() as ApplicationScope
                val scopeDispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val scopedRemoteStore = createReferralRemoteStore()
                val scopedLocalStore = createReferralLocalStore()
                val scopedStore = SessionStore(10, scopedRemoteStore, scopedLocalStore)
                // This StoreHolder takes the application scope, a dispatcher provider and the
                // fifth session store, an argument list different from the one used in branch 5
                // and above.
                val scopedHolder = StoreHolder(scope, scopeDispatcherProvider, scopedStore)
                // UserDataSource combines two session stores, the scoped holder and its own
                // UiComponentFactory.
                val userDataSource = UserDataSource(firstStore, nextStore, scopedHolder, sourceUiComponentFactory)
                // The view model factory receives the container and description item data built
                // above, plus the user data source, alongside the listener, dispatcher provider,
                // analytics dispatcher and paint factory.
                t.viewModelFactory = ScreenViewModelFactory(listener, dispatcherProvider, facebookHelper, analyticsDispatcher, paintFactory, container, descriptionItemData, userDataSource, 10)
                t.debugHelper = appComponent.createDebugHelper()
                t.screenRouter = ScreenRouter(26)
                t.threadLinkHandler = AppComponent.createThreadLinkHandler(appComponent)
                ArrayList<Any>()
                t.unreadCountsModule = appComponent.threadManager.get() as UnreadCountsModule
                t.threadNavigator = AppComponent.createThreadNavigator(appComponent)
                t.primaryScreenRouter = ScreenRouter(6)
                val runnerDispatcherProvider = appComponent.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                // This BackgroundRunner gets its own dispatcher provider lookup and the integer 1,
                // while branch 5 passes 0.
                t.backgroundRunner = BackgroundRunner(runnerDispatcherProvider, 1)
                // The header, footer, title and details slots each get their own PlaybackListener,
                // PlaybackUiListener or HeaderBannerTagSource instance, each with its own integer
                // argument.
                t.headerUiListener = PlaybackUiListener(4)
                t.voucherRequest = VoucherRequest()
                t.footerUiListener = PlaybackUiListener(5)
                t.headerTagSource = HeaderBannerTagSource(6)
                t.headerListener = PlaybackListener(5)
                t.titleTagSource = HeaderBannerTagSource(4)
                t.footerTagSource = HeaderBannerTagSource(5)
                t.titleListener = PlaybackListener(4)
                t.detailsUiListener = PlaybackUiListener(3)
                t.detailsListener = PlaybackListener(3)
            }
        }
    }
}
