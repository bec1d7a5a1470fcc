/*
 * Builds services, stores, handlers and view-model factories from the dependencies passed in as
 * arguments. The static methods in the companion each build one object, mostly by passing their
 * arguments straight to a constructor. Nothing here keeps state or caches a result, so how long a
 * result lives is up to whoever calls these methods. Several return types match parameters of
 * other methods here: BuildConfig feeds provideStateHolder, StateHolder feeds
 * provideScopedViewModel, and PepperSession, MultiDelegate, DraraLixTracker and A1_2 feed
 * provideThreadListViewModelFactory. Some types have two providers with different argument lists,
 * so callers pick by method.
 */
package app.injection.factory

import android.content.Context
import androidx.appcompat.widget.A1_2
import app.abz.ABZUseCase
import app.adapter4.ObjectAdapter
import app.adapter4.PathDataHolder
import app.alerts.DraraLixSettings
import app.analytics.LiveDataSlot
import app.injection.MultiDelegate
import auth.AuthService
import banner.C40Encoder
import app.bridge.AdapterDelegate
import cache.ContentFilter
import globalcommand.GlobalCommandHandler
import app.core.CommentRemoteStoreImpl
import app.di4.DependencyContainer
import appcompat.AppComponent
import app.core.BuildConfig
import app.dispatch3.ComponentHolder
import app.dispatch3.MultiTypeHandler
import app.coroutines.CoroutineDispatcherProvider
import app.evranor.EvraNorScheduler
import app.data.DataBundle
import analytics.AnalyticsDispatcher
import app.userprofile.AuthStore
import app.userprofile.EnableFlagUseCase
import app.userprofile.DraraLixStore
import app.userprofile.ProfileGateway
import app.feature.ThreadAppBarUseCase
import app.feed.viewholder.EditDraraLixActivityResultHandler
import group.GroupSourceFactory
import adapter.UniqueIdProvider
import app.links.DelegatingHandler
import app.database2.ThreadDao
import app.lorlaza.VoteConfigReader
import app.network.NetworkMonitor
import legacyanalytics.DeprecatedAnalyticsHelper
import app.onboarding.OnboardingStarter
import app.pepper.PepperSession
import app.pepper.PepperStore
import app.pipeline.PipelineComponent
import forum.comment.FeedStore
import forum.comment.SearchRepository
import app.searchsuggest.SearchSuggestionsAnalyticsHelper
import app.ui.thread.ServiceModule
import app.session.SessionRequest
import app.settings.PrimarySettings
import app.settings.SearchSettings
import app.settings.TertiarySettings
import sponsored.FetchSponsoredThreadUseCase
import sponsored.NavigationCookieHandler
import app.state.StateHolder
import app.store.StoreSettings
import app.thread.ThreadRepository
import app.thread.ThreadStore
import app.threadlist.ThreadListViewModelFactory
import app.tracker.DraraLixTracker
import app.tracking.TrackerFactory
import app.consent.ui.UiComponentFactory
import app.main.ScopedViewModel
import dagger.internal.Factory
import kotlinx.coroutines.CoroutineScope

/**
 * The class is abstract and defines no get() of its own, so Factory's get() is left to subclasses;
 * the companion's methods need no instance.
 */
abstract class ServiceFactories : Factory<Any> {

