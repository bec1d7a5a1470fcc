package app.threadlist

import android.app.Application
import android.content.Context
import apiserver.ApiServer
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
import app.exploration.ExplorationViewModel
import app.imagerequest.ImageRequestProviderFactory
import app.listfactory.ListDelegateFactory
import app.pinned.data.PinnedThreadDataSource
import app.pinned.data.PinnedThreadRepositoryImpl
import app.pricecomparison.ProductDelegateFactory
import app.thread.ThreadStore
import app.postthread.PostThreadViewModel
import com.pelnono.presentation.home.HomeFragment
import threads.ThreadViewModel
import appinfo.AppInstanceInfoCache
import auth.UserAccessToken
import com.facebook.a_2
import com.facebook.e_2
import com.facebook.f_2
import com.pelnono.database.PepperDatabase
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import filter.Filters
import javax.inject.Provider
import mapper.OptionsMapper
import okhttp3.OkHttpClient
import pepper.models.AuthenticatedUser
import preferences.UserPreferences
import repositories.VotingRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import usecase.FetchUseCase
import viewmodel.ViewModelFactory
import viewmodel.InsetsHelper
import androidx.lifecycle.ViewModel
import app.effect2.FeedbackViewModel
import app.mascot.MascotcardViewModel
import app.usecase.MascotcardDataSource
import app.usecase.MascotcardRepository
import app.usecase.MascotcardUseCase
import cache.ConfigHolderAlt
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import dagger.android.DispatchingAndroidInjector_Factory

/**
 * Stands for the app's component until it injects the thread lists: gives them the thread API's
 * client, whose calls go to the stand-in server, and the app's database.
 */
class ListsTestApplication : Application(), HasAndroidInjector {
    val database: PepperDatabase by lazy { PepperDatabase.build(this) }
    lateinit var store: AuthenticatedUserStore
    lateinit var api: ThreadApi
    /** The ad cards' unit; none unless a test sets one before the list opens. */
    var adUnitId: String? = null

    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector<Any> {
        if (it is ThreadListFragment) inject(it)
        if (it is DiscussionThreadsActivity) it.apply {
            threadComponent = DispatchingAndroidInjector_Factory.newInstance(listOf(GroupTabsFragment::class.java, ThreadListFragment::class.java)
                .associateWith { Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { this@ListsTestApplication.androidInjector() } } }, emptyMap())
            viewModelFactory = tabsViewModels()
        }
        if (it is GroupTabsFragment) it.tabHelper = tabsViewModels()
        if (it is HomeFragment) it.apply {
            viewModelFactory = ViewModelFactory(mapOf(ThreadViewModel::class.java to Provider { ThreadViewModel() },
                PostThreadViewModel::class.java to Provider { PostThreadViewModel() }))
            globalCommandHandlerFactory = GlobalCommandHandlerFactory()
            appInstanceInfoCache = AppInstanceInfoCache(store); activityBridge = Bridge()
        }
    }

    /** The view models of the discussion list screen and its tabs. */
    private fun tabsViewModels() = InsetsHelper(ViewModelFactory(mapOf(
        StateViewModel::class.java to Provider<ViewModel> { StateViewModel(CoroutineDispatcherProvider(), ConfigHolderAlt(null)) },
        MascotcardViewModel::class.java to Provider<ViewModel> { MascotcardViewModel(MascotcardUseCase(MascotcardRepository(MascotcardDataSource()))) },
        FeedbackViewModel::class.java to Provider<ViewModel> { FeedbackViewModel() })))

    private fun inject(fragment: ThreadListFragment) {
        val dispatchers = CoroutineDispatcherProvider()
        val appInstanceInfoCache = AppInstanceInfoCache(store)
        val threadStore = ThreadStore(api)
        fragment.apply {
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
            viewModelFactory = ViewModelFactory(mapOf(ExplorationViewModel::class.java to Provider { ExplorationViewModel() }))
            threadListViewModelFactory = ThreadListViewModelFactory(
                this@ListsTestApplication, dispatchers, VotingRepository(api),
                FetchUseCase(api, PinnedThreadRepositoryImpl(PinnedThreadDataSource(database.pinnedThreadDao())), appInstanceInfoCache),
                threadStore, ListAdSlots(adUnitId), Filters(), UserPreferences(), OptionsMapper(),
                PinnedThreadRepositoryImpl(PinnedThreadDataSource(database.pinnedThreadDao())),
            )
            threadSuggestionAdapterDelegateFactory = ContentDelegateFactory()
            activityBridge = Bridge(); threadBridge = Bridge(); emptyViewAdapterDelegateFactory = Bridge()
            globalCommandHandlerFactory = GlobalCommandHandlerFactory()
            this.appInstanceInfoCache = appInstanceInfoCache
            imageRequestProviderFactory = ImageRequestProviderFactory()
            placeholderSuggestionAdapterDelegateFactory = ItemDelegateFactory()
            twoLinesAndAnImageSuggestionAdapterDelegateFactory = CommonFactory(); dateFormatterFactory = CommonFactory()
            imageLoaderFactory = ImageLoaderFactory(); adapterFactory = AdapterFactory()
            footerAdapterDelegateFactory = ListDelegateFactory()
        }
    }

    /** Points the client at [server]; with [user], that user is signed in with a session of the server. */
    fun connect(server: ApiServer, user: apiserver.User? = null) {
        store = AuthenticatedUserStore(getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
        if (user != null) {
            val session = server.state.openSession(user)
            store.save(AuthenticatedUser(user.id, user.username, user.email, null, null, false, true, true, true, false), UserAccessToken(session.token, session.secret))
        }
        // Stands for the request signing of the app's client: the server reads the session's token.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = store.accessToken()?.token ?: return@addInterceptor chain.proceed(chain.request())
            chain.proceed(chain.request().newBuilder().header("Authorization", "OAuth oauth_token=\"$token\"").build())
        }.build()
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        api = Retrofit.Builder().baseUrl(server.start()).client(client).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            .create(ThreadApi::class.java)
    }
}
