package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import app.adapter4.PathDataHolder
import app.ui.compose.applyWindowInsetsPadding
import globalcommand.GlobalCommandHandler
import app.command.GlobalCommandHandlerFactory
import app.consent.ui.UiComponentFactory
import app.core2.HorizontalListAdapterDelegateFactory
import app.destination.DestinationIntentFactory
import app.adapter.delegates.AdapterDelegatesManager as TaggedHolder
import app.feed.items.ListItemDelegate
import app.links.DelegatingHandler
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.list.state.EmptyItem
import app.list.state.ErrorItem
import app.list.state.LoadingItem
import app.list.state.NoResultItem
import app.navigation.ScreenRouter
import app.observer.FunctionObserver
import app.result.EdgeSide
import app.search.SearchViewModel
import app.search.section.HistoryItem
import app.search.section.HistorySectionItem
import app.search.section.PreLoadedItem
import app.display.model.RegularItem
import app.search.section.SuggestionItem
import app.search.section.ThreadSuggestionItem
import app.state.SectionItemType
import app.threaddetail.display.MultiLineDisplayModel
import app.threaddetail.display.ThreadSuggestionDealPreview
import app.display.model.DealSuggestions
import app.display.model.VoucherSuggestions
import banner.C40Encoder
import com.pelnono.presentation.thread.ThreadType
import criteria.SearchSectionType
import fragment.DelegatingRecyclerFragment
import injection.inject
import java.util.EnumSet
import javax.inject.Inject
import recycler.HorizontalListType
import subscription.TwoLinesAndAnImageSuggestionAdapterDelegateFactory
import viewmodel.InjectingViewModelFactory
import A2.N_2
import A2.y_2

class SearchSuggestionFragment : DelegatingRecyclerFragment(null) {
    @Inject
    lateinit var viewModelFactory: GlobalCommandHandler
    lateinit var viewModel: SearchViewModel
    @Inject
    lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory
    @Inject
    lateinit var appInstanceInfoCache: UnreadCountsModule
    @Inject
    lateinit var imageModelLoaderFactory: DelegatingHandler
    @Inject
    lateinit var horizontalListAdapterDelegateFactory: HorizontalListAdapterDelegateFactory

    @Inject
    lateinit var emptyViewAdapterDelegateFactory: ScreenRouter

    @Inject
    lateinit var searchSuggestionSectionAdapterDelegateFactory: DestinationIntentFactory

    @Inject
    lateinit var searchSuggestionSectionItemAdapterDelegateFactory: UiComponentFactory

    @Inject
    lateinit var threadSuggestionAdapterDelegateFactory: C40Encoder

    @Inject
    lateinit var twoLinesAndAnImageSuggestionAdapterDelegateFactory: TwoLinesAndAnImageSuggestionAdapterDelegateFactory

    @Inject
    lateinit var adapterFactory: PathDataHolder

    lateinit var scrollToStartAdapterDataObserver: ScrollToStartAdapterDataObserver

    public override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so every lateinit field is set before onViewCreated
        // reads it.
        inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        // Unregistered before super so the adapter stops holding an observer that points at this
        // view's RecyclerView. If no adapter is attached, nothing is unregistered.
        recyclerView.adapter?.unregisterAdapterDataObserver(scrollToStartAdapterDataObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Only left and right insets are applied. Layouts without a toolbar skip this step.
        view.findViewById<View?>(R.id.toolbar)?.let {
            it.applyWindowInsetsPadding(EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT))
        }

        recyclerView.setBackgroundColor(view.context.getColor(R.color.standard_grey_50))

        // Scoped to the activity rather than this fragment, so the same SearchViewModel and its
        // query outlive a view rebuild and are shared with the activity's other fragments.
        val viewModel =
            ViewModelProvider(
                requireActivity(),
                InjectingViewModelFactory(viewModelFactory, requireActivity(), null),
            )[SearchViewModel::class.java]

        this.viewModel = viewModel
        val imageLoader = imageModelLoaderFactory.createCanvasHandle()
        val emptyViewDelegate = emptyViewAdapterDelegateFactory.createDialogSheet(imageLoader)
        val suggestionItemDelegate = searchSuggestionSectionAdapterDelegateFactory.createSectionDelegate(SearchSectionType.THREAD_SUGGESTION, viewModel::onViewAllButtonClicked)
        val threadSuggestionItemDelegate = searchSuggestionSectionAdapterDelegateFactory.createSectionDelegate(SearchSectionType.SUGGESTION, viewModel::onViewAllButtonClicked)
        val historyItemDelegate = searchSuggestionSectionAdapterDelegateFactory.createSectionDelegate(SearchSectionType.HISTORY, viewModel::onViewAllButtonClicked)
        // Each section item delegate gets its own canvas handle, while the empty view,
        // ListItemDelegate and thread suggestion delegate share imageLoader.
        val twoLinesAndAnImageSuggestionDelegate =
            searchSuggestionSectionItemAdapterDelegateFactory.createThreadPresenter(SectionItemType.SUGGESTION, imageModelLoaderFactory.createCanvasHandle(), viewModel::onSectionItemClicked, ItemDeleteCallback(13))
        val threadPreloadedDelegate =
            searchSuggestionSectionItemAdapterDelegateFactory.createThreadPresenter(SectionItemType.PRELOADED, imageModelLoaderFactory.createCanvasHandle(), viewModel::onSectionItemClicked, ItemDeleteCallback(13))