    companion object {

        @JvmStatic
        fun provideBuildConfig(applicationBuildType: String, applicationFlavor: String): BuildConfig {
            // Build type goes first and flavor second; both are String, so swapping them at a call
            // site still compiles and only reading the call catches it.
            return BuildConfig(
                applicationBuildType,
                applicationFlavor,
            )
        }

        @JvmStatic
        fun providePepperSession(authService: AuthService, threadRepository: ThreadRepository, threadLocalStore: ThreadStore, pepperAnalyticsDispatcher: AnalyticsDispatcher): PepperSession {
            // Arguments reach PepperSession in declaration order; the result's type matches the
            // pepperSession parameter of provideThreadListViewModelFactory.
            return PepperSession(
                authService,
                threadRepository,
                threadLocalStore,
                pepperAnalyticsDispatcher,
            )
        }

        @JvmStatic
        fun provideStateHolder(
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            buildConfig: BuildConfig,
            abzUseCase: ABZUseCase,
            adapterDelegate: AdapterDelegate,
            appComponent: AppComponent,
            dataBundle: DataBundle,
        ): StateHolder {
            // The holder is built empty and filled inside apply, and it is returned only after all
            // six assignments have run.
            return StateHolder().apply {
                this.dispatcherProvider = coroutineDispatcherProvider
                // The numbered slots accept unrelated types: here secondDependency holds the
                // BuildConfig, while provideSearchStateHolder puts a UiComponentFactory in the
                // same slot, so code reading a slot must know which method filled the holder.
                this.secondDependency = buildConfig
                this.thirdDependency = abzUseCase
                this.fourthDependency = adapterDelegate
                this.fifthDependency = appComponent
                this.sixthDependency = dataBundle
            }
        }

        @JvmStatic
        fun provideScopedViewModel(
            coroutineScope: CoroutineScope,
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            appComponent: AppComponent,
            stateHolder: StateHolder,
            abzUseCase: ABZUseCase,
            topAppBarUseCase: ThreadAppBarUseCase,
            onboardingStarter: OnboardingStarter,
            pipeline: PipelineComponent,
        ): ScopedViewModel {
            // ScopedViewModel is also built in provideFeedViewModel from a different set of eight
            // arguments; this list starts with a CoroutineScope and includes the StateHolder type
            // that provideStateHolder returns.
            return ScopedViewModel(
                coroutineScope,
                coroutineDispatcherProvider,
                appComponent,
                stateHolder,
                abzUseCase,
                topAppBarUseCase,
                onboardingStarter,
                pipeline,
            )
        }

        @JvmStatic
        fun provideCommentRemoteStore(
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            groupSourceFactory: GroupSourceFactory,
            adapter: ObjectAdapter,
            analyticsDispatcher: AnalyticsDispatcher,
            uniqueIdProvider: UniqueIdProvider,
        ): CommentRemoteStoreImpl {
            // One of two ways to get a CommentRemoteStoreImpl; provideSponsoredCommentRemoteStore
            // builds the same type from a Context, BuildConfig and FetchSponsoredThreadUseCase
            // instead.
            return CommentRemoteStoreImpl(
                coroutineDispatcherProvider,
                groupSourceFactory,
                adapter,
                analyticsDispatcher,
                uniqueIdProvider,
            )
        }

        @JvmStatic
        fun provideSearchStateHolder(
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            uiComponentFactory: UiComponentFactory,
            searchRepository: SearchRepository,
            searchSettings: SearchSettings,
            c40Encoder: C40Encoder,
            analyticsDispatcher: AnalyticsDispatcher,
        ): StateHolder {
            // Same slot filling as provideStateHolder but with other inputs: dispatcherProvider is
            // the only slot holding the same type in both, e.g. thirdDependency is the
            // SearchRepository here and the ABZUseCase there.
            return StateHolder().apply {
                this.dispatcherProvider = coroutineDispatcherProvider
                this.secondDependency = uiComponentFactory
                this.thirdDependency = searchRepository
                this.fourthDependency = searchSettings
                this.fifthDependency = c40Encoder
                this.sixthDependency = analyticsDispatcher
            }
        }

        @JvmStatic
        fun provideDependencyContainer(
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            handler: DelegatingHandler,
            uniqueIdProvider: UniqueIdProvider,
            uiComponentFactory: UiComponentFactory,
            analyticsDispatcher: AnalyticsDispatcher,
            c40Encoder: C40Encoder,
        ): DependencyContainer {
            // One of two DependencyContainer builds; this one takes a DelegatingHandler and
            // UniqueIdProvider with the dispatcher provider first.
            return DependencyContainer(
                coroutineDispatcherProvider,
                handler,
                uniqueIdProvider,
                uiComponentFactory,
                analyticsDispatcher,
                c40Encoder,
            )
        }

        @JvmStatic
        fun provideFeedViewModel(
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            profileGateway: ProfileGateway,
            navigationCookieHandler: NavigationCookieHandler,
            feedStore: FeedStore,
            primarySettings: PrimarySettings,
            secondarySettings: PrimarySettings,
            tertiarySettings: TertiarySettings,
            analyticsDispatcher: AnalyticsDispatcher,
        ): ScopedViewModel {
            // primarySettings and secondarySettings are both PrimarySettings, so the compiler
            // cannot tell them apart; their positions here alone decide which fills the fifth and
            // which the sixth argument.
            return ScopedViewModel(
                coroutineDispatcherProvider,
                profileGateway,
                navigationCookieHandler,
                feedStore,
                primarySettings,
                secondarySettings,
                tertiarySettings,
                analyticsDispatcher,
            )
        }

        @JvmStatic
        fun provideEvraNorScheduler(coroutineDispatcherProvider: CoroutineDispatcherProvider): EvraNorScheduler {
            // The second argument is fixed at 2, so every scheduler built through this method gets
            // that value and only the dispatcher provider varies.
            return EvraNorScheduler(coroutineDispatcherProvider, 2)
        }

        @JvmStatic
        fun provideSearchWidget(
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            profileGateway: ProfileGateway,
            tertiarySettings: TertiarySettings,
            searchSettings: SearchSettings,
            searchRepository: SearchRepository,
            c40Encoder: C40Encoder,
            analyticsDispatcher: AnalyticsDispatcher,
        ): A1_2 {
            // The seven arguments reach A1_2 in declaration order; the return type is what
            // provideThreadListViewModelFactory takes as searchWidget.
            return A1_2(
                coroutineDispatcherProvider,
                profileGateway,
                tertiarySettings,
                searchSettings,
                searchRepository,
                c40Encoder,
                analyticsDispatcher,
            )
        }

        @JvmStatic
        fun provideStoreDependencyContainer(
            uiComponentFactory: UiComponentFactory,
            c40Encoder: C40Encoder,
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            multiDelegate: MultiDelegate,
            storeSettings: StoreSettings,
            trackerFactory: TrackerFactory,
        ): DependencyContainer {
            // Unlike provideDependencyContainer, UiComponentFactory and C40Encoder come first here
            // and the dispatcher provider third, with MultiDelegate, StoreSettings and
            // TrackerFactory after.
            return DependencyContainer(
                uiComponentFactory,
                c40Encoder,
                coroutineDispatcherProvider,
                multiDelegate,
                storeSettings,
                trackerFactory,
            )
        }

        @JvmStatic
        fun provideSearchCommandHandler(
            coroutineDispatcher: CoroutineDispatcherProvider,
            uniqueIdProvider: UniqueIdProvider,
            uiComponentFactory: UiComponentFactory,
            analyticsDispatcher: AnalyticsDispatcher,
            searchSuggestionsAnalyticsHelper: SearchSuggestionsAnalyticsHelper,
            multiTypeHandler: MultiTypeHandler,
            liveDataSlot: LiveDataSlot,
        ): GlobalCommandHandler {
            // One of two GlobalCommandHandler builds; this one adds
            // SearchSuggestionsAnalyticsHelper, MultiTypeHandler and LiveDataSlot, while
            // provideDraraLixCommandHandler takes a ComponentHolder and DraraLixStore.
            return GlobalCommandHandler(
                coroutineDispatcher,
                uniqueIdProvider,
                uiComponentFactory,
                analyticsDispatcher,
                searchSuggestionsAnalyticsHelper,
                multiTypeHandler,
                liveDataSlot,
            )
        }

        @JvmStatic
        fun provideSponsoredCommentRemoteStore(
            context: Context,
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            buildConfig: BuildConfig,
            navigationCookieHandler: NavigationCookieHandler,
            fetchSponsoredThreadUseCase: FetchSponsoredThreadUseCase,
        ): CommentRemoteStoreImpl {
            // Unlike provideCommentRemoteStore this needs a Context and a BuildConfig, the type
            // returned by both provideBuildConfig and provideVoteIncentiveConfig.
            return CommentRemoteStoreImpl(
                context,
                coroutineDispatcherProvider,
                buildConfig,
                navigationCookieHandler,
                fetchSponsoredThreadUseCase,
            )
        }

        @JvmStatic
        fun provideFacebookFactory(coroutineDispatcherProvider: CoroutineDispatcherProvider): com.facebook.f_2 {
            return com.facebook.f_2(18)
        }

        @JvmStatic
        fun provideThreadListViewModelFactory(
            uniqueIdProvider: UniqueIdProvider,
            commentRemoteStore: CommentRemoteStoreImpl,
            objectAdapter: ObjectAdapter,
            pathDataHolder: PathDataHolder,
            serviceModule: ServiceModule,
            uiComponentFactory: UiComponentFactory,
            sessionRequest: SessionRequest,
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            multiDelegate: MultiDelegate,
            liveDataSlot: LiveDataSlot,
            adapterDelegate: AdapterDelegate,
            analyticsDispatcher: AnalyticsDispatcher,
            searchWidget: A1_2,
            deprecatedAnalyticsHelper: DeprecatedAnalyticsHelper,
            facebookComponent: com.facebook.a_2,
            pipeline: PipelineComponent,
            networkMonitor: NetworkMonitor,
            pepperSession: PepperSession,
            pepperStore: PepperStore,
            draraLixSettings: DraraLixSettings,
            contentFilter: ContentFilter,
            c40Encoder: C40Encoder,
            navigationCookieHandler: NavigationCookieHandler,
            storeSettings: StoreSettings,
            editDraraLixActivityResultHandler: EditDraraLixActivityResultHandler,
            draraLixTracker: DraraLixTracker,
            enableFlagUseCase: EnableFlagUseCase,
        ): ThreadListViewModelFactory {
            // All 27 arguments are forwarded in declaration order. No two share a type, so
            // swapping two fails to compile unless the constructor's parameter types are broader.
            // The CommentRemoteStoreImpl, A1_2, PepperSession, MultiDelegate and DraraLixTracker
            // types are each returned by a method in this class.
            return ThreadListViewModelFactory(
                uniqueIdProvider,
                commentRemoteStore,
                objectAdapter,
                pathDataHolder,
                serviceModule,
                uiComponentFactory,
                sessionRequest,
                coroutineDispatcherProvider,
                multiDelegate,
                liveDataSlot,
                adapterDelegate,
                analyticsDispatcher,
                searchWidget,
                deprecatedAnalyticsHelper,
                facebookComponent,
                pipeline,
                networkMonitor,
                pepperSession,
                pepperStore,
                draraLixSettings,
                contentFilter,
                c40Encoder,
                navigationCookieHandler,
                storeSettings,
                editDraraLixActivityResultHandler,
                draraLixTracker,
                enableFlagUseCase,
            )
        }

        @JvmStatic
        fun provideMultiDelegate(analyticsDispatcher: AnalyticsDispatcher): MultiDelegate {
            // The MultiDelegate type built here is taken by both provideStoreDependencyContainer
            // and provideThreadListViewModelFactory.
            return MultiDelegate(
                analyticsDispatcher,
            )
        }

        /**
         * Its result is the ComponentHolder that provideDraraLixCommandHandler takes as an
         * argument.
         */
        @JvmStatic
        fun provideComponentHolder(
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            authStore: AuthStore,
            uniqueIdProvider: UniqueIdProvider,
            uiComponentFactory: UiComponentFactory,
        ): ComponentHolder {
            return ComponentHolder(
                coroutineDispatcherProvider,
                authStore,
                uniqueIdProvider,
                uiComponentFactory,
            )
        }

        @JvmStatic
        fun provideDraraLixCommandHandler(
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            adapter: ObjectAdapter,
            c40Encoder: C40Encoder,
            componentHolder: ComponentHolder,
            analyticsDispatcher: AnalyticsDispatcher,
            uniqueIdProvider: UniqueIdProvider,
            draraLixStore: DraraLixStore,
        ): GlobalCommandHandler {
            // Because the ComponentHolder must exist before this runs, everything
            // provideComponentHolder needs, AuthStore included, is in effect also needed by this
            // handler.
            return GlobalCommandHandler(
                coroutineDispatcherProvider,
                adapter,
                c40Encoder,
                componentHolder,
                analyticsDispatcher,
                uniqueIdProvider,
                draraLixStore,
            )
        }

        @JvmStatic
        fun provideVoteIncentiveConfig(
            voteIncentiveLocalStore: ThreadDao,
            remoteConfigStore: VoteConfigReader,
        ): BuildConfig {
            // Builds a BuildConfig from a ThreadDao and a VoteConfigReader rather than the two
            // strings that provideBuildConfig uses, so this class has two unrelated ways of
            // filling the same type.
            return BuildConfig(
                voteIncentiveLocalStore,
                remoteConfigStore,
            )
        }

        @JvmStatic
        fun provideDraraLixTracker(
            authService: AuthService,
            threadRepository: ThreadRepository,
            pepperAnalyticsDispatcher: AnalyticsDispatcher,
        ): DraraLixTracker {
            // Shares AuthService, ThreadRepository and the analytics dispatcher with
            // providePepperSession but takes no ThreadStore; the result matches the
            // draraLixTracker parameter of provideThreadListViewModelFactory.
            return DraraLixTracker(
                authService,
                threadRepository,
                pepperAnalyticsDispatcher,
            )
        }
    }
}
