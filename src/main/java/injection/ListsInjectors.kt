/*
 * Builds, for each thread list screen class, a provider of a dagger injector factory whose
 * injector sets that screen's fields by hand. The internal overload reads the component's
 * Retrofit, database, dispatchers and child injector, and passes no ad unit. The public overload
 * takes the same things as lambdas, and the private injector helper pairs each class with a lambda
 * that receives the instance. No lambda runs while the map is built: api, database, dispatchers
 * and androidInjector are called only when a screen is injected. Local helpers such as
 * tabsViewModels also run again on every injection, so each screen gets its own new objects.
 */
package injection

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import app.adapter.AdapterFactory
import app.ads.display.ListAdSlots
import app.api.ThreadApi
import app.bridge.Bridge
import app.command.GlobalCommandHandlerFactory
import app.comments.AuthenticatedUserStore
import app.core.ImageLoaderFactory
import app.coroutines.CoroutineDispatcherProvider
import app.delegates.CommonFactory
import app.delegates.factory.ContentDelegateFactory
import app.delegates.factory.ItemDelegateFactory
import app.effect2.FeedbackViewModel
import app.exploration.ExplorationViewModel
import app.imagerequest.ImageRequestProviderFactory
import app.listfactory.ListDelegateFactory
import app.mascot.MascotcardViewModel
import app.pinned.data.PinnedThreadDataSource
import app.pinned.data.PinnedThreadRepositoryImpl
import app.postthread.PostThreadViewModel
import app.pricecomparison.ProductDelegateFactory
import app.thread.ThreadStore
import app.threadlist.GroupTabsFragment
import app.threadlist.ListTabsFragment
import app.threadlist.StateViewModel
import app.threadlist.ThreadListFragment
import app.threadlist.ThreadListViewModelFactory
import app.usecase.MascotcardDataSource
import app.usecase.MascotcardRepository
import app.usecase.MascotcardUseCase
import appinfo.AppInstanceInfoCache
import cache.ConfigHolderAlt
import com.facebook.a_2
import com.facebook.e_2
import com.facebook.f_2
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity
import com.pelnono.database.PepperDatabase
import com.pelnono.presentation.exploration.ExplorationThreadListActivity
import com.pelnono.presentation.home.HomeFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import events.EventsViewModel
import explorationsupport.ExplorationThreadListViewModelFactory
import filter.Filters
import javax.inject.Provider
import mapper.OptionsMapper
import preferences.UserPreferences
import repositories.VotingRepository
import screenstate.ScreenStateViewModel
import threads.ThreadViewModel
import usecase.FetchUseCase
import viewmodel.InsetsHelper
import viewmodel.ViewModelFactory

/** What the component gives the thread lists: the thread API's client, the database, the dispatchers. */
internal fun listsInjectors(component: AppComponent): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = listsInjectors(
    component.application, { component.retrofit.get().create(ThreadApi::class.java) }, component.pepperDatabase::get,
    component.coroutineDispatcherProvider::get, null, { component.androidInjector },
)

/**
 * The injectors of the home screen, the discussion and feedback lists and their thread lists; [api] is the thread API's
 * client, [adUnitId] the ad cards' unit (none without one), [androidInjector] injects the lists' children.
 */
