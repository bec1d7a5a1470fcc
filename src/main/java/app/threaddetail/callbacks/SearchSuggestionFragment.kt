/*
 * Builds a search-suggestion screen on a recycler list. When the view is created, it gets the
 * activity-scoped search view model, builds item delegates from injected factories, and maps each
 * list item class to one of them in an adapter. Deal and voucher suggestions show as horizontal
 * rows, each with its own nested adapter built from the same two delegates. The view model's model
 * and globalCommands live data feed the adapter and a command handler through observers tied to
 * the view lifecycle. Fields must be injected in onAttach before onViewCreated reads them, and the
 * adapter data observer added there is removed in onDestroyView.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import app.adapter.AdapterFactory as PathDataHolder
import app.ui.compose.applyWindowInsetsPadding
import common.SearchSuggestionsViewModelFactory as GlobalCommandHandler
import app.command.GlobalCommandHandlerFactory
import app.search.section.SearchSuggestionSectionItemAdapterDelegateFactory as UiComponentFactory
import app.listfactory.ListDelegateFactory as HorizontalListAdapterDelegateFactory
import app.search.section.SearchSuggestionSectionAdapterDelegateFactory as DestinationIntentFactory
import app.adapter.delegates.AdapterDelegatesManager as TaggedHolder
import app.core.ImageLoaderFactory as DelegatingHandler
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.list.state.NoThreadsState as EmptyItem
import app.list.state.ErrorState as ErrorItem
import app.list.state.LoadingRow as LoadingItem
import app.list.state.NoResultsState as NoResultItem
import app.bridge.Bridge as ScreenRouter
import app.observer.FunctionObserver
import app.result.EdgeSide
import searchsuggestions.SearchSuggestionsViewModel as SearchViewModel
import app.search.section.History as HistoryItem
import app.search.section.HistorySectionItem
import app.search.section.PreLoaded as PreLoadedItem
import app.search.section.Regular as RegularItem
import app.search.section.Suggestion as SuggestionItem
import app.search.section.ThreadSuggestion as ThreadSuggestionItem
import app.state.SectionItemType
import app.model.TwoLinesAndAnImageSuggestionDisplayModel as MultiLineDisplayModel
import app.model.DealSuggestionDisplayModel as ThreadSuggestionDealPreview
import app.display.model.DealSuggestions
import app.display.model.VoucherSuggestions
import app.delegates.factory.ContentDelegateFactory as C40Encoder
import com.pelnono.presentation.thread.ThreadType
import criteria.SearchSectionType
import fragment.DelegatingRecyclerFragment
import dagger.android.support.AndroidSupportInjection.inject
import java.util.EnumSet
import javax.inject.Inject
import app.listtype.HorizontalListType
import app.delegates.CommonFactory as TwoLinesAndAnImageSuggestionAdapterDelegateFactory
import app.viewmodel.AssistedViewModelFactory as InjectingViewModelFactory

class SearchSuggestionFragment : DelegatingRecyclerFragment() {
    /**
     * Injected factory that onViewCreated wraps in an InjectingViewModelFactory, together with the
     * activity, to obtain the SearchViewModel.
     */
    @Inject
    lateinit var viewModelFactory: GlobalCommandHandler
    /**
     * Not injected: it is assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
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

    /**
     * Created anew in onViewCreated for the current recyclerView and unregistered in
     * onDestroyView, so each view instance gets its own observer.
     */
    lateinit var scrollToStartAdapterDataObserver: ScrollToStartAdapterDataObserver

    public override fun onAttach(context: Context) {
        // Dagger fills every @Inject field here, before super.onAttach and well before
        // onViewCreated reads them.
        inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        // Unregistered before super so the adapter keeps no observer bound to the destroyed view's
        // recyclerView. The safe call skips this step when no adapter was set.
        recyclerView.adapter?.unregisterAdapterDataObserver(scrollToStartAdapterDataObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Pads only the left and right insets. The lookup may return null, so layouts without a
        // toolbar id skip this step.
        view.findViewById<View?>(R.id.toolbar)?.let {
            it.applyWindowInsetsPadding(EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT))
        }

        recyclerView.setBackgroundColor(view.context.getColor(R.color.standard_grey_50))

        // Scoped to the activity rather than the fragment, so the same SearchViewModel instance,
        // with its query and state, survives recreation of this view and is shared within that
        // activity.
        val viewModel =
            ViewModelProvider(
                requireActivity(),
                InjectingViewModelFactory(viewModelFactory, requireActivity(), null),
            )[SearchViewModel::class.java]

        this.viewModel = viewModel
        // This single imageLoader is shared by the empty-view, two-lines and thread-suggestion
        // delegates. Each section item delegate below gets its own handle from a separate
        // createCanvasHandle call.
        val imageLoader = imageModelLoaderFactory.createCanvasHandle()
        val emptyViewDelegate = emptyViewAdapterDelegateFactory.createEmptyViewDelegate(imageLoader)
        // The three section delegates differ only in their SearchSectionType. All of them send
        // view-all clicks to the same view model method.
        val suggestionItemDelegate = searchSuggestionSectionAdapterDelegateFactory.createSectionDelegate(SearchSectionType.THREAD_SUGGESTION, viewModel::onViewAllButtonClicked)
        val threadSuggestionItemDelegate = searchSuggestionSectionAdapterDelegateFactory.createSectionDelegate(SearchSectionType.SUGGESTION, viewModel::onViewAllButtonClicked)
        val historyItemDelegate = searchSuggestionSectionAdapterDelegateFactory.createSectionDelegate(SearchSectionType.HISTORY, viewModel::onViewAllButtonClicked)
        // The suggestion and preloaded delegates get an ItemDeleteCallback instance, while the
        // history delegate below gets viewModel::onItemDeleteButtonClicked in that position.
        val twoLinesAndAnImageSuggestionDelegate =
            searchSuggestionSectionItemAdapterDelegateFactory.createThreadPresenter(SectionItemType.SUGGESTION, imageModelLoaderFactory.createCanvasHandle(), viewModel::onSectionItemClicked, ItemDeleteCallback(13))
        val threadPreloadedDelegate =
            searchSuggestionSectionItemAdapterDelegateFactory.createThreadPresenter(SectionItemType.PRELOADED, imageModelLoaderFactory.createCanvasHandle(), viewModel::onSectionItemClicked, ItemDeleteCallback(13))

        val historyDelegate =
            searchSuggestionSectionItemAdapterDelegateFactory.createThreadPresenter(
                SectionItemType.HISTORY,
                imageModelLoaderFactory.createCanvasHandle(),
                viewModel::onSectionItemClicked,
                viewModel::onItemDeleteButtonClicked,
            )
        // The two-lines-and-an-image suggestions' delegate comes from its factory.
        val threadHashFeed =
            twoLinesAndAnImageSuggestionAdapterDelegateFactory.let {
                it.createTwoLinesAndAnImageSuggestionDelegate(
                    imageLoader = imageLoader,
                    onClick = viewModel::onSuggestionClicked,
                    onShown = viewModel::onSuggestionShown,
                )
            }
        // Fixed to ThreadType.DEAL. Shown and click events go to the view model, as they do for
        // the two-lines delegate above.
        val threadSuggestionHashFeed =
            threadSuggestionAdapterDelegateFactory.createThreadSuggestionDelegate(
                type = ThreadType.DEAL,
                imageLoader = imageLoader,
                onShown = viewModel::onThreadSuggestionShown,
                onClick = viewModel::onThreadSuggestionClicked,
            )
        // dealAdapter and voucherAdapter are separate adapter instances built from identical maps,
        // so they share the same two delegate objects but hold separate item lists.
        val dealAdapter = adapterFactory.create(
            TaggedHolder(
                mapOf(
                    MultiLineDisplayModel::class to threadHashFeed,
                    ThreadSuggestionDealPreview::class to threadSuggestionHashFeed,
                ),
            ),
            )
        val voucherAdapter = adapterFactory.create(
            TaggedHolder(
                mapOf(
                    MultiLineDisplayModel::class to threadHashFeed,
                    ThreadSuggestionDealPreview::class to threadSuggestionHashFeed,
                ),
            ),
            )
        // Wraps dealAdapter in a delegate that renders it as a horizontal row. The five trailing
        // arguments are passed as null.
        val dealItemAdapter =
            horizontalListAdapterDelegateFactory.createHorizontalListDelegate(
                HorizontalListType.SEARCH_SUGGESTION_DEAL,
                dealAdapter,
                null, null, null, null, null,
            )
        val voucherItemAdapter =
            horizontalListAdapterDelegateFactory.createHorizontalListDelegate(
                HorizontalListType.SEARCH_SUGGESTION_VOUCHER,
                voucherAdapter,
                null, null, null, null, null,
            )
        // Top-level adapter keyed by item class. Loading, empty, error and no-results states all
        // share emptyViewDelegate, and DealSuggestions and VoucherSuggestions items render as rows
        // holding the nested adapters. An item class missing from this map has no delegate here.
        val adapter =
            adapterFactory.create(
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
        // this.view is non-null here because onViewCreated runs only after the view exists.
        val globalCommandHandler =
            globalCommandHandlerFactory.create(requireActivity(), viewLifecycleOwner, this.view, appInstanceInfoCache)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not stack a duplicate.
        viewModel.globalCommands.observe(
            viewLifecycleOwner,
            FunctionObserver(ObserverCallback(1, globalCommandHandler, this), 2),
        )
        // The observer is registered before the adapter is attached and before the model is
        // observed, so it is in place before any model update can reach the adapter.
        scrollToStartAdapterDataObserver = ScrollToStartAdapterDataObserver(recyclerView, 0)
        adapter.registerAdapterDataObserver(scrollToStartAdapterDataObserver)
        recyclerView.adapter = adapter
        viewModel.model.observe(
            viewLifecycleOwner,
            FunctionObserver(ObserverCallback(2, adapter, this), 2),
        )
        // Loading starts only after both observers are attached, using the query the
        // activity-scoped view model already holds.
        viewModel.loadSuggestions(viewModel.query)

        // The system InputMethodManager, which controls the soft keyboard, is passed to the scroll
        // listener attached to this view's recyclerView.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        recyclerView.addOnScrollListener(KeyboardHidingScrollListener(imm))
    }
}
