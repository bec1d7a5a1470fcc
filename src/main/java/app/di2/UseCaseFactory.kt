/*
 * Builds one of five components on demand (an analytics dispatcher, a notification dispatcher, a
 * subscription sync, a thread remote store or a thread repository), chosen by the index fixed at
 * construction. Six dependency slots hold the inputs. get() reads them and casts each to the
 * concrete factory or value type its branch expects. It adds a few helpers it constructs itself
 * and hands everything to a constructor or a companion builder. The two fixed-index constructors
 * place each argument where branch 2 or 3 reads it, and any other wiring must follow its branch's
 * slot order.
 */
package app.di2

import analytics.AnalyticsDispatcher
import analytics.AnalyticsStub
import app.api.ApiClient
import app.submission2.ThreadBadgeSource
import async.AppCoroutineScope
import parsers.ListBannerTypeParser
import app.data.db.ProfileCache
import channel.NotificationChannelHelper
import com.squareup.moshi.Moshi
import app.notify.NotificationPoster
import app.lorlaza.ConfigStore
import app.coroutines.CoroutineDispatcherProvider
import app.database2.AndroidTemplateNotificationDao
import app.database2.DestinationDao
import feed.FeedDataSource
import graphql.GraphQlClient
import app.api.ServiceApi16
import app.api.ThreadRemoteStore
import javax.inject.Provider
import app.provider.TypedProvider
import app.preferences.AnonymousUserPreferencesLocalStore
import app.lorlaza.RequestCodeGenerator
import localstore.VoteIncentiveLocalStore
import app.mapping.ThreadMapper
import app.destination.NotificationDispatcher
import app.destination.NotificationStyler
import plurals.PluralsHelper
import app.userprofile.ProfileGateway
import provision.DelegatingProvider
import relation.RelationSource
import remote.RemoteStoreHelper
import app.thread.ThreadRepository
import app.localstore.ThreadLocalStore
import app.localstore.UserLocalStore
import subscription.PreviousRelationFetcher
import subscription.ReportedItemLocalStore
import subscription.SubscriptionStore
import subscription.VoteRemoteStore
import subscriptionsync.SubscriptionSync
import app.consent.ui.UiComponentFactory
import user.UserRepository

/**
 * Provides use cases and stores built from up to six dependencies, selected by [index].
 */
public class UseCaseFactory : Provider<Any> {
    /**
     * Values 0 to 3 select explicit branches, and 4 or any other value falls through to the
     * thread-repository branch.
     */
    @JvmField public val index: Int
    /**
     * Slots carry no fixed meaning. firstDependency gives the app scope for branch 0, a
     * destination DAO factory for 1, the dispatcher for 2, Moshi for 3 and the remote store for
     * the fall-through case. A mismatched provider fails only when get() casts its output.
     */
    @JvmField public val firstDependency: DelegatingProvider
    @JvmField public val secondDependency: DelegatingProvider
    @JvmField public val thirdDependency: DelegatingProvider
    @JvmField public val fourthDependency: DelegatingProvider
    /**
     * The only slot declared as TypedProvider. Branches still cast it to the factory type they
     * need, such as RepositoryProviderFactory or DaoProviderFactory.
     */
    @JvmField public val fifthDependency: TypedProvider
    @JvmField public val sixthDependency: DelegatingProvider

    /**
     * General constructor: the index comes last, and the slots follow declaration order.
     */
    public constructor(
        firstDependency: DelegatingProvider,
        secondDependency: DelegatingProvider,
        thirdDependency: DelegatingProvider,
        fourthDependency: DelegatingProvider,
        fifthDependency: TypedProvider,
        sixthDependency: DelegatingProvider,
        index: Int
    ) {
        this.index = index
        this.firstDependency = firstDependency
        this.secondDependency = secondDependency
        this.thirdDependency = thirdDependency
        this.fourthDependency = fourthDependency
        this.fifthDependency = fifthDependency
        this.sixthDependency = sixthDependency
    }

