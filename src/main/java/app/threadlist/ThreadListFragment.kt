/*
 * Shows a scrollable list of threads, banners, ads, suggestions and placeholders, and routes user
 * actions to a ThreadListViewModel. onViewCreated builds one adapter delegate per display model
 * class, each wired to view model callbacks, and puts them in a single adapter. It then observes
 * the view model's commands, state and search filter bar state, plus events from a shared
 * ExplorationViewModel. The search filter bar is made of an item decoration, a ComposeView and a
 * scroll listener, which are added together and removed together while the swipe-refresh spinner
 * offset is adjusted to match. Lifecycle order matters: injection happens in onAttach, result
 * launchers are registered in onCreate, and viewModel and swipeRefreshLayoutDelegate exist only
 * after onViewCreated, which onResume and every click handler depend on.
 */
package app.threadlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.AdapterFactory
import app.adapter.delegates.AdapterDelegatesManager
import app.ads.display.AdPlacement
import app.ads.display.LargeAdModel as LargeAdDisplayModel
import app.ads.display.MediumAdModel as MediumAdDisplayModel
import app.ads.display.SmallAdModel as SmallAdDisplayModel
import app.adsize.AdSize
import app.bridge.Bridge
import app.bundle.getLongOrNull
import compat.getParcelableCompat
import app.callbacks.CommandCallbacks
import app.callbacks.StateCallbacks
import app.command.GlobalCommandHandlerFactory
import app.contracts.IntentResultContract
import appinfo.AppInstanceInfoCache
import app.core.DateFormatter
import app.core.ImageLoaderFactory
import core.ImageRequestProvider
import pepper.models.ExplorationSource as ThreadListSource
import app.delegate.LayoutAdapterDelegate
import app.delegate.SimpleItemAdapterDelegate
import app.delegate.common.ActionAdapterDelegate
import app.delegate.common.ImageAdapterDelegate
import app.delegates.CommonFactory
import app.delegates.factory.ContentDelegateFactory
import app.delegates.factory.ItemDelegateFactory
import app.search.filter3.SearchFilterDisplayModel
import app.exploration.ExplorationViewModel
import app.effect2.FeedbackViewModel
import com.pelnono.presentation.base.ResumedLifecycleOwner
import app.display.model.EventBannerThreadSuggestions as EventBannerSuggestionsDisplayModel
import app.exploration.model.ExplorationClickEvent
import app.display.model.DraraLixSuggestionList as DraraLixSuggestionsDisplayModel
import app.threadlist.ViewModelActions
import app.imagerequest.ImageRequestProviderFactory
import app.ui.compose.applyWindowInsetsPadding as applyInsetsPadding
import app.draralix.DraraLixCallbacks
import dagger.android.support.AndroidSupportInjection as AppUtils
import app.kit.isDefault
import fragment.DelegatingRecyclerFragment
import app.list.DelegatingRecyclerFragmentCallbacks
import app.list.state.EndOfListFooter
import app.list.state.ErrorFooter
import app.list.state.ErrorState
import app.list.state.LoadingFooter
import app.list.state.NoResultsState
import app.list.state.NoThreadsState
import app.list.state.OfflineState
import app.listbanner.model.EventPromotionAdapterDelegate
import app.listbanner.model.EventPromotion as EventPromotionListBannerDisplayModel
import app.listbanner.model.IconAndTitle as IconAndTitleListBannerDisplayModel
import app.listbanner.model.IconTitleAndDescription as IconTitleAndDescriptionListBannerDisplayModel
import app.listbanner.model.ListBannerAdapterDelegate
import app.listbanner.model.PriceComparison as PriceComparisonListBannerDisplayModel
import app.listbanner.model.Regular as RegularListBannerDisplayModel
import app.listbanner.sponsored.SponsoredTagAdapterDelegate
import app.listfactory.ListDelegateFactory
import app.listtype.HorizontalListType
import app.listui.applyListDefaults
import app.model.DealSuggestionDisplayModel
import app.model.DiscussionSuggestionDisplayModel
import app.threaddetail.display.DraraLixDisplayModel
import app.model.KeywordAlertPlaceholderDisplayModel
import app.model.PlaceholderSuggestionDisplayModel
import app.model.TwoLinesAndAnImageSuggestionDisplayModel
import app.pricecomparison.ProductDelegateFactory
import app.refresh.SwipeRefreshLayoutDelegate
import app.result.EdgeSide
import app.result.TDivider
import app.sponsored.ActiveSponsoredDealDisplayModel
import app.sponsored.CompositeItemAdapterDelegate
import app.sponsored.ExpiredSponsoredDealDisplayModel
import app.sponsored.SponsoredDiscussionDisplayModel
import app.sponsored.SponsoredFeedbackDisplayModel
import app.sponsored.SponsoredThreadPlaceholderDisplayModel
import app.suggestion.PlaceholderSuggestionAdapterDelegate
import app.thread.model.ActiveDealOrVoucherDisplayModel
import app.thread.model.ActiveVoucherTicketDisplayModel
import app.thread.model.CookieBannerDisplayModel
import app.thread.model.DealOrVoucherPlaceholderDisplayModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel.Discussion as DiscussionDisplayModel
import app.thread.model.DiscussionPlaceholderDisplayModel
import app.thread.model.ExpiredDealOrVoucherDisplayModel
import app.thread.model.ExpiredVoucherTicketDisplayModel
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel.Feedback as FeedbackDisplayModel
import app.thread.model.FeedbackPlaceholderDisplayModel
import app.thread.model.SearchResultCountDisplayModel
import app.thread.model.VoucherTicketPlaceholderDisplayModel
import app.alviria.DiscussionAdapterDelegate
import app.alviria.AlviRiaAdapterDelegate
import app.alviria.AlviRiaState
import app.alviria.ThreadCardDelegates
import app.alviria.DealAdapterDelegate
import app.threadlist.ThreadListViewModelCallbacks
import app.threadlist.ThreadListViewModelCallbacks as AlviRiaCallbacks
import app.threadlist.ThreadListViewModelCallbacks as ViewModelItemCallbacks
import app.threadlist.ActivityStoreProvider4 as ActivityViewModelProducers
import app.threadlist.ViewModelLambda as ThreadListProducers
import app.threadlist.ResultListeners as ThreadListCallbacks
import app.threadlist.RefreshOnStartObserver as GoToThreadObserver
import app.threadlist.ActivityResultHandler as ActivityResultCallbacks
import app.alviria.delegate.CallbacksAdapterDelegate
import app.timeframe.TimeFrameSelectorDisplayModel
import app.ui.getFirstItemDecoration
import app.viewmodel.AssistedViewModelFactory
import viewmodel.ViewModelFactory
import com.facebook.a_2
import shortcut.reportListShortcutUsed
import com.facebook.e_2
import com.facebook.f_2
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.apps.android.app.activity.SearchFiltersActivity as SearchFilterActivity
import com.pelnono.presentation.thread.ThreadType
import java.util.EnumSet
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The layout id passed to DelegatingRecyclerFragment supplies the RecyclerView that
 * requireRecyclerView returns throughout this class. Its searchContainer FrameLayout hosts the
 * filter bar, and the layout also holds the SwipeRefreshLayout that onViewCreated looks up.
 */