fun listsInjectors(
    application: Application, api: () -> ThreadApi, database: () -> PepperDatabase, dispatchers: () -> CoroutineDispatcherProvider,
    adUnitId: String?, androidInjector: () -> DispatchingAndroidInjector<Any>,
): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> {
    // Builds a new cache on each call, over the private shared preferences file named by
    // AuthenticatedUserStore.PREFERENCES_NAME. A caller that needs one cache in two places must
    // keep the result, as the thread list injection below does.
    fun appInstanceInfoCache() = AppInstanceInfoCache(
        AuthenticatedUserStore(application.getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE)))
    // Each call asks database() again and wraps its pinned thread DAO in a new data source and
    // repository, so two calls give two separate repositories.
    fun pinnedThreads() = PinnedThreadRepositoryImpl(PinnedThreadDataSource(database().pinnedThreadDao()))
    /** The view models of the discussion and feedback list screens and their tabs. */
    fun tabsViewModels() = InsetsHelper(ViewModelFactory(mapOf(
        StateViewModel::class.java to Provider<ViewModel> { StateViewModel(dispatchers(), ConfigHolderAlt(null)) },
        MascotcardViewModel::class.java to Provider<ViewModel> { MascotcardViewModel(MascotcardUseCase(MascotcardRepository(MascotcardDataSource()))) },
        FeedbackViewModel::class.java to Provider<ViewModel> { FeedbackViewModel() })))
    // Keys are the exact classes that injector<T> returns. If a class were listed twice, only its
    // last pair would stay, because mapOf lets a later key overwrite an earlier one.
    return mapOf(
        injector<DiscussionThreadsActivity> {
            // androidInjector() is read at injection time, so the internal overload hands over
            // whatever component.androidInjector holds at that moment.
            it.threadComponent = androidInjector()
            // Each call makes a fresh factory, so the two list activities and the two tab
            // fragments never share a view model factory instance.
            it.viewModelFactory = tabsViewModels()
        },
        injector<FeedbackThreadsActivity> {
            it.threadComponent = androidInjector()
            it.viewModelFactory = tabsViewModels()
        },
        injector<ExplorationThreadListActivity> {
            it.androidInjector = androidInjector()
            it.explorationThreadListViewModelFactory = ExplorationThreadListViewModelFactory { null }
            // Maps only ScreenStateViewModel and EventsViewModel, and each Provider builds a new
            // view model every time it is called.
            it.viewModelFactory = ViewModelFactory(mapOf(ScreenStateViewModel::class.java to Provider { ScreenStateViewModel() },
                EventsViewModel::class.java to Provider { EventsViewModel() }))
            // The tracker is an anonymous object that overrides nothing, so every member it has
            // comes from tracking.Tracker's own defaults.
            it.imageLoaderFactory = ImageLoaderFactory(); it.activityBridge = Bridge(); it.tracker = object : tracking.Tracker {}
            it.imageForExplorationBuilder = e_2()
        },
        injector<GroupTabsFragment> { it.tabHelper = tabsViewModels() },
        injector<ListTabsFragment> { it.tabHelper = tabsViewModels() },
        injector<HomeFragment> {
            // The home screen's factory maps only ThreadViewModel and PostThreadViewModel. Unlike
            // the thread list, it gets no thread API or dispatchers here.
            it.viewModelFactory = ViewModelFactory(mapOf(ThreadViewModel::class.java to Provider { ThreadViewModel() },
                PostThreadViewModel::class.java to Provider { PostThreadViewModel() }))
            it.globalCommandHandlerFactory = GlobalCommandHandlerFactory()
            // Each home screen injection builds its own cache and its own Bridge.
            it.appInstanceInfoCache = appInstanceInfoCache(); it.activityBridge = Bridge()
        },
        injector<ThreadListFragment> { fragment -> fragment.apply {
            // Read once per injection, so the voting repository, the fetch use case and the thread
            // store below all hold the same client object.
            val api = api()
            // Kept in a local so that the fetch use case and the fragment's own field, set further
            // down with this., share one cache.
            val appInstanceInfoCache = appInstanceInfoCache()
            // Every adapter delegate factory field gets a new object of the type shown. Several of
            // these use the same class built with a different integer, and that integer is passed
            // through as given. Each line's argument therefore belongs to its field and must move
            // with it.
            dealOrVoucherAdapterDelegateFactory = f_2(11); discussionAdapterDelegateFactory = a_2(12)
            feedbackAdapterDelegateFactory = e_2(12); listBannerRegularAdapterDelegateFactory = CommonFactory()
            listBannerIconAndTitleAdapterDelegateFactory = CommonFactory(); listBannerEventPromotionAdapterDelegateFactory = ContentDelegateFactory()
            listBannerSponsoredTagAdapterDelegateFactory = ContentDelegateFactory(); listBannerSponsoredAdditionalInfoAdapterDelegate = ItemDelegateFactory()
            listBannerPriceComparisonAdapterDelegateFactory = ContentDelegateFactory(); listBannerIconTitleAndDescriptionAdapterDelegateFactory = ItemDelegateFactory()
            priceComparisonProductAdapterDelegate = ProductDelegateFactory(); dealOrVoucherPlaceholderAdapterDelegateFactory = a_2(9)
            discussionPlaceholderAdapterDelegateFactory = e_2(9); feedbackPlaceholderAdapterDelegateFactory = f_2(9)
            sponsoredThreadPlaceholderAdapterDelegateFactory = f_2(23); sponsoredDealAdapterDelegateFactory = f_2(22)
            sponsoredDiscussionAdapterDelegateFactory = a_2(23); sponsoredFeedbackAdapterDelegateFactory = e_2(23)
            timeFrameSelectorAdapterDelegateFactory = f_2(17); voucherTicketAdapterDelegateFactory = e_2(13)
            voucherTicketPlaceholderAdapterDelegateFactory = a_2(11); adsAdapterDelegateFactory = ContentDelegateFactory()
            cookieBannerAdapterDelegateFactory = f_2(12); draraLixPlaceholderAdapterDelegateFactory = ContentDelegateFactory()
            draraLixAdapterDelegateFactory = ItemDelegateFactory(); horizontalListAdapterDelegateFactory = ListDelegateFactory()
            searchResultCountAdapterDelegateFactory = a_2(13)
            // ExplorationViewModel is the only class mapped by this fragment's plain view model
            // factory; the thread list's own view model comes from the factory on the next line.
            viewModelFactory = ViewModelFactory(mapOf(ExplorationViewModel::class.java to Provider { ExplorationViewModel() }))
            // Arguments are passed by position. pinnedThreads() is called twice, so FetchUseCase
            // and the last argument hold different repository instances, each over its own
            // database() lookup. ListAdSlots gets adUnitId exactly as passed, which is null when
            // the internal overload is used.
            threadListViewModelFactory = ThreadListViewModelFactory(
                application, dispatchers(), VotingRepository(api),
                FetchUseCase(api, pinnedThreads(), appInstanceInfoCache),
                ThreadStore(api), ListAdSlots(adUnitId), Filters(), UserPreferences(), OptionsMapper(), pinnedThreads(),
            )
            threadSuggestionAdapterDelegateFactory = ContentDelegateFactory()
            // These are three separate Bridge objects, one per field.
            // emptyViewAdapterDelegateFactory is typed to accept a Bridge.
            activityBridge = Bridge(); threadBridge = Bridge(); emptyViewAdapterDelegateFactory = Bridge()
            globalCommandHandlerFactory = GlobalCommandHandlerFactory()
            // The this. is needed because the local val appInstanceInfoCache shadows the
            // fragment's property. Without it, the line would assign to the read-only local and
            // would not compile.
            this.appInstanceInfoCache = appInstanceInfoCache
            imageRequestProviderFactory = ImageRequestProviderFactory()
            placeholderSuggestionAdapterDelegateFactory = ItemDelegateFactory()
            twoLinesAndAnImageSuggestionAdapterDelegateFactory = CommonFactory(); dateFormatterFactory = CommonFactory()
            imageLoaderFactory = ImageLoaderFactory(); adapterFactory = AdapterFactory()
            // The apply block returns the fragment, but the injector's lambda type returns Unit,
            // so that value is discarded.
            footerAdapterDelegateFactory = ListDelegateFactory()
        } },
    )
}

/** The injector of [T]'s instances: [inject] sets their fields. */
private inline fun <reified T : Any> injector(crossinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
    T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector { instance -> inject(instance) } } }