    /**
     * Fixes index 2 for the subscription sync. The dispatcher provider is passed last but goes
     * into firstDependency, and every other argument moves one slot later, exactly where branch 2
     * reads them.
     */
    public constructor(
        previousRelationFetcherFactory: SourceProviderFactory,
        subscriptionStoreFactory: RepositoryProviderFactory,
        voteRemoteStoreFactory: SourceProviderFactory,
        reportedItemLocalStoreFactory: SourceProviderFactory,
        relationSourceFactory: SingletonFactory,
        coroutineDispatcherProvider: DelegatingProvider
    ) {
        this.index = 2
        this.secondDependency = previousRelationFetcherFactory
        this.thirdDependency = subscriptionStoreFactory
        this.fourthDependency = voteRemoteStoreFactory
        this.fifthDependency = reportedItemLocalStoreFactory
        this.sixthDependency = relationSourceFactory
        this.firstDependency = coroutineDispatcherProvider
    }

    /**
     * Fixes index 3 for the thread remote store. The thread API factory goes into secondDependency
     * and the Moshi provider into firstDependency, swapping the first two arguments, while the
     * rest keep their positions.
     */
    public constructor(
        threadApiFactory: RetrofitServiceFactory,
        moshiProvider: DelegatingProvider,
        apolloClientProvider: TypedProvider,
        userRepositoryFactory: StoreProviderFactory,
        configStoreFactory: DaoProviderFactory,
        remoteStoreHelperFactory: HelperProviderFactory
    ) {
        this.index = 3
        this.secondDependency = threadApiFactory
        this.firstDependency = moshiProvider
        this.thirdDependency = apolloClientProvider
        this.fourthDependency = userRepositoryFactory
        this.fifthDependency = configStoreFactory
        this.sixthDependency = remoteStoreHelperFactory
    }

    /**
     * Each call re-reads its slots and builds new local helpers. Nothing is cached in this class,
     * so repeated calls share results only if the providers do.
     */
    public override fun get(): Any {
        when (this.index) {
            0 -> {
                val coroutineScope = this.firstDependency.get() as AppCoroutineScope
                val coroutineDispatcherProvider = this.secondDependency.get() as CoroutineDispatcherProvider
                val profileCache = (this.thirdDependency as ProfileCacheFactory).get() as ProfileCache
                val apiClient = (this.fourthDependency as ProviderFactory).get() as ApiClient
                val threadBadgeSource = (this.fifthDependency as RepositoryProviderFactory).get() as ThreadBadgeSource
                val analyticsStub = (this.sixthDependency as UseCaseProviderFactory).get() as AnalyticsStub
                return AnalyticsDispatcher(coroutineScope, coroutineDispatcherProvider, profileCache, apiClient, threadBadgeSource, analyticsStub)
            }
            1 -> {
                val destinationDao = (this.firstDependency as DaoProviderFactory).get() as DestinationDao
                val templateNotificationDao = (this.secondDependency as DaoProviderFactory).get() as AndroidTemplateNotificationDao
                val notificationDispatcher = (this.thirdDependency as NotificationManagerFactory).get() as NotificationPoster
                // The channel helper and plurals helper are built here with the fixed argument 11
                // instead of coming from slots.
                val notificationChannelHelper = NotificationChannelHelper(11)
                val pluralsHelper = PluralsHelper(11)
                // Here fourthDependency is cast to TypedProvider and must yield the
                // RequestCodeGenerator.
                val pendingIntentIdLocalStore = (this.fourthDependency as TypedProvider).get() as RequestCodeGenerator
                val notificationStyle = (this.fifthDependency as HelperProviderFactory).get() as NotificationStyler
                val getUserProfileUseCase = (this.sixthDependency as RetrofitServiceFactory).get() as ProfileGateway
                // createNotificationHandler takes the arguments in a different order from how they
                // are read: request-code generator, template DAO, destination DAO, channel helper,
                // plurals helper, styler, profile gateway and last the notification poster.
                return createNotificationHandler(
                    pendingIntentIdLocalStore,
                    templateNotificationDao,
                    destinationDao,
                    notificationChannelHelper,
                    pluralsHelper,
                    notificationStyle,
                    getUserProfileUseCase,
                    notificationDispatcher
                )
            }
            2 -> {
                val previousRelationFetcher = (this.secondDependency as SourceProviderFactory).get() as PreviousRelationFetcher
                val subscriptionStore = (this.thirdDependency as RepositoryProviderFactory).get() as SubscriptionStore
                val voteRemoteStore = (this.fourthDependency as SourceProviderFactory).get() as VoteRemoteStore
                val reportedItemLocalStore = (this.fifthDependency as SourceProviderFactory).get() as ReportedItemLocalStore
                val relationSource = (this.sixthDependency as SingletonFactory).get() as RelationSource
                // Two mappers are made locally on each call: a ListBannerTypeParser passed as the
                // previous-relation mapper, and a FeedDataSource built with 8 passed as the
                // newsletter mapper.
                val previousRelationMapper = ListBannerTypeParser()
                val newsletterMapper = FeedDataSource(8)
                // The dispatcher is read last but from firstDependency, where the index-2
                // constructor stores it.
                val coroutineDispatcherProvider = this.firstDependency.get() as CoroutineDispatcherProvider
                return SubscriptionSync(
                    previousRelationFetcher,
                    subscriptionStore,
                    voteRemoteStore,
                    reportedItemLocalStore,
                    relationSource,
                    previousRelationMapper,
                    newsletterMapper,
                    coroutineDispatcherProvider
                )
            }
            3 -> {
                // The thread API comes from secondDependency and Moshi from firstDependency,
                // mirroring the swap in the index-3 constructor.
                val threadApi = (this.secondDependency as RetrofitServiceFactory).get() as ServiceApi16
                val moshi = this.firstDependency.get() as Moshi
                val apolloClient = (this.thirdDependency as TypedProvider).get() as GraphQlClient
                // UiComponentFactory and ThreadMapper are created anew on each call, while the
                // other six inputs come from slots.
                val uiComponentFactory = UiComponentFactory()
                val userRepository = (this.fourthDependency as StoreProviderFactory).get() as UserRepository
                val threadMapper = ThreadMapper()
                val configStore = (this.fifthDependency as DaoProviderFactory).get() as ConfigStore
                val remoteStoreHelper = (this.sixthDependency as HelperProviderFactory).get() as RemoteStoreHelper
                return ThreadRemoteStore(
                    threadApi,
                    moshi,
                    apolloClient,
                    uiComponentFactory,
                    userRepository,
                    threadMapper,
                    configStore,
                    remoteStoreHelper
                )
            }
            else -> {
                // In the fall-through branch every slot is read with plain get() and no factory
                // cast, so any provider returning the right type works. The results reach
                // createThreadCoordinator with the dispatcher first and the remote store last.
                val threadRemoteStore = this.firstDependency.get() as ThreadRemoteStore
                val threadLocalStore = this.secondDependency.get() as ThreadLocalStore
                val userLocalStore = this.thirdDependency.get() as UserLocalStore
                val anonymousUserPreferencesLocalStore = this.fourthDependency.get() as AnonymousUserPreferencesLocalStore
                val voteIncentiveLocalStore = this.fifthDependency.get() as VoteIncentiveLocalStore
                val coroutineDispatcherProvider = this.sixthDependency.get() as CoroutineDispatcherProvider
                return createThreadCoordinator(
                    coroutineDispatcherProvider,
                    anonymousUserPreferencesLocalStore,
                    voteIncentiveLocalStore,
                    threadLocalStore,
                    userLocalStore,
                    threadRemoteStore
                )
            }
        }
    }