class ThreadListFragment : DelegatingRecyclerFragment(R.layout.thread_list_fragment),
    TDivider,
    DelegatingRecyclerFragmentCallbacks {

    /**
     * Like most injected factories below, this one is only read in onViewCreated just before the
     * matching delegate is constructed directly; the delegate is not created through the factory.
     */
    @Inject lateinit var dealOrVoucherAdapterDelegateFactory: f_2
    @Inject lateinit var discussionAdapterDelegateFactory: a_2
    @Inject lateinit var feedbackAdapterDelegateFactory: e_2

    @Inject lateinit var listBannerRegularAdapterDelegateFactory: CommonFactory
    @Inject lateinit var listBannerIconAndTitleAdapterDelegateFactory: CommonFactory
    @Inject lateinit var listBannerEventPromotionAdapterDelegateFactory: ContentDelegateFactory
    @Inject lateinit var listBannerSponsoredTagAdapterDelegateFactory: ContentDelegateFactory
    @Inject lateinit var listBannerSponsoredAdditionalInfoAdapterDelegate: ItemDelegateFactory
    @Inject lateinit var listBannerPriceComparisonAdapterDelegateFactory: ContentDelegateFactory
    @Inject lateinit var listBannerIconTitleAndDescriptionAdapterDelegateFactory: ItemDelegateFactory
    @Inject lateinit var priceComparisonProductAdapterDelegate: ProductDelegateFactory

    @Inject lateinit var dealOrVoucherPlaceholderAdapterDelegateFactory: a_2
    @Inject lateinit var discussionPlaceholderAdapterDelegateFactory: e_2
    @Inject lateinit var feedbackPlaceholderAdapterDelegateFactory: f_2
    @Inject lateinit var sponsoredThreadPlaceholderAdapterDelegateFactory: f_2
    @Inject lateinit var sponsoredDealAdapterDelegateFactory: f_2
    @Inject lateinit var sponsoredDiscussionAdapterDelegateFactory: a_2
    @Inject lateinit var sponsoredFeedbackAdapterDelegateFactory: e_2
    @Inject lateinit var timeFrameSelectorAdapterDelegateFactory: f_2
    @Inject lateinit var voucherTicketAdapterDelegateFactory: e_2
    @Inject lateinit var voucherTicketPlaceholderAdapterDelegateFactory: a_2

    @Inject lateinit var adsAdapterDelegateFactory: ContentDelegateFactory
    @Inject lateinit var cookieBannerAdapterDelegateFactory: f_2
    @Inject lateinit var draraLixPlaceholderAdapterDelegateFactory: ContentDelegateFactory
    @Inject lateinit var draraLixAdapterDelegateFactory: ItemDelegateFactory
    @Inject lateinit var horizontalListAdapterDelegateFactory: ListDelegateFactory
    @Inject lateinit var searchResultCountAdapterDelegateFactory: a_2

    /**
     * This factory isn't read in this class; the thread list view model comes from
     * threadListViewModelFactory, wrapped in AssistedViewModelFactory in onViewCreated.
     */
    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var threadListViewModelFactory: ThreadListViewModelFactory
    @Inject lateinit var threadSuggestionAdapterDelegateFactory: ContentDelegateFactory

    @Inject lateinit var activityBridge: Bridge
    @Inject lateinit var threadBridge: Bridge
    @Inject lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory
    @Inject lateinit var appInstanceInfoCache: AppInstanceInfoCache
    @Inject lateinit var imageRequestProviderFactory: ImageRequestProviderFactory

    @Inject lateinit var placeholderSuggestionAdapterDelegateFactory: ItemDelegateFactory
    @Inject lateinit var twoLinesAndAnImageSuggestionAdapterDelegateFactory: CommonFactory
    @Inject lateinit var dateFormatterFactory: CommonFactory
    @Inject lateinit var imageLoaderFactory: ImageLoaderFactory
    @Inject lateinit var adapterFactory: AdapterFactory
    /**
     * Despite its Bridge type, this is the one field that actually builds a delegate, the empty
     * view delegate, which is shared by the four empty, error and offline state classes.
     */
    @Inject lateinit var emptyViewAdapterDelegateFactory: Bridge
    @Inject lateinit var footerAdapterDelegateFactory: ListDelegateFactory

    /**
     * Created once per fragment instance in onCreate from imageRequestProviderFactory. It is not
     * recreated when only the view is rebuilt.
     */
    lateinit var imageRequestProvider: ImageRequestProvider

    /**
     * Registered in onCreate with the first ActivityResultCallbacks variant, and launched only by
     * openSearchFilter.
     */
    lateinit var searchFilterActivityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Assigned in onViewCreated. Any member that reads it (onResume, onItemClick,
     * openSearchFilter, FragmentFactory) throws UninitializedPropertyAccessException if it runs
     * before the view has been created.
     */
    lateinit var viewModel: ThreadListViewModel

    /**
     * Built in onViewCreated from the fragment's own lifecycle, not the view lifecycle, and used
     * only as the owner for observing explorationEvents.
     */
    lateinit var resumedLifecycleOwner: ResumedLifecycleOwner

    /**
     * Registered in onCreate with the second ActivityResultCallbacks variant. It is a separate
     * launcher from the search filter one, so the two kinds of result are handled by different
     * callbacks.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Non-null only while the filter bar is shown. FragmentFactory sets it together with
     * searchFilterBar, and hideSearchFilterBar clears both.
     */
    var searchFilterBarScrollListener: SearchFilterBarScrollListener? = null

    var searchFilterBar: ComposeView? = null

    /**
     * Set in onViewCreated. It keeps the SwipeRefreshLayout's original end offset, which both
     * filter bar methods use as the base value to add to or restore.
     */
    lateinit var swipeRefreshLayoutDelegate: SwipeRefreshLayoutDelegate

    /**
     * Created lazily on first access from three producers that supply the store, the factory and
     * the creation extras. Whoever shares that store gets the same instance, which is how
     * exploration events reach this fragment.
     */
    val sharedViewModel: ExplorationViewModel by ViewModelLazy(
        ExplorationViewModel::class,
        ActivityViewModelProducers(this, 0) as () -> androidx.lifecycle.ViewModelStore,
        ThreadListProducers(this, 0) as () -> ViewModelProvider.Factory,
        ActivityViewModelProducers(this, 1) as () -> androidx.lifecycle.viewmodel.CreationExtras
    )

    /**
     * Removes the search filter bar and restores the default swipe refresh position.
     */
    fun hideSearchFilterBar() {
        // Only the first item decoration is checked, so this removes the filter bar spacing just
        // when FragmentFactory's decoration sits in that first slot.
        val decoration = getFirstItemDecoration(requireRecyclerView()) as? SearchFilterBarDecoration
        if (decoration != null) {
            requireRecyclerView().removeItemDecoration(decoration)
        }
        val delegate = swipeRefreshLayoutDelegate
        val layout = delegate.layout as SwipeRefreshLayout
        // This puts the spinner end target back to the stored original, undoing the bar height
        // that FragmentFactory added on top of it.
        layout.setProgressViewEndTarget(true, delegate.progressViewEndOffset)
        // view is null once the view is destroyed. In that case the bar is not detached from the
        // container, but the references below are still cleared.
        val container = view?.findViewById<FrameLayout>(R.id.searchContainer)
        val bar = searchFilterBar
        if (bar != null && container != null) {
            container.removeView(bar)
        }
        // The listener is detached before the fields are nulled, so it no longer receives scroll
        // events for a bar that has been removed.
        searchFilterBarScrollListener?.let { requireRecyclerView().removeOnScrollListener(it) }
        searchFilterBarScrollListener = null
        searchFilterBar = null
    }

    /**
     * Sends the current criteria to the filter screen under the same "arg:criteria" key this
     * fragment reads its own arguments from. The result comes back through the callback registered
     * in onCreate.
     */
    fun openSearchFilter() {
        val launcher = searchFilterActivityResultLauncher
        val context = requireContext()
        val criteria = viewModel.criteria
        val intent = Intent(context, SearchFilterActivity::class.java)
        intent.putExtra("arg:criteria", criteria)
        launcher.launch(intent)
    }

    /**
     * Shows the search filter bar above the list.
     */
    fun FragmentFactory(k: SearchFilterDisplayModel) {
        // Checking the first decoration's type makes repeated calls idempotent: a second call
        // finds the bar decoration already there and does not stack another spacing.
        val instance = getFirstItemDecoration(requireRecyclerView())
        if (instance == null || instance !is SearchFilterBarDecoration) {
            requireRecyclerView().addItemDecoration(SearchFilterBarDecoration())
        }
        val delegate = swipeRefreshLayoutDelegate
        val layout = delegate.layout as SwipeRefreshLayout
        // The end target becomes the stored original plus a dimension resource. For example, a
        // stored 64 px plus a 48 px dimension gives 112 px. Because the sum always starts from the
        // stored value, calling this again does not add up.
        layout.setProgressViewEndTarget(
            true,
            layout.resources.getDimensionPixelSize(2131166594) + delegate.progressViewEndOffset
        )
        // The offset is read back after being set, so the slingshot spans start plus new end. With
        // a start of 0 and an end of 112, the slingshot distance is 112 px.
        val progressViewEndOffset = layout.progressViewEndOffset
        layout.setSlingshotDistance(layout.progressViewStartOffset + progressViewEndOffset)
        val bar = searchFilterBar
        // run gives a label to return from when the view is gone. The bar is then not created,
        // searchFilterBar stays null, and the apply block below does nothing.
        run {
            // The bar and its scroll listener are created only once per view. Later calls just
            // make the existing bar visible again and refresh its content.
            if (bar == null) {
                val root = view ?: return@run
                val container = root.findViewById<FrameLayout>(R.id.searchContainer)
                searchFilterBar = ComposeView(root.context).also { it.id = 2131297541 }
                searchFilterBar?.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // The bar goes into searchContainer with match-parent width and wrap-content
                // height, so it sits above the list while the decoration reserves space for it.
                container.addView(searchFilterBar)
                val listener = SearchFilterBarScrollListener(searchFilterBar)
                searchFilterBarScrollListener = listener
                requireRecyclerView().addOnScrollListener(listener)
            } else {
                bar.visibility = View.VISIBLE
            }
            searchFilterBarScrollListener?.let {
                // hasActiveFilters is true whenever the view model's criteria are not the
                // defaults, recalculated on every call, including the first one.
                it.hasActiveFilters = !viewModel.criteria.isDefault()
            }
        }
        searchFilterBar?.apply {
            // The composition is tied to the view tree lifecycle, so it is disposed when the
            // fragment view is destroyed even if hideSearchFilterBar never ran.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // setContent runs on every call and replaces the previous composition input with the
            // latest display model k.
            setContent {
                SearchFilterBarContent(this@ThreadListFragment, k)
            }
        }
    }

    override fun getInternalState(info: ExplorationDefinition, fromSources: Boolean, currentList: String?) {
        // The event is set on the shared LiveData, which must happen on the main thread. The
        // second argument is always false here. This fragment observes the same LiveData in
        // onViewCreated through resumedLifecycleOwner.
        sharedViewModel.explorationEvents.value = ExplorationClickEvent(info, false, fromSources, currentList)
    }

    override fun onItemClick() {
        val viewModel = viewModel
        // The refresh state is marked as requested before the reload starts, so observers can show
        // refreshing while loadThreads runs with the current criteria and list options.
        viewModel.refreshState.value = RefreshRequested
        viewModel.loadThreads(viewModel.criteria, viewModel.listOptions, null, false)
    }

    override fun onAttach(context: Context) {
        // Injection must come before super.onAttach and before onCreate, because onCreate
        // immediately reads imageRequestProviderFactory.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageRequestProvider = imageRequestProviderFactory.create()
        // Both launchers are registered unconditionally in onCreate, because activity result
        // registration must happen before the fragment reaches STARTED.
        searchFilterActivityResultLauncher =
            registerForActivityResult(IntentResultContract(8), ActivityResultCallbacks(this, 0))
        activityResultLauncher =
            registerForActivityResult(IntentResultContract(8), ActivityResultCallbacks(this, 1))
    }

    override fun onResume() {
        super.onResume()
        val firstViewModel = viewModel
        // The two refreshes run as separate coroutines on the IO dispatcher in the view model's
        // scope. They run concurrently with no ordering, restart on every resume, and are
        // cancelled when the view model is cleared.
        firstViewModel.viewModelScope.launch(firstViewModel.dispatchers.io) {
            firstViewModel.refreshUserData()
        }
        val secondViewModel = viewModel
        secondViewModel.viewModelScope.launch(secondViewModel.dispatchers.io) {
            secondViewModel.refreshListContent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Factories whose delegates are built here directly are still read, so a missing injection fails early.
        val imageLoader = imageLoaderFactory.create()
        // The boolean comes from resources, so it follows the device configuration. It is passed
        // to the list banner delegates.
        val isTablet = resources.getBoolean(2131034121)
        dateFormatterFactory
        // A single formatter is shared by every thread and banner delegate built below.
        val dateFormatter = DateFormatter(resources)

        val initialState: Bundle?
        if (savedInstanceState == null) {
            // A missing or wrong-typed criteria argument makes getParcelableCompat return null,
            // which throws immediately.
            val criteria = arguments?.getParcelableCompat("arg:criteria", Criteria::class.java)
                ?: throw RuntimeException("Argument arg:criteria should be set.")
            // getBoolean returns false for an absent key, so this throws only when arguments
            // itself is null.
            val askForHistoryItem = arguments?.getBoolean("arg:ask_for_history_item")
                ?: throw RuntimeException("Argument arg:ask_for_history_item should be set.")
            val extraTrackingInformation = arguments?.getString("arg:extra_tracking_information")
            val threadId = arguments?.getLongOrNull("arg:thread_id_for_bottom_sheet")
            val threadTypeId = arguments?.getLongOrNull("arg:thread_type_id_for_bottom_sheet")
            val tabToDisplay = arguments?.getString("arg:tab_to_display_bottom_sheet_or_scroll")
            // Optional arguments may be null and are stored as null. Their keys are renamed from
            // the "arg:" prefix to the "state:" prefix for the view model.
            initialState = bundleOf(
                "state:default_criteria" to criteria,
                "state:ask_for_history_item" to askForHistoryItem,
                "state:extra_tracking_information" to extraTrackingInformation,
                "state:thread_id" to threadId,
                "state:thread_type_id" to threadTypeId,
                "state:tab_to_display_bottom_sheet_or_scroll" to tabToDisplay
            )
            val source = criteria.source
            // Shortcut usage is reported only on first creation, not after recreation, and only
            // for the saved-threads and keyword-alert sources.
            if (source == ThreadListSource.USER_SAVED_THREADS) {
                reportListShortcutUsed(this, "saved")
            }
            if (source == ThreadListSource.KEYWORD_ALERTS_FEED) {
                reportListShortcutUsed(this, "keyword_alert")
            }
        } else {
            initialState = null
        }
        // Comparing with true treats both null arguments and an absent flag as false, so bottom
        // inset padding is applied only when the flag is set explicitly.
        if (arguments?.getBoolean("arg:enable_bottom_padding_inset") == true) {
            requireRecyclerView().applyInsetsPadding(EnumSet.of(EdgeSide.BOTTOM))
        }

        // These listeners are tied to this fragment's lifecycle, so results from the two bottom
        // sheets are delivered only while it is at least STARTED.
        setFragmentResultListener("request_key:SortOrderBottomSheetFragment") { key, result -> ThreadListCallbacks(this, 1)(key, result) }
        setFragmentResultListener("request_key:LorreZaBottomSheetFragment") { key, result -> ThreadListCallbacks(this, 2)(key, result) }

        val factory = AssistedViewModelFactory(threadListViewModelFactory, this, initialState)
        // If the store already holds a view model, for example after a configuration change, it is
        // reused and the factory with initialState is not invoked. A newly created view model
        // receives a null initialState when savedInstanceState was non-null.
        viewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[ThreadListViewModel::class.java]

        searchResultCountAdapterDelegateFactory
        val searchResultCountDelegate = LayoutAdapterDelegate(2131493057, 11)
        val emptyViewDelegate = emptyViewAdapterDelegateFactory.createEmptyViewDelegate(imageLoader)
        footerAdapterDelegateFactory
        // One footer delegate serves the loading, error and end-of-list footers, and its action
        // shows the thread list from the footer.
        val footerDelegate = ActionAdapterDelegate(viewModel::showThreadListFromFooter)

        // Ads
        val adPlacement = AdPlacement.THREAD_LIST
        // The three ad delegates differ only in AdSize. They share the placement, the RecyclerView
        // and the hide callback.
        val smallAdsDelegate = adsAdapterDelegateFactory.createAdsDelegate(
            adPlacement, AdSize.SMALL, requireRecyclerView(), null, viewModel::onHideAdClicked
        )
        val mediumAdsDelegate = adsAdapterDelegateFactory.createAdsDelegate(
            adPlacement, AdSize.MEDIUM, requireRecyclerView(), null, viewModel::onHideAdClicked
        )
        val largeAdsDelegate = adsAdapterDelegateFactory.createAdsDelegate(
            adPlacement, AdSize.LARGE, requireRecyclerView(), null, viewModel::onHideAdClicked
        )

        // Voucher tickets
        val activeState = AlviRiaState.ACTIVE
        voucherTicketAdapterDelegateFactory
        // Active and expired voucher tickets use the same callbacks and differ only in the
        // AlviRiaState passed.
        val activeVoucherTicketDelegate = ThreadCardDelegates.voucherTicket(
            viewModel::onThreadShown, viewModel::onVoucherTicketClicked, activeState, imageLoader
        )
        val expiredState = AlviRiaState.EXPIRED
        voucherTicketAdapterDelegateFactory
        val expiredVoucherTicketDelegate = ThreadCardDelegates.voucherTicket(
            viewModel::onThreadShown, viewModel::onVoucherTicketClicked, expiredState, imageLoader
        )
        voucherTicketPlaceholderAdapterDelegateFactory
        val voucherTicketPlaceholderDelegate = LayoutAdapterDelegate(2131493076, 10)

        // Threads
        dealOrVoucherAdapterDelegateFactory
        // The plain deal delegates must exist before the sponsored deal delegates, which take both
        // of them as arguments.
        val activeDealOrVoucherDelegate = DealAdapterDelegate(
            activeState,
            viewModel::onThreadShown,
            viewModel::onThreadClicked,
            viewModel::onCommentCountButtonClicked,
            viewModel::onBookmarkButtonClicked,
            viewModel::onGetDealButtonClicked,
            viewModel::onNegativeVoteButtonClicked,
            viewModel::onPositiveVoteButtonClicked,
            viewModel::onTemperatureTextClicked,
            viewModel::onHidePinnedThreadButtonClicked,
            imageLoader,
            dateFormatter
        )
        dealOrVoucherAdapterDelegateFactory
        val expiredDealOrVoucherDelegate = DealAdapterDelegate(
            expiredState,
            viewModel::onThreadShown,
            viewModel::onThreadClicked,
            viewModel::onCommentCountButtonClicked,
            viewModel::onBookmarkButtonClicked,
            viewModel::onGetDealButtonClicked,
            viewModel::onNegativeVoteButtonClicked,
            viewModel::onPositiveVoteButtonClicked,
            viewModel::onTemperatureTextClicked,
            viewModel::onHidePinnedThreadButtonClicked,
            imageLoader,
            dateFormatter
        )
        discussionAdapterDelegateFactory
        // This instance is reused inside sponsoredDiscussionDelegate, so it has to be built before
        // that delegate.
        val discussionDelegate = DiscussionAdapterDelegate(
            viewModel::onThreadShown,
            viewModel::onThreadClicked,
            viewModel::onCommentCountButtonClicked,
            viewModel::onBookmarkButtonClicked,
            viewModel::onHidePinnedThreadButtonClicked,
            imageLoader,
            dateFormatter
        )
        feedbackAdapterDelegateFactory
        // This instance is wrapped by sponsoredFeedbackDelegate further down, which is why it is
        // built first.
        val feedbackDelegate = AlviRiaAdapterDelegate(
            viewModel::onThreadShown,
            viewModel::onThreadClicked,
            viewModel::onCommentCountButtonClicked,
            viewModel::onHidePinnedThreadButtonClicked,
            imageLoader,
            dateFormatter
        )

        // List banners
        listBannerRegularAdapterDelegateFactory
        val regularListBannerDelegate = ListBannerAdapterDelegate(
            viewModel::onListBannerShown,
            viewModel::onListBannerClicked,
            viewModel::onHideListBannerButtonClicked,
            imageLoader,
            isTablet
        )
        listBannerIconAndTitleAdapterDelegateFactory
        val iconAndTitleListBannerDelegate = ListBannerAdapterDelegate(
            viewModel::onListBannerShown,
            viewModel::onListBannerClicked,
            imageLoader,
            isTablet,
            dateFormatter
        )
        listBannerSponsoredTagAdapterDelegateFactory
        val sponsoredTagDelegate = SponsoredTagAdapterDelegate(imageLoader, 1)
        listBannerSponsoredAdditionalInfoAdapterDelegate
        val sponsoredAdditionalInfoDelegate =
            SimpleItemAdapterDelegate(viewModel::onListBannerSponsoredMoreInfoClicked, imageLoader)
        listBannerEventPromotionAdapterDelegateFactory
        // The event promotion delegate uses adapterFactory together with the sponsored tag and
        // additional-info delegates built just above. Those two delegates are not registered in
        // the main adapter map themselves.
        val eventPromotionDelegate = EventPromotionAdapterDelegate(
            adapterFactory,
            sponsoredTagDelegate,
            sponsoredAdditionalInfoDelegate,
            viewModel::onListBannerShown,
            viewModel::onListBannerClicked,
            viewModel::onHideListBannerButtonClicked,
            dateFormatter,
            imageLoader,
            isTablet
        )
        listBannerPriceComparisonAdapterDelegateFactory
        val priceComparisonAdapterFactory = adapterFactory
        priceComparisonProductAdapterDelegate
        val priceComparisonProductDelegate =
            ImageAdapterDelegate(imageLoader, isTablet, viewModel::onPriceComparisonProductClicked)
        // The price comparison banner combines the adapter factory with the product delegate, so
        // product clicks and banner callbacks are handled by separate delegates.
        val priceComparisonListBannerDelegate = CompositeItemAdapterDelegate(
            priceComparisonAdapterFactory,
            priceComparisonProductDelegate,
            viewModel::onListBannerShown,
            viewModel::onPriceComparisonInformationButtonClicked,
            imageLoader
        )
        listBannerIconTitleAndDescriptionAdapterDelegateFactory
        val iconTitleAndDescriptionListBannerDelegate = CallbacksAdapterDelegate(
            imageLoader,
            viewModel::onListBannerShown,
            viewModel::onListBannerClicked
        )

        // Placeholders
        dealOrVoucherPlaceholderAdapterDelegateFactory
        // The thread placeholders are plain layouts with no callbacks. Each has its own layout id
        // and numeric second argument.
        val dealOrVoucherPlaceholderDelegate = LayoutAdapterDelegate(2131493025, 7)
        discussionPlaceholderAdapterDelegateFactory
        val discussionPlaceholderDelegate = LayoutAdapterDelegate(2131493030, 8)
        feedbackPlaceholderAdapterDelegateFactory
        val feedbackPlaceholderDelegate = LayoutAdapterDelegate(2131493033, 9)

        // Sponsored threads
        sponsoredThreadPlaceholderAdapterDelegateFactory
        val sponsoredThreadPlaceholderDelegate = CallbacksAdapterDelegate(
            viewModel::onBindSponsoredItem,
            viewModel::onSponsoredThreadInformationButtonClicked,
            imageLoader
        )
        sponsoredDealAdapterDelegateFactory
        // Sponsored deal delegates wrap the plain active and expired deal delegates, so those two
        // must be built first. The active and expired variants differ only in the AlviRiaState
        // passed.
        val activeSponsoredDealDelegate = ThreadCardDelegates.sponsoredDeal(
            activeState,
            activeDealOrVoucherDelegate,
            expiredDealOrVoucherDelegate,
            viewModel::onBindSponsoredItem,
            viewModel::onSponsoredThreadClicked,
            viewModel::onThreadClicked,
            viewModel::onCommentCountButtonClicked,
            viewModel::onBookmarkButtonClicked,
            viewModel::onGetDealButtonClicked,
            viewModel::onNegativeVoteButtonClicked,
            viewModel::onPositiveVoteButtonClicked,
            viewModel::onTemperatureTextClicked,
            viewModel::onSponsoredThreadInformationButtonClicked
        )
        sponsoredDealAdapterDelegateFactory
        val expiredSponsoredDealDelegate = ThreadCardDelegates.sponsoredDeal(
            expiredState,
            activeDealOrVoucherDelegate,
            expiredDealOrVoucherDelegate,
            viewModel::onBindSponsoredItem,
            viewModel::onSponsoredThreadClicked,
            viewModel::onThreadClicked,
            viewModel::onCommentCountButtonClicked,
            viewModel::onBookmarkButtonClicked,
            viewModel::onGetDealButtonClicked,
            viewModel::onNegativeVoteButtonClicked,
            viewModel::onPositiveVoteButtonClicked,
            viewModel::onTemperatureTextClicked,
            viewModel::onSponsoredThreadInformationButtonClicked
        )
        sponsoredDiscussionAdapterDelegateFactory
        // The sponsored discussion delegate wraps the plain discussion delegate and adds the
        // sponsored bind and information-button callbacks.
        val sponsoredDiscussionDelegate = AlviRiaAdapterDelegate(
            discussionDelegate,
            viewModel::onBindSponsoredItem,
            viewModel::onThreadClicked,
            viewModel::onCommentCountButtonClicked,
            viewModel::onBookmarkButtonClicked,
            viewModel::onSponsoredThreadInformationButtonClicked
        )
        sponsoredFeedbackAdapterDelegateFactory
        // The sponsored feedback delegate wraps the plain feedback delegate in the same way,
        // adding sponsored bind and click callbacks around it.
        val sponsoredFeedbackDelegate = CompositeItemAdapterDelegate(
            feedbackDelegate,
            viewModel::onBindSponsoredItem,
            viewModel::onThreadClicked,
            viewModel::onCommentCountButtonClicked,
            ViewModelItemCallbacks(viewModel, 25)
        )

        timeFrameSelectorAdapterDelegateFactory
        val timeFrameSelectorDelegate = ActionAdapterDelegate(ViewModelActions(viewModel, 7))
        cookieBannerAdapterDelegateFactory
        val cookieBannerDelegate = CallbacksAdapterDelegate(
            ViewModelActions(viewModel, 1),
            ViewModelActions(viewModel, 2),
            ViewModelActions(viewModel, 3)
        )

        // Keyword alert suggestions
        draraLixPlaceholderAdapterDelegateFactory
        val draraLixPlaceholderDelegate = LayoutAdapterDelegate(2131493043, 20)
        draraLixAdapterDelegateFactory
        val draraLixDelegate = SimpleItemAdapterDelegate(imageLoader, DraraLixCallbacks(this))
        // This nested adapter handles only the two keyword alert item types, and the horizontal
        // list delegate below displays it.
        val draraLixAdapter = adapterFactory.create(
            AdapterDelegatesManager(
                mapOf(
                    DraraLixDisplayModel::class to draraLixDelegate,
                    KeywordAlertPlaceholderDisplayModel::class to draraLixPlaceholderDelegate
                )
            )
        )
        // This horizontal list passes null for the view pool and the last two arguments, unlike
        // the event banner list further down.
        val draraLixSuggestionsDelegate = horizontalListAdapterDelegateFactory.createHorizontalListDelegate(
            HorizontalListType.KEYWORD_ALERT_SUGGESTION_AS_A_CARD,
            draraLixAdapter,
            ViewModelActions(viewModel, 5),
            ViewModelActions(viewModel, 6),
            null,
            null,
            null
        )

        // Event banner suggestions
        val twoLinesAndAnImageSuggestionDelegate =
            twoLinesAndAnImageSuggestionAdapterDelegateFactory.createTwoLinesAndAnImageSuggestionDelegate(
                ViewModelItemCallbacks(viewModel, 28),
                ViewModelItemCallbacks(viewModel, 29),
                imageLoader
            )
        val dealType = ThreadType.DEAL
        val dealSuggestionDelegate = threadSuggestionAdapterDelegateFactory.createThreadSuggestionDelegate(
            dealType, imageLoader, AlviRiaCallbacks(viewModel, 12), AlviRiaCallbacks(viewModel, 13)
        )
        // This delegate and secondDiscussionSuggestionDelegate differ from their first versions
        // only in their callbacks. They appear in the selector below but not in the suggestions
        // adapter map.
        val secondDealSuggestionDelegate = threadSuggestionAdapterDelegateFactory.createThreadSuggestionDelegate(
            dealType, imageLoader, ThreadListViewModelCallbacks(viewModel, 0), ThreadListViewModelCallbacks(viewModel, 1)
        )
        val discussionType = ThreadType.DISCUSSION
        val discussionSuggestionDelegate = threadSuggestionAdapterDelegateFactory.createThreadSuggestionDelegate(
            discussionType, imageLoader, AlviRiaCallbacks(viewModel, 19), AlviRiaCallbacks(viewModel, 20)
        )
        val secondDiscussionSuggestionDelegate = threadSuggestionAdapterDelegateFactory.createThreadSuggestionDelegate(
            discussionType, imageLoader, ThreadListViewModelCallbacks(viewModel, 2), ThreadListViewModelCallbacks(viewModel, 3)
        )
        placeholderSuggestionAdapterDelegateFactory
        val placeholderSuggestionDelegate = PlaceholderSuggestionAdapterDelegate()
        // The map registers only four suggestion types. The SuggestionDelegateSelector given to
        // the horizontal list receives all six delegates.
        val suggestionsAdapter = adapterFactory.create(
            AdapterDelegatesManager(
                mapOf(
                    TwoLinesAndAnImageSuggestionDisplayModel::class to twoLinesAndAnImageSuggestionDelegate,
                    PlaceholderSuggestionDisplayModel::class to placeholderSuggestionDelegate,
                    DealSuggestionDisplayModel::class to dealSuggestionDelegate,
                    DiscussionSuggestionDisplayModel::class to discussionSuggestionDelegate
                )
            )
        )
        // A fresh RecycledViewPool is created for each call of onViewCreated, so views of the
        // nested suggestion list are not shared with any other list.
        val eventBannerSuggestionsDelegate = horizontalListAdapterDelegateFactory.createHorizontalListDelegate(
            HorizontalListType.EVENT_BANNER_SPONSORED_SUGGESTIONS,
            suggestionsAdapter,
            null,
            null,
            RecyclerView.RecycledViewPool(),
            ThreadListCallbacks(this, 0),
            SuggestionDelegateSelector(
                twoLinesAndAnImageSuggestionDelegate,
                placeholderSuggestionDelegate,
                dealSuggestionDelegate,
                secondDealSuggestionDelegate,
                discussionSuggestionDelegate,
                secondDiscussionSuggestionDelegate
            )
        )

        // Delegates are looked up by display model class. Several classes share one delegate: four
        // states share the empty view delegate, and three footers share the footer delegate.
        val adapter = adapterFactory.create(
            AdapterDelegatesManager(
                mapOf(
                    NoThreadsState::class to emptyViewDelegate,
                    NoResultsState::class to emptyViewDelegate,
                    ErrorState::class to emptyViewDelegate,
                    OfflineState::class to emptyViewDelegate,
                    LoadingFooter::class to footerDelegate,
                    ErrorFooter::class to footerDelegate,
                    EndOfListFooter::class to footerDelegate,
                    ActiveDealOrVoucherDisplayModel::class to activeDealOrVoucherDelegate,
                    ExpiredDealOrVoucherDisplayModel::class to expiredDealOrVoucherDelegate,
                    DiscussionDisplayModel::class to discussionDelegate,
                    FeedbackDisplayModel::class to feedbackDelegate,
                    ActiveVoucherTicketDisplayModel::class to activeVoucherTicketDelegate,
                    ExpiredVoucherTicketDisplayModel::class to expiredVoucherTicketDelegate,
                    RegularListBannerDisplayModel::class to regularListBannerDelegate,
                    IconAndTitleListBannerDisplayModel::class to iconAndTitleListBannerDelegate,
                    EventPromotionListBannerDisplayModel::class to eventPromotionDelegate,
                    PriceComparisonListBannerDisplayModel::class to priceComparisonListBannerDelegate,
                    IconTitleAndDescriptionListBannerDisplayModel::class to iconTitleAndDescriptionListBannerDelegate,
                    DealOrVoucherPlaceholderDisplayModel::class to dealOrVoucherPlaceholderDelegate,
                    DiscussionPlaceholderDisplayModel::class to discussionPlaceholderDelegate,
                    FeedbackPlaceholderDisplayModel::class to feedbackPlaceholderDelegate,
                    VoucherTicketPlaceholderDisplayModel::class to voucherTicketPlaceholderDelegate,
                    SponsoredThreadPlaceholderDisplayModel::class to sponsoredThreadPlaceholderDelegate,
                    ActiveSponsoredDealDisplayModel::class to activeSponsoredDealDelegate,
                    ExpiredSponsoredDealDisplayModel::class to expiredSponsoredDealDelegate,
                    SponsoredDiscussionDisplayModel::class to sponsoredDiscussionDelegate,
                    SponsoredFeedbackDisplayModel::class to sponsoredFeedbackDelegate,
                    TimeFrameSelectorDisplayModel::class to timeFrameSelectorDelegate,
                    SmallAdDisplayModel::class to smallAdsDelegate,
                    MediumAdDisplayModel::class to mediumAdsDelegate,
                    LargeAdDisplayModel::class to largeAdsDelegate,
                    CookieBannerDisplayModel::class to cookieBannerDelegate,
                    DraraLixSuggestionsDisplayModel::class to draraLixSuggestionsDelegate,
                    EventBannerSuggestionsDisplayModel::class to eventBannerSuggestionsDelegate,
                    SearchResultCountDisplayModel::class to searchResultCountDelegate
                )
            ),
            viewModel.adapterCallbacks
        )
        val recyclerView = requireRecyclerView()
        recyclerView.adapter = adapter
        // List defaults are applied after the adapter is set.
        applyListDefaults(recyclerView)

        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(2131297646)
        // This must be assigned before the search filter bar state is observed, because both
        // filter bar methods read it.
        swipeRefreshLayoutDelegate = SwipeRefreshLayoutDelegate(swipeRefreshLayout, ThreadListProducers(this, 1))

        // The command handler is bound to the view lifecycle owner, so the commands it observes
        // stop when the view is destroyed.
        val commandHandler = globalCommandHandlerFactory.create(
            this,
            viewLifecycleOwner,
            getView(),
            appInstanceInfoCache
        )
        viewModel.commands.observe(viewLifecycleOwner, Observer(CommandCallbacks(26, commandHandler, this)))
        // State updates are delivered to StateCallbacks together with the adapter built above and
        // the current view.
        viewModel.state.observe(viewLifecycleOwner, Observer(StateCallbacks(this, adapter, view, 13)))

        // The owner is built from the fragment lifecycle and explorationEvents. It is used only
        // for the explorationEvents observer below, while the other observers use
        // viewLifecycleOwner.
        resumedLifecycleOwner = ResumedLifecycleOwner(lifecycle, sharedViewModel.explorationEvents)
        viewModel.searchFilterBarState.observe(viewLifecycleOwner, Observer(ThreadListObservers(this, 1)))
        sharedViewModel.explorationEvents.observe(resumedLifecycleOwner, Observer(ThreadListObservers(this, 0)))
        // The group a host's filter chose (GroupTabsFragment posts it to the activity's FeedbackViewModel).
        ViewModelProvider(requireActivity())[FeedbackViewModel::class.java].events.observe(viewLifecycleOwner, Observer(ThreadListObservers(this, 2)))

        val goToThreadId = arguments?.getLongOrNull("arg:go_to_thread_id")
        // The observer is added on first creation, or after recreation if the view model is still
        // in its initial state. It goes on the fragment lifecycle, not the view lifecycle, and
        // goToThreadId may be null.
        if (savedInstanceState == null || viewModel.state.value is ThreadListInitialState) {
            lifecycle.addObserver(GoToThreadObserver(this, this, goToThreadId))
        }
    }
}
