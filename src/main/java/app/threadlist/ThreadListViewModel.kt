/*
 * Drives a paged list of threads for a set of criteria. It turns each fetched page into a view
 * state and one-off commands, publishes them through LiveData, and handles what the user does on
 * the list's cards. updateCriteria calls loadThreads, which launches a coroutine for the first
 * page. buildState maps each cached or network answer into a ThreadListScreenState, and invoke
 * applies it. onFirstPage seeds the shared loadedThreads, nextCursor and firstPage. loadNextPage
 * and the card handlers change that list, and showLoadedThreads redraws it through the same
 * buildState and invoke path. Criteria and flags are kept in the SavedStateHandle, so init can
 * restore them.
 */
package app.threadlist

import app.threaddetail.display.ShowInsightsSheet
import actions.ViewModelAction
import banner.keywordBanner
import com.pelnono.presentation.model.Criteria
import content.contentViewState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineDispatcherProvider
import pepper.models.AnonymousUserProfile
import pepper.models.ExplorationSource as ListingType
import app.result.NetworkError as OfflineError
import app.result.InternalServerError as ServerError
import filter.Filters
import threads.ThreadItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import listing.emptyStateContent
import listing.listHeader
import listing.placeholderItems
import listing.timeFrame
import loading.isComplete
import mapper.OptionsMapper
import messages.errorText
import messages.isKeywordAlertCriteria
import messages.showErrorCommand
import app.pinned.data.PinnedThreadRepositoryImpl
import app.pinned.model.HiddenPin
import app.sponsored.SponsoredThreadTrafficker
import app.ui.toCommandEvent
import app.display.model.LabeledValue as CriteriaAction
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.OpenUrlInBrowserCommand
import app.ads.display.AdDataHolder
import app.list.state.ListItem
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel
import logging.LogCategory
import logging.Logger2
import savedstate.getRequired
import votedirection.VoteDirection
import app.result.Result
import preferences.UserPreferences
import repositories.VotingRepository
import result.DataSource
import app.result.Result.Failure
import result.SourcedResult
import app.result.Result.Success
import result.Value
import app.mapping.valueOrDefault
import screenstate.withThreadNotFound
import comments.ScrollTarget
import threads.ThreadPage
import ui.EmptyState
import ui.EmptyStateAction
import app.list.state.FooterType
import app.display.model.ButtonModel
import uimodel.FormattedText
import image.ImageModel
import app.display.model.ResourceIdText as StringResText
import usecase.FetchUseCase
import usecase.MapThreadsCoroutine
import usecase.toDisplayModel
import com.pelnono.presentation.bottomsheet.lorreza.VoteType

/**
 * The ad and sponsored fillers and the sponsored trafficker are passed into every content state
 * that buildState produces. The trafficker's slots are also reset by each first page.
 */
class ThreadListViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val votingRepository: VotingRepository,
    internal val fetchUseCase: FetchUseCase,
    private val adLoader: ThreadListFiller,
    private val sponsoredLoader: ThreadListFiller,
    internal val filters: Filters,
    private val userPreferences: UserPreferences,
    private val optionsMapper: OptionsMapper,
    private val pinnedThreadRepository: PinnedThreadRepositoryImpl,
    private val sponsoredThreadTrafficker: SponsoredThreadTrafficker,
) : ViewModel() {

    /**
     * viewModelScope cancels every job launched here when the view model is cleared.
     */
    private val scope get() = viewModelScope
    /**
     * Returns the view state now shown. buildState and loadThreads read it to decide between
     * placeholders, replacing the content, or a message.
     */
    private val stateProvider = StateProvider(this)
    private val headerHandler = HeaderHandler(this)
    /**
     * Receives the CachedThreadsShown and NetworkResponseReceived events raised while states are
     * built.
     */
    private val eventSink = ThreadListEventSink(this)
    private val onAction = ThreadListEventSink(this)
    /**
     * Wraps the same SavedStateHandle. It is handed to content and empty states and exposed
     * through stateStore.
     */
    private val stateSaver = StateSaver(savedStateHandle)

    /**
     * A dedicated single-thread context; onCleared closes it so its thread is released.
     */
    private val logger = newSingleThreadContext("ThreadListFlowCollector")

    // Jobs
    private var loadJob: Job? = null

    // State / Data
    val threadsState = MutableStateFlow(
        ThreadListActionState(
            footerType = FooterType.END_OF_LIST,
            showLorreZa = false
        )
    )
    /**
     * Threads of every page loaded since the last first page. They are stored as Any and cast to
     * threads.ListedThread on each read, so only that type may be added.
     */
    private val loadedThreads = mutableListOf<Any>()
    /** The first page shown: its screen, user and keyword banner stay with the pages loaded after it. */
    private var firstPage: ThreadPage? = null

    companion object {
        /**
         * The SavedStateHandle keys. Only STATE_CRITERIA and STATE_KEY_ASK_FOR_HISTORY_ITEM are
         * written here, by updateCriteria; the others are only read, at construction.
         */
        private const val STATE_KEY_ASK_FOR_HISTORY_ITEM = "state:ask_for_history_item"
        private const val STATE_KEY_ANALYTICS_SCREEN_NAME = "state:analytics_screen_name"
        private const val STATE_CRITERIA = "state:criteria"
        private const val STATE_DEFAULT_CRITERIA = "state:default_criteria"
        private const val STATE_THREAD_ID = "state:thread_id"
        private const val STATE_THREAD_TYPE_ID = "state:thread_type_id"
        private const val STATE_TAB_TO_DISPLAY_BOTTOM_SHEET_OR_SCROLL = "state:tab_to_display_bottom_sheet_or_scroll"
        /** How many items before a list's end the next page starts to load. */
        private const val PAGE_PREFETCH_DISTANCE = 10
        private const val STATE_KEY_VOTE_PROMPT_CLICKOUT_TIMESTAMP = "state:vote_prompt_clickout_timestamp"

        /**
         * Read into extraTrackingInformation, which is attached to every DisplayThread command.
         */
        const val STATE_KEY_EXTRA_TRACKING_INFORMATION = "state:extra_tracking_information"
        /**
         * The default analytics screen name; buildState uses the same text when a page has no
         * screen name.
         */
        const val NO_VALUE = "no_value"

        /**
         * Applies a built screen state: passes its view state to the header handler, runs each command on the main
         * thread and cancels the pending load job when the state's flag is set.
         */
        suspend fun invoke(
            threadListViewModel: ThreadListViewModel,
            state: ThreadListScreenState
        ) {

            state.viewState?.let { viewState ->
                threadListViewModel.headerHandler.invoke(viewState)
            }

            // Each command is awaited on the main thread before the next one starts, so commands
            // run in list order.
            for (command in state.commands) {
                withContext(Dispatchers.Main, ThreadListCommandCoroutine(threadListViewModel, command))
            }

            // Stops a load in flight from delivering further states after an error invalidated the
            // content.
            if (state.isContentInvalidatedByError) {
                threadListViewModel.loadJob?.cancel()
            }
        }

        /**
         * Maps a fetched thread page into the next screen state. Cached results show the content or a loading
         * placeholder, network results show the content, an empty state or an error. A pending thread id is
         * resolved into a scroll target once network data arrives.
         */
        suspend fun buildState(
            viewModel: ThreadListViewModel,
            criteria: Criteria,
            pendingThreadId: Ref.ObjectRef<Long?>,
            isRefresh: Boolean,
            threadId: Long?,
            result: SourcedResult<ThreadPage>,
            actionState: ThreadListActionState
        ): ThreadListScreenState {
            // Read before mapping: the current state decides whether an empty cache shows
            // placeholders and whether a network error replaces the content or only shows a
            // message.
            val currentViewState = viewModel.stateProvider.invoke()
            val page = result.data.valueOrDefault(null)
            // With no page (a failure), the screen name becomes "no_value", the user is anonymous
            // and there is no keyword banner.
            val screenName = page?.screenInfo?.screenName ?: "no_value"
            val userProfile = page?.userProfile ?: AnonymousUserProfile
            val draraLix = page?.draraLix

            // Keep only the thread list of a successful page
            val pageData = result.data
            val threadListData = when (pageData) {
                is Success -> Success(pageData.value.threads)
                is Failure -> pageData
            }
            // The mapping runs on the default dispatcher and keeps the original source, so the
            // branches below still tell cache from network.
            val threadsResult = withContext(
                Dispatchers.Default,
                MapThreadsCoroutine(SourcedResult(threadListData, result.source), viewModel.fetchUseCase, currentViewState)
            )

            val filters = viewModel.filters
            val footerType = actionState.footerType
            val errorAction = ViewModelAction(viewModel, 9)
            // Retries with the same criteria, refresh flag and thread id as the load that produced
            // this result.
            val retryAction = ReloadAction(viewModel, criteria, isRefresh, threadId, 0)
            val userPreferences = viewModel.userPreferences
            val eventSink = viewModel.eventSink
            val adLoader = viewModel.adLoader
            val sponsoredLoader = viewModel.sponsoredLoader
            val onAction = viewModel.onAction
            val stateSaver = viewModel.stateSaver
            val threadsData = threadsResult.data
            val source = threadsResult.source

            // A null result means no new view state: the screen keeps what it shows. For example,
            // an empty cache answer while the screen is still initial gives null, and the network
            // answer that follows decides.
            val newViewState: ThreadListViewState? = when (threadsData) {
                is Success -> {
                    val items = threadsData.value
                    when (source) {
                        DataSource.CACHE -> if (items.isNotEmpty()) {
                            eventSink.invoke(CachedThreadsShown)
                            contentViewState(
                                criteria, filters, userPreferences, adLoader, userProfile, sponsoredLoader, screenName,
                                eventSink, retryAction, onAction, stateSaver, items, footerType, draraLix
                            )
                        } else if (currentViewState !is InitialViewState &&
                            currentViewState !is RefreshingViewState &&
                            currentViewState !is LoadingViewState
                        ) {
                            val header = listHeader(criteria, false)
                            LoadingViewState(
                                buildList {
                                    if (header != null) {
                                        add(header)
                                    }
                                    addAll(placeholderItems(filters, criteria))
                                }
                            )
                        } else {
                            null
                        }
                        // An empty network list shows the empty state. A keyword banner is added
                        // when the page has draraLix, and both banner arguments derive from
                        // isKeywordAlertCriteria.
                        DataSource.NETWORK -> if (items.isEmpty()) {
                            val emptyState = emptyStateContent(criteria, eventSink, retryAction, onAction, stateSaver, true)
                            val banner = draraLix?.let {
                                keywordBanner(
                                    it,
                                    if (isKeywordAlertCriteria(criteria)) 1 else 0,
                                    isKeywordAlertCriteria(criteria)
                                )
                            }
                            EmptyViewState(Value(emptyState), keywordBanner = banner)
                        } else {
                            eventSink.invoke(NetworkResponseReceived)
                            contentViewState(
                                criteria, filters, userPreferences, adLoader, userProfile, sponsoredLoader, screenName,
                                eventSink, retryAction, onAction, stateSaver, items, footerType, draraLix
                            )
                        }
                    }
                }
                is Failure -> {
                    val error = threadsData.error
                    when (source) {
                        // A failed cache read changes nothing; only the network answer can show an
                        // error.
                        DataSource.CACHE -> null
                        DataSource.NETWORK -> {
                            eventSink.invoke(NetworkResponseReceived)
                            // Over content already shown, only a content-blocking error replaces
                            // the list. Any other error keeps the list and is shown as a message
                            // by errorCommand below.
                            if (currentViewState is ContentViewState) {
                                if (error.blocksContent) {
                                    ErrorViewState(
                                        message = errorText(error),
                                        button = ButtonModel(StringResText(2131886517), errorAction)
                                    )
                                } else {
                                    null
                                }
                            } else if (!error.showsAsMessage) {
                                if (error.blocksContent) {
                                    ErrorViewState(
                                        message = errorText(error),
                                        button = ButtonModel(StringResText(2131886517), errorAction)
                                    )
                                } else if (error is OfflineError) {
                                    // The keyword alerts feed and the saved threads list get the
                                    // regular empty state even when offline; every other listing
                                    // gets the offline empty state.
                                    val listingType = criteria.listingType
                                    if (listingType != ListingType.KEYWORD_ALERTS_FEED &&
                                        listingType != ListingType.USER_SAVED_THREADS
                                    ) {
                                        val image = ImageModel(2131230967)
                                        val title = StringResText(2131886617)
                                        val body = FormattedText(
                                            2131886568,
                                            listOf(StringResText(2131887238))
                                        )
                                        val button = ButtonModel(StringResText(2131886177), EmptyStateAction(onAction, 1))
                                        val emptyState = EmptyState(image, title, body, button)
                                        EmptyViewState(Value(emptyState), listHeader(criteria, true))
                                    } else {
                                        val emptyState = emptyStateContent(criteria, eventSink, retryAction, onAction, stateSaver, false)
                                        EmptyViewState(Value(emptyState), listHeader(criteria, true))
                                    }
                                } else {
                                    val titleRes = if (error is ServerError) 2131886612 else 2131886605
                                    ErrorViewState(
                                        StringResText(titleRes),
                                        errorText(error),
                                        ButtonModel(StringResText(2131886525), retryAction),
                                        listHeader(criteria, true)
                                    )
                                }
                            } else {
                                // Errors shown as messages leave the view unchanged; errorCommand
                                // below adds the message.
                                null
                            }
                        }
                    }
                }
            }

            val operation = ThreadListScreenState2.GET_THREADS
            val optionsMapper = viewModel.optionsMapper
            val originalData = result.data
            val originalSource = result.source
            // Mirrors the view-state branches, using the fetched result rather than the mapped
            // one. For a network failure, exactly one of a new view state or an error message
            // results: blocking over content gives a view, non-blocking over content gives a
            // message, and without content showsAsMessage picks the message.
            val errorCommand = when (originalData) {
                is Success -> null
                is Failure -> {
                    val error = originalData.error
                    when (originalSource) {
                        DataSource.CACHE -> null
                        DataSource.NETWORK -> if (currentViewState is ContentViewState) {
                            if (!error.blocksContent) {
                                showErrorCommand(optionsMapper.mapError(error, operation))
                            } else {
                                null
                            }
                        } else if (error.showsAsMessage) {
                            showErrorCommand(optionsMapper.mapError(error, operation))
                        } else {
                            null
                        }
                    }
                }
            }
            val commands = listOfNotNull(errorCommand)
            var screenState = ThreadListScreenState(newViewState, commands, isComplete(result))

            // Scroll to the requested thread once the network page is shown
            val pendingId = pendingThreadId.element
            // A pending thread id acts only when the new state shows content. A network answer
            // always clears it, either with a scroll target or a not-found state. A cache answer
            // keeps it, so the network answer of the same load can still resolve it.
            if (pendingId != null) {
                val reloadAction = ReloadAction(viewModel, criteria, isRefresh, threadId, 1)
                val currentFilters = viewModel.filters
                if (newViewState is ContentViewState) {
                    when (originalSource) {
                        DataSource.NETWORK -> {
                            val threads = (originalData as? Success)?.value?.threads
                            if (threads != null && threads.isNotEmpty()) {
                                // The index is counted in the displayed items, header included.
                                // For example, with a header at 0 and thread 42 as the third
                                // thread, the result is ScrollTarget(3, 42). A missing thread
                                // gives -1, which becomes null.
                                val index = newViewState.items
                                    .indexOfFirst { it is ThreadItem && it.thread.id == pendingId }
                                    .takeIf { it != -1 }
                                if (index == null) {
                                    screenState = withThreadNotFound(screenState, reloadAction)
                                    pendingThreadId.element = null
                                } else {
                                    val scrollTarget = ScrollTarget(index, pendingId)
                                    val banner = (originalData as? Success)?.value?.draraLix?.let {
                                        keywordBanner(
                                            it,
                                            if (isKeywordAlertCriteria(criteria)) 1 else 0,
                                            isKeywordAlertCriteria(criteria)
                                        )
                                    }
                                    // Rebuilds the content with the same list and header, adding
                                    // the scroll target and the page's keyword banner.
                                    screenState = screenState.copy(
                                        viewState = ContentViewState(
                                            newViewState.threadListWithoutHeader,
                                            newViewState.header,
                                            scrollTarget,
                                            banner
                                        ),
                                        isContentInvalidatedByError = false
                                    )
                                    pendingThreadId.element = null
                                }
                            } else {
                                // A network page without threads cannot contain the requested
                                // thread either.
                                screenState = withThreadNotFound(screenState, reloadAction)
                                pendingThreadId.element = null
                            }
                        }
                        // Cached content is replaced by the header and placeholders, so the list
                        // does not jump once the network page arrives and the scroll target is
                        // set.
                        DataSource.CACHE -> {
                            val header = listHeader(criteria, false)
                            screenState = screenState.copy(
                                viewState = LoadingViewState(
                                    buildList {
                                        if (header != null) {
                                            add(header)
                                        }
                                        addAll(placeholderItems(currentFilters, criteria))
                                    }
                                ),
                                isContentInvalidatedByError = false
                            )
                        }
                    }
                }
            }
            return screenState
        }
    }

    fun loadThreads(
        criteria: Criteria,
        isRefresh: Boolean,
        threadId: Long?,
        isColdBoot: Boolean
    ) {
        // The Ref is shared with the load coroutine, so buildState can clear the pending id during
        // one answer and the next answer of the same load sees it cleared.
        val pendingThreadId = Ref.ObjectRef<Long?>()
        pendingThreadId.element = threadId
        // Captured before the previous load is cancelled and passed to the new coroutine.
        val currentViewState = stateProvider.invoke()
        loadJob?.cancel()
        loadJob = scope.launch(
            Dispatchers.Default,
            block = ThreadListCoroutine(
                currentViewState,
                this@ThreadListViewModel,
                criteria,
                isColdBoot,
                isRefresh,
                pendingThreadId,
                threadId
            )
        )
    }

    /**
     * Runs UpdateFooterCoroutine on the default dispatcher and suspends until it finishes.
     */
    suspend fun updateFooter(footerType: FooterType) {
        withContext(Dispatchers.Default, UpdateFooterCoroutine(this@ThreadListViewModel, footerType))
    }
    // Moved from the second version of this view model: the criteria, flags and commands it keeps
    // in savedStateHandle, and the handlers of the list's cards.

    internal val mutableCommands = MutableLiveData<Any?>()
    /**
     * Each value is wrapped by toCommandEvent before it is set.
     */
    val commands: LiveData<Any?> = mutableCommands
    private val mutableState = MutableLiveData<ThreadListViewState>(InitialViewState)
    /** The view state the list shows; InitialViewState until the first load answers. */
    val state: LiveData<ThreadListViewState> = mutableState
    /** Set to RefreshRequested by a pull to refresh, back to null once the list answered. */
    val refreshState = MutableLiveData<Any?>()
    val searchFilterBarState = MutableLiveData<Any?>()
    /**
     * Exposes the injected dispatcher provider.
     */
    val dispatchers: CoroutineDispatcherProvider get() = coroutineDispatcherProvider

    /**
     * These start from the saved state. updateCriteria rewrites and saves askForHistoryItem;
     * onCriteriaChanged replaces extraTrackingInformation with each action's label.
     */
    var askForHistoryItem: Boolean =
        savedStateHandle.get<Boolean>(STATE_KEY_ASK_FOR_HISTORY_ITEM) ?: false
    var analyticsScreenName: String =
        savedStateHandle.get<String>(STATE_KEY_ANALYTICS_SCREEN_NAME) ?: NO_VALUE
    private var extraTrackingInformation: String? =
        savedStateHandle.get<String>(STATE_KEY_EXTRA_TRACKING_INFORMATION)

    /** What the pull to refresh passes on as the history flag of the reload. */
    val listOptions: Boolean get() = askForHistoryItem

    /**
     * Set in init from the saved state before any handler can read it; updateCriteria replaces it
     * afterwards.
     */
    lateinit var criteria: Criteria

    /**
     * Null when the last page loaded has no successor; loadNextPage then returns at once.
     */
    private var nextCursor: String? = null
    /**
     * The running next-page load. onFirstPage and updateCriteria can cancel it; loadNextPage
     * starts no second one while it is active.
     */
    private var pageJob: Job? = null
    /**
     * Ids of deals with a vote in flight; another tap on the same deal is ignored until the vote
     * ends.
     */
    private val pendingVotes = mutableSetOf<Long>()

    /**
     * Told by the adapter which position it binds (the latest of those bound together); the next
     * page loads once the list shows its last screenful of items. After a failed page only the
     * footer's retry loads it again.
     */
    val adapterCallbacks: (Int, Int) -> Unit = { position, count ->
        if (position >= count - PAGE_PREFETCH_DISTANCE && threadsState.value.footerType != FooterType.ERROR) loadNextPage()
    }

    init {
        // Redraws the list whenever a sponsored thread arrives.
        sponsoredThreadTrafficker.onThreadLoaded = ::onSponsoredThreadLoaded
        // Criteria saved by updateCriteria() takes precedence over the default one
        if (savedStateHandle.contains(STATE_CRITERIA)) {
            criteria = savedStateHandle.getRequired<Criteria>(STATE_CRITERIA)
            // A restored criteria reloads at once, with the saved history flag and no thread to
            // scroll to.
            updateCriteria(criteria, askForHistoryItem, null, true)
        } else {
            // Without saved criteria, no load starts here. Only the default criteria is set, and a
            // DisplayThread command is posted when a thread is waiting for this tab.
            criteria = savedStateHandle.getRequired<Criteria>(STATE_DEFAULT_CRITERIA)
            val threadId = savedStateHandle.get<Long>(STATE_THREAD_ID)
            val threadTypeId = savedStateHandle.get<Long>(STATE_THREAD_TYPE_ID)
            val tabToDisplay = savedStateHandle.get<String>(STATE_TAB_TO_DISPLAY_BOTTOM_SHEET_OR_SCROLL)
            if (threadId != null && threadTypeId != null) {
                // The thread opens only when both ids are saved and the criteria's tab value
                // equals the saved tab.
                if (criteria.tab?.value == tabToDisplay) {
                    val type = ThreadType.fromId(threadTypeId)
                    mutableCommands.value = toCommandEvent(DisplayThread(threadId, type, extraTrackingInformation))
                }
            }
        }
    }

    fun onCriteriaChanged(action: CriteriaAction) {
        // The action is reduced into a new criteria; the old one is only logged.
        val newCriteria = criteria.reduce(action)
        Logger2.d(
            LogCategory.THREAD_LIST,
            "ThreadListViewModel",
            "VM ${this.hashCode()} updated criteria $criteria to $newCriteria"
        )
        extraTrackingInformation = action.label
        // A null flag keeps the current history setting. Any pending load-more for the old criteria
        // is cancelled.
        updateCriteria(newCriteria, action.flag ?: askForHistoryItem, null, true)
    }

    fun updateCriteria(
        criteria: Criteria,
        askForHistoryItem: Boolean,
        maybeThreadId: Long?,
        shouldCancelLoadMore: Boolean
    ) {
        // Only the next-page load is cancelled here; loadThreads cancels the first-page load
        // itself.
        if (shouldCancelLoadMore) pageJob?.cancel()
        // The history flag goes in as the load's refresh flag. The load takes the new criteria as
        // an argument, while this.criteria, which paging and the card handlers read, changes only
        // a few lines later.
        loadThreads(criteria, askForHistoryItem, maybeThreadId, false)

        val name = criteria.name
        if (name != null) {
            // postValue lets the name toast be posted from any thread.
            mutableCommands.postValue(toCommandEvent(CriteriaNameToast(PlainString(name))))
        }

        // Saved so init can restore the criteria and flag and reload with them.
        savedStateHandle[STATE_CRITERIA] = criteria
        savedStateHandle[STATE_KEY_ASK_FOR_HISTORY_ITEM] = askForHistoryItem
        this.criteria = criteria
        this.askForHistoryItem = askForHistoryItem
    }

    /** A new view state for the list (on the main thread). */
    internal fun applyViewState(viewState: ThreadListViewState) {
        mutableState.value = viewState
        // The pull-to-refresh state is cleared for every answer except a loading state, so the
        // indicator stops once content, an empty state or an error shows.
        if (viewState !is LoadingViewState) refreshState.value = null
    }

    fun postCommand(command: Any) {
        // Uses setValue, so callers must be on the main thread; coroutines launched on
        // viewModelScope run there by default.
        mutableCommands.value = toCommandEvent(command)
    }

    /** The first page of [page]'s list arrived: it is the list's content so far. */
    internal fun onFirstPage(page: ThreadPage) {
        // A page still loading belongs to the list shown before.
        pageJob?.cancel()
        // Kept so that showLoadedThreads can reuse its screen info, user profile and banner for
        // later pages.
        firstPage = page
        loadedThreads.clear()
        loadedThreads.addAll(page.threads)
        nextCursor = page.nextCursor
        // Sponsored slots restart from this page's slots.
        sponsoredThreadTrafficker.reset(page.sponsoredSlots)
        // A next cursor means more pages can follow, so the footer shows loading; no cursor means
        // the end of the list.
        threadsState.value = threadsState.value.copy(
            footerType = if (page.nextCursor != null) FooterType.LOADING else FooterType.END_OF_LIST
        )
    }

    /** Loads the page after the last one shown, once, while the list has more. */
    fun loadNextPage() {
        val cursor = nextCursor ?: return
        // Repeated adapter callbacks while a page loads collapse into this single load.
        if (pageJob?.isActive == true) return
        // The criteria is captured when the load starts; a criteria change cancels this job
        // through updateCriteria.
        val criteria = criteria
        pageJob = viewModelScope.launch {
            threadsState.value = threadsState.value.copy(footerType = FooterType.LOADING)
            when (val result = fetchUseCase.fetch(criteria, cursor)) {
                is Result.Success -> {
                    // Threads already loaded are skipped by id. For example, if the first page
                    // held ids 1 to 20 and the next returns 19 to 38, ids 21 to 38 are added.
                    val known = loadedThreads.map { (it as threads.ListedThread).thread.threadId }.toSet()
                    loadedThreads.addAll(result.value.threads.filter { it.thread.threadId !in known })
                    nextCursor = result.value.nextCursor
                    threadsState.value = threadsState.value.copy(
                        footerType = if (nextCursor != null) FooterType.LOADING else FooterType.END_OF_LIST
                    )
                }
                is Result.Failure -> threadsState.value = threadsState.value.copy(footerType = FooterType.ERROR)
            }
            // Redrawn on success and on failure, so the new threads or the error footer appear.
            showLoadedThreads()
        }
    }

    /** Shows the threads loaded so far again, as the list's content. */
    internal suspend fun showLoadedThreads() {
        // Without a first page, screen info, profile and banner are null, and buildState falls
        // back to "no_value" and the anonymous user.
        val page = ThreadPage(loadedThreads.map { it as threads.ListedThread }, nextCursor, sponsoredThreadTrafficker.slots,
            firstPage?.screenInfo, firstPage?.userProfile, firstPage?.draraLix)
        // An empty Ref means no scroll target. The page counts as a network answer, so an empty
        // list shows the empty state, for example after the last bookmark is removed from the
        // saved list.
        val state = buildState(this, criteria, Ref.ObjectRef(), false, null,
            SourcedResult(Success(page), DataSource.NETWORK), threadsState.value)
        invoke(this, state)
    }

    /** The time frame selector of the hottest list was clicked: its time frames are offered. */
    fun onTimeFrameSelectorClicked() {
        // No tab or no time frame means no menu.
        val timeFrame = criteria.tab?.timeFrame() ?: return
        postCommand(ShowTimeFrameMenu(timeFrame))
    }

    /** The footer's retry: loads the page that failed again. */
    fun showThreadListFromFooter() {
        // Only an ERROR footer retries; any other footer type does nothing.
        if (threadsState.value.footerType == FooterType.ERROR) loadNextPage()
    }

    suspend fun refreshUserData() {
        // The signed-in user is read when each page maps its threads, so nothing is kept here.
    }

    suspend fun refreshListContent() {
        // The cards are rebuilt from the threads loaded so far, for a vote or bookmark made
        // elsewhere to show once the list is back.
        if (mutableState.value is ContentViewState) withContext(Dispatchers.Main) { showLoadedThreads() }
    }

    fun onThreadShown(dataHolder: AlneRiaModel.ThreadDataHolder) {
        analyticsScreenName.length
    }

    fun onThreadClicked(dataHolder: AlneRiaModel.ThreadDataHolder) {
        // Opens the thread with the current tracking information.
        postCommand(DisplayThread(dataHolder.id, dataHolder.type, extraTrackingInformation))
    }

    fun onVoucherTicketClicked(dataHolder: AlneRiaModel.ThreadDataHolder) = onThreadClicked(dataHolder)

    fun onCommentCountButtonClicked(dataHolder: AlneRiaModel.ThreadDataHolder) {
        // Same as a click, but opening at the comments.
        postCommand(DisplayThread(dataHolder.id, dataHolder.type, extraTrackingInformation, goToComments = true))
    }

    fun onGetDealButtonClicked(dataHolder: AlneRiaModel.Deal.Base.DataHolder) {
        // A deal without a link does nothing.
        val link = dataHolder.link ?: return
        postCommand(OpenUrlInBrowserCommand(link))
    }

    fun onTemperatureTextClicked(dataHolder: AlneRiaModel.ThreadDataHolder) {
        // The insights sheet of the thread's type; a local thread's has no reach part.
        val thread = loadedThreads.firstOrNull { (it as threads.ListedThread).thread.threadId == dataHolder.id } as? threads.ListedThread
        postCommand(ShowInsightsSheet(dataHolder.type, thread?.thread?.isLocal ?: false, false))
    }

    fun onPositiveVoteButtonClicked(dataHolder: AlneRiaModel.Deal.Base.DataHolder) {
        // Runs on viewModelScope, so the vote ends when the view model is cleared.
        viewModelScope.launch { vote(dataHolder, VoteDirection.HOT) }
    }

    fun onNegativeVoteButtonClicked(dataHolder: AlneRiaModel.Deal.Base.DataHolder) {
        viewModelScope.launch { vote(dataHolder, VoteDirection.COLD) }
    }

    /**
     * Votes on the deal; the card shows the temperature the server gives back, and a refused vote
     * (a second one, or one on an expired deal) shows the server's message.
     */
    suspend fun vote(dataHolder: AlneRiaModel.Deal.Base.DataHolder, direction: VoteDirection) {
        // add returns false when this deal already has a vote pending. The finally block frees the
        // id on success, failure or cancellation.
        if (!pendingVotes.add(dataHolder.id)) return
        try {
            when (val result = votingRepository.vote(dataHolder.id, direction)) {
                is Result.Success -> {
                    // The card takes the server's temperature and vote and can't be voted on
                    // again.
                    updateThread(dataHolder.id) {
                        it.copy(thread = it.thread.copy(temperature = result.value.temperature, vote = result.value.vote, canVote = false))
                    }
                    showLoadedThreads()
                }
                is Result.Failure -> onError(result.error, OptInOption.VOTE)
            }
        } finally {
            pendingVotes.remove(dataHolder.id)
        }
    }

    /** The saved state this view model keeps its values in. */
    val stateStore: StateSaver get() = stateSaver

    /** When the user opened the link of the deal the vote prompt asks about, in epoch millis. */
    var lorreZaClickoutTimestamp: Long? = savedStateHandle.get<Long>(STATE_KEY_VOTE_PROMPT_CLICKOUT_TIMESTAMP)

    /** The vote answered in the vote prompt, after the user came back from the deal's link ([trigger]). */
    suspend fun vote(
        threadId: Long,
        trigger: InAppBrowserTrigger,
        threadKey: String?,
        temperature: Int?,
        voteType: VoteType,
        source: String?,
        clickoutUrl: String?,
    ) {
        // A prompt answered with no vote does nothing.
        val direction = when (voteType) {
            VoteType.HOT -> VoteDirection.HOT
            VoteType.COLD -> VoteDirection.COLD
            VoteType.NONE -> return
        }
        val thread = loadedThreads.firstOrNull { (it as threads.ListedThread).thread.threadId == threadId } as? threads.ListedThread
        // Uses the loaded deal's own data holder when there is one; otherwise a minimal deal
        // holder carries the clickout link.
        val dataHolder = thread?.let { (it.toDisplayModel() as? AlneRiaModel.Deal)?.dataHolder }
            ?: AlneRiaModel.Deal.Base.DataHolder(threadId, ThreadType.DEAL, "", false, false, clickoutUrl)
        // Switches to the main thread, since the vote changes loadedThreads and posts commands
        // with setValue.
        withContext(Dispatchers.Main) { vote(dataHolder, direction) }
    }

    fun onBookmarkButtonClicked(dataHolder: AlneRiaModel.SavableDataHolder) {
        // The new state is the opposite of the state the card shows.
        val saved = !dataHolder.isSaved
        viewModelScope.launch {
            when (val result = fetchUseCase.setSaved(dataHolder.id, saved)) {
                is Result.Success -> {
                    // In the list of bookmarks, a taken-back bookmark takes the thread out of the list.
                    if (!saved && criteria.source == ListingType.USER_SAVED_THREADS) {
                        loadedThreads.removeAll { (it as threads.ListedThread).thread.threadId == dataHolder.id }
                    } else {
                        updateThread(dataHolder.id) { it.copy(isSaved = saved) }
                    }
                    showLoadedThreads()
                    // The message names what was done: bookmark added or removed.
                    postCommand(ShowMessage(ResourceIdText(if (saved) R.string.thread_list_bookmark_added else R.string.thread_list_bookmark_removed)))
                }
                is Result.Failure -> onError(result.error, OptInOption.BOOKMARK)
            }
        }
    }

    fun onHidePinnedThreadButtonClicked(dataHolder: AlneRiaModel.ThreadDataHolder) {
        // The position is counted in the items shown; a thread not found gives -1, getOrNull
        // returns null and nothing happens.
        val items = (mutableState.value as? ContentViewState)?.items.orEmpty()
        val position = items.indexOfFirst { it is threads.ThreadItem && it.thread.id == dataHolder.id }
        val item = items.getOrNull(position) ?: return
        // The pin keeps its item and position and is passed to hidePinnedJob.
        viewModelScope.launch { hidePinnedJob(HiddenPin(dataHolder.id, item, position)) }
    }

    /** Takes the hidden pinned thread out of the list, and offers to undo it. */
    internal suspend fun removeHiddenPin(hiddenPin: HiddenPin) {
        // A thread not in the loaded list is null, and the removal then changes nothing; the undo
        // still receives the null.
        val thread = loadedThreads.firstOrNull { (it as threads.ListedThread).thread.threadId == hiddenPin.id }
        loadedThreads.remove(thread)
        showLoadedThreads()
        // The message's undo action restores the pin from the captured thread.
        postCommand(ShowMessage(ResourceIdText(R.string.thread_list_pinned_thread_hidden), ResourceIdText(R.string.thread_list_undo)) {
            viewModelScope.launch { onUndoHidePinned(hiddenPin, thread) }
        })
    }

    private suspend fun onUndoHidePinned(hiddenPin: HiddenPin, thread: Any?) {
        undoHidePinnedJob(hiddenPin)
        // The thread is put back at the top only if it isn't already in the list (by identity),
        // for example after a reload brought it back.
        if (thread != null && loadedThreads.none { it === thread }) {
            loadedThreads.add(0, thread)
            showLoadedThreads()
        }
    }

    /** A failed action shows the error's message; [option] names the action. */
    internal fun onError(error: app.result.Failure, option: OptInOption) {
        // Logs the failed action, then shows the error text as a message.
        Logger2.d(LogCategory.THREAD_LIST, "ThreadListViewModel", "$option failed: $error")
        postCommand(ShowMessage(errorText(error)))
    }

    private fun updateThread(threadId: Long, change: (threads.ListedThread) -> threads.ListedThread) {
        val index = loadedThreads.indexOfFirst { (it as threads.ListedThread).thread.threadId == threadId }
        // An id that isn't loaded leaves the list unchanged.
        if (index >= 0) loadedThreads[index] = change(loadedThreads[index] as threads.ListedThread)
    }

    val pinnedThreads: PinnedThreadRepositoryImpl get() = pinnedThreadRepository

    fun onHideAdClicked(dataHolder: AdDataHolder?) {
        (adLoader as? app.ads.display.ListAdSlots)?.hidden = true
        viewModelScope.launch { if (mutableState.value is ContentViewState) showLoadedThreads() }
    }

    fun onListBannerShown(dataHolder: Any?) = Unit

    fun onListBannerClicked(dataHolder: Any?) = Unit

    fun onHideListBannerButtonClicked(dataHolder: Any?) = Unit

    fun onListBannerSponsoredMoreInfoClicked(dataHolder: Any?) = Unit

    fun onPriceComparisonProductClicked(dataHolder: Any?) = Unit

    fun onPriceComparisonInformationButtonClicked(dataHolder: Any?) = Unit

    /** A sponsored thread's place came into view: its ad is asked for, once. */
    fun onBindSponsoredItem(dataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        // The fetch is tied to viewModelScope, so it stops when the view model is cleared.
        sponsoredThreadTrafficker.fetchSponsoredThread(viewModelScope, dataHolder.id, dataHolder.adUnitId)
    }

    fun onSponsoredThreadClicked(dataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        // The trafficker handles the click for that sponsored thread id.
        sponsoredThreadTrafficker.performClick(dataHolder.id)
    }

    fun onSponsoredThreadInformationButtonClicked(dataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder) {
        postCommand(ShowMessage(ResourceIdText(R.string.thread_list_sponsored_information)))
    }

    /** A sponsored thread's ad answered with its thread: the list shows it in its place. */
    internal fun onSponsoredThreadLoaded() {
        // Redraws only while content is shown; placeholders, empty and error states stay as they
        // are.
        viewModelScope.launch { if (mutableState.value is ContentViewState) showLoadedThreads() }
    }

    override fun onCleared() {
        // Releases the single-thread context and the trafficker's sponsored state.
        logger.close()
        sponsoredThreadTrafficker.clear()
    }
}