    /**
     * Static builders exposed to Java through JvmStatic. Both forward their arguments unchanged
     * and in declared order to a single constructor, and get() uses them for branch 1 and the
     * fall-through case.
     */
    public companion object {
        @JvmStatic
        public fun createNotificationHandler(incrementalPendingIntentIdLocalStore: RequestCodeGenerator, androidTemplateNotificationDao: AndroidTemplateNotificationDao, destinationDao: DestinationDao, notificationChannelHelper: NotificationChannelHelper, pluralsHelper: PluralsHelper, notificationHelper: NotificationStyler, getUserProfileUseCase: ProfileGateway, notificationManagerCompat: NotificationPoster): NotificationDispatcher {
            return NotificationDispatcher(incrementalPendingIntentIdLocalStore, androidTemplateNotificationDao, destinationDao, notificationChannelHelper, pluralsHelper, notificationHelper, getUserProfileUseCase, notificationManagerCompat)
        }

        @JvmStatic
        public fun createThreadCoordinator(coroutineDispatcherProvider: CoroutineDispatcherProvider, anonymousUserPreferencesLocalStore: AnonymousUserPreferencesLocalStore, voteIncentiveLocalStore: VoteIncentiveLocalStore, localStore: ThreadLocalStore, userLocalStore: UserLocalStore, remoteStore: ThreadRemoteStore): ThreadRepository {
            return ThreadRepository(coroutineDispatcherProvider, anonymousUserPreferencesLocalStore, voteIncentiveLocalStore, localStore, userLocalStore, remoteStore)
        }
    }
}