        // History items are the only section items whose delete action reaches the view model.
        val historyDelegate =
            searchSuggestionSectionItemAdapterDelegateFactory.createThreadPresenter(
                SectionItemType.HISTORY,
                imageModelLoaderFactory.createCanvasHandle(),
                viewModel::onSectionItemClicked,
                viewModel::onItemDeleteButtonClicked,
            )
        // The factory only has to be injected; the delegate itself is built directly.
        val threadHashFeed =
            twoLinesAndAnImageSuggestionAdapterDelegateFactory.let {
                ListItemDelegate(
                    imageLoader = imageLoader,
                    onThreadItemClick = viewModel::onSuggestionClicked,
                    onThreadShown = viewModel::onSuggestionShown,
                )
            }
        val threadSuggestionHashFeed =
            threadSuggestionAdapterDelegateFactory.createHandler(
                threadType = ThreadType.DEAL,
                imageLoader = imageLoader,
                onViewThreadSuggestion = viewModel::onThreadSuggestionShown,
                onThreadItemClick = viewModel::onThreadSuggestionClicked,
            )
        val dealAdapter = adapterFactory.createRenderer(
            TaggedHolder(
                mapOf(
                    MultiLineDisplayModel::class to threadHashFeed,
                    ThreadSuggestionDealPreview::class to threadSuggestionHashFeed,
                ),
            ),
            )
        // Same type map as dealAdapter, but a separate renderer, so the deal and voucher rows
        // never share one adapter instance.
        val voucherAdapter = adapterFactory.createRenderer(
            TaggedHolder(
                mapOf(
                    MultiLineDisplayModel::class to threadHashFeed,
                    ThreadSuggestionDealPreview::class to threadSuggestionHashFeed,
                ),
            ),
            )
        // Index 0 marks the deal row in both scroll callbacks; the voucher row below uses 1.
        val dealItemAdapter =
            horizontalListAdapterDelegateFactory.create(
                HorizontalListType.SEARCH_SUGGESTION_DEAL,
                dealAdapter,
                threadCriteria = N_2(0),
                onScrolledParam = RemoteStore(this, 0),
                onScrollEndedParam = StandardThreadItem(threadHashFeed, threadSuggestionHashFeed, 0),
            )
        val voucherItemAdapter =
            horizontalListAdapterDelegateFactory.create(
                HorizontalListType.SEARCH_SUGGESTION_VOUCHER,
                voucherAdapter,
                threadCriteria = N_2(0),
                onScrolledParam = RemoteStore(this, 1),
                onScrollEndedParam = StandardThreadItem(threadHashFeed, threadSuggestionHashFeed, 1),
            )
        // Each item class resolves to exactly one delegate. Loading, empty, error and no-result
        // states all render through the same empty-view delegate.
        val adapter =
            adapterFactory.createRenderer(
                TaggedHolder(
                    mapOf(
                        LoadingItem::class to emptyViewDelegate,
                        EmptyItem::class to emptyViewDelegate,
                        ErrorItem::class to emptyViewDelegate,
                        NoResultItem::class to emptyViewDelegate,
                        RegularItem::class to threadSuggestionItemDelegate,
                        HistorySectionItem::class to historyItemDelegate,
                        ThreadSuggestionItem::class to suggestionItemDelegate,
                        SuggestionItem::class to twoLinesAndAnImageSuggestionDelegate,
                        DealSuggestions::class to dealItemAdapter,
                        VoucherSuggestions::class to voucherItemAdapter,
                        PreLoadedItem::class to threadPreloadedDelegate,
                        HistoryItem::class to historyDelegate,
                    ),
                ),
            )
        val globalCommandHandler =
            globalCommandHandlerFactory.create(requireActivity(), viewLifecycleOwner, this.view, appInstanceInfoCache)
        // Bound to viewLifecycleOwner, so commands stop being handled once the view is destroyed
        // and are not delivered twice after a rebuild.
        viewModel.globalCommands.observe(
            viewLifecycleOwner,
            FunctionObserver(ObserverCallback(1, globalCommandHandler, this), 2),
        )
        scrollToStartAdapterDataObserver = ScrollToStartAdapterDataObserver(recyclerView, 0)
        // Registered before the adapter is attached and before the model is observed, so no list
        // update can arrive ahead of the scroll-to-start observer.
        adapter.registerAdapterDataObserver(scrollToStartAdapterDataObserver)
        recyclerView.adapter = adapter
        viewModel.model.observe(
            viewLifecycleOwner,
            FunctionObserver(ObserverCallback(2, adapter, this), 2),
        )
        // Called after both observers are attached. After a view rebuild, the query comes from the
        // activity-scoped view model, so the same search reloads.
        viewModel.loadSuggestions(viewModel.query)

        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        recyclerView.j(y_2(imm, 1))
    }
}
