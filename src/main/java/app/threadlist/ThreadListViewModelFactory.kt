package app.threadlist

import adapter.UniqueIdProvider
import app.adapter4.ObjectAdapter
import app.adapter4.PathDataHolder
import analytics.AnalyticsDispatcher
import androidx.appcompat.widget.A1_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import banner.C40Encoder
import app.bridge.AdapterDelegate
import cache.ContentFilter
import com.facebook.a_2
import app.consent.ui.UiComponentFactory
import app.core.CommentRemoteStoreImpl
import app.coroutines.CoroutineDispatcherProvider
import app.injection.MultiAdapter
import app.injection.MultiDelegate
import app.feed.viewholder.EditDraraLixActivityResultHandler
import app.comments.KeywordSearchRepository
import legacyanalytics.DeprecatedAnalyticsHelper
import listing.ListingFactory
import listing.ListingSource
import app.network.NetworkMonitor
import pipeline.PipelineHelper
import sponsored.NavigationCookieHandler
import sponsoredcontent.SponsoredHelper
import tracking.TrackingHelper
import app.userprofile.EnableFlagUseCase
import viewcontent.ViewContentHelper
import viewmodel.ViewModelCreator
import app.core3.Worker

/**
 * Holds every dependency of ThreadListViewModel and passes each one through unchanged. Every
 * create call builds a new view model that shares these same instances; only the saved-state
 * handle differs between calls.
 */
class ThreadListViewModelFactory(
    private val uniqueIdProvider: UniqueIdProvider,
    private val commentRemoteStore: CommentRemoteStoreImpl,
    private val objectAdapter: ObjectAdapter,
    private val pathDataHolder: PathDataHolder,
    private val keywordSearchRepository: KeywordSearchRepository,
    private val uiComponentFactory: UiComponentFactory,
    private val worker: Worker,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val multiDelegate: MultiDelegate,
    private val multiAdapter: MultiAdapter,
    private val adapterDelegate: AdapterDelegate,
    private val analyticsDispatcher: AnalyticsDispatcher,
    private val appCompatWidget: A1_2,
    private val deprecatedAnalyticsHelper: DeprecatedAnalyticsHelper,
    private val facebookHelper: a_2,
    private val pipelineHelper: PipelineHelper,
    private val networkMonitor: NetworkMonitor,
    private val listingSource: ListingSource,
    private val listingFactory: ListingFactory,
    private val trackingHelper: TrackingHelper,
    private val contentFilter: ContentFilter,
    private val c40Encoder: C40Encoder,
    private val navigationCookieHandler: NavigationCookieHandler,
    private val sponsoredHelper: SponsoredHelper,
    private val editDraraLixActivityResultHandler: EditDraraLixActivityResultHandler,
    private val viewContentHelper: ViewContentHelper,
    private val enableFlagUseCase: EnableFlagUseCase,
) : ViewModelCreator {
    /**
     * The handle passed in becomes the new view model's savedStateHandle. Nothing else is taken
     * from the caller.
     */
    override fun create(savedStateHandle: k0_2): t0_2 {
        // Arguments are passed by name, so their order need not match the view model's
        // constructor. A new dependency needs both a constructor parameter above and a named
        // argument here.
        return ThreadListViewModel(
            savedStateHandle = savedStateHandle,
            coroutineDispatcherProvider = coroutineDispatcherProvider,
            uiComponentFactory = uiComponentFactory,
            appCompatWidget = appCompatWidget,
            objectAdapter = objectAdapter,
            commentRemoteStore = commentRemoteStore,
            analyticsDispatcher = analyticsDispatcher,
            contentFilter = contentFilter,
            viewContentHelper = viewContentHelper,
            networkMonitor = networkMonitor,
            navigationCookieHandler = navigationCookieHandler,
            listingSource = listingSource,
            listingFactory = listingFactory,
            multiAdapter = multiAdapter,
            facebookHelper = facebookHelper,
            adapterDelegate = adapterDelegate,
            pipelineHelper = pipelineHelper,
            pathDataHolder = pathDataHolder,
            keywordSearchRepository = keywordSearchRepository,
            editDraraLixActivityResultHandler = editDraraLixActivityResultHandler,
            sponsoredHelper = sponsoredHelper,
            multiDelegate = multiDelegate,
            worker = worker,
            enableFlagUseCase = enableFlagUseCase,
            trackingHelper = trackingHelper,
            deprecatedAnalyticsHelper = deprecatedAnalyticsHelper,
            uniqueIdProvider = uniqueIdProvider,
            c40Encoder = c40Encoder
        )
    }
}
