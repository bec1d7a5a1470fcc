package app.threadlist

import actions.ViewModelAction
import banner.keywordBanner
import com.pelnono.presentation.model.Criteria
import content.contentViewState
import coroutine.ScreenScope
import app.coroutines.CoroutineDispatcherProvider
import pepper.models.AnonymousUserProfile
import domain.ListingType
import errors.OfflineError
import errors.ServerError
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
import loading.isComplete
import mapper.OptionsMapper
import messages.errorText
import messages.isKeywordAlertCriteria
import messages.showErrorCommand
import navigation.ThreadListNavigator
import preferences.UserPreferences
import app.thread.ThreadRepository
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
import uimodel.ButtonModel
import uimodel.FormattedText
import image.ImageModel
import uimodel.StringResText
import usecase.FetchUseCase
import usecase.MapThreadsCoroutine

/**
 * Turns fetched thread pages into screen states for the thread list. At most one load job runs at
 * a time; starting a new load cancels the previous one.
 */
class ThreadListViewModel(
    private val scope: ScreenScope,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val threadRepository: ThreadRepository,
    private val fetchUseCase: FetchUseCase,
    private val adLoader: com.facebook.a_2,
    private val sponsoredLoader: com.facebook.a_2,
    private val filters: Filters,
    private val userPreferences: UserPreferences,
    private val optionsMapper: OptionsMapper,
    private val stateProvider: StateProvider,
    private val headerHandler: HeaderHandler,
    private val eventSink: ThreadListEventSink,
    private val navigator: ThreadListNavigator,
    private val onAction: ThreadListEventSink,
    private val stateSaver: StateSaver
) {

    private val logger = newSingleThreadContext("ThreadListFlowCollector")

    // Jobs
    private var loadJob: Job? = null

    // State / Data
    private val threadsState = MutableStateFlow(
        ThreadListActionState(
            footerType = FooterType.END_OF_LIST,
            isLoading = false
        )
    )
    private val loadedThreads = mutableListOf<Any>()

    companion object {
        /**
         * Applies a built screen state: passes its view state to the header handler, runs each command on the main
         * thread and cancels the pending load job when the state's flag is set.
         */
        suspend fun invoke(
            threadListViewModel: ThreadListViewModel,
            state: ThreadListScreenState
        ) {

            // A null view state means the current view stays as it is, so the header handler is
            // only called with a new state.
            state.viewState?.let { viewState ->
                threadListViewModel.headerHandler.invoke(viewState)
            }

            // Commands run one after another on the main thread, in list order. Each one finishes
            // before the next starts.
            for (command in state.commands) {
                withContext(Dispatchers.Main, ThreadListCommandCoroutine(threadListViewModel, command))
            }

            // The job is cancelled only after the view state and commands are applied, so the
            // error view is already shown when loading stops.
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
            // The current view state is read once. Every branch below compares against this same
            // snapshot, even if the screen changes while mapping runs.
            val currentViewState = viewModel.stateProvider.invoke()
            val page = result.data.valueOrDefault(null)
            // A failed page has no screen info, so the fallback name is used.
            val screenName = page?.screenInfo?.screenName ?: "no_value"
            val userProfile = page?.userProfile ?: AnonymousUserProfile
            val draraLix = page?.draraLix

            // Keep only the thread list of a successful page
            val pageData = result.data
            // A failure passes through unchanged, so the mapper sees the original error and
            // source.
            val threadListData = when (pageData) {
                is Success -> Success(pageData.value.threads)
                is Failure -> pageData
            }
            val threadsResult = withContext(
                Dispatchers.Default,
                MapThreadsCoroutine(SourcedResult(threadListData, result.source), viewModel.fetchUseCase, currentViewState)
            )

            val filters = viewModel.filters
            val footerType = actionState.footerType
            val errorAction = ViewModelAction(viewModel, 9)
            val retryAction = ReloadAction(viewModel, criteria, isRefresh, threadId, 0)
            val userPreferences = viewModel.userPreferences
            val eventSink = viewModel.eventSink
            val adLoader = viewModel.adLoader
            val sponsoredLoader = viewModel.sponsoredLoader
            val onAction = viewModel.onAction
            val stateSaver = viewModel.stateSaver
            val threadsData = threadsResult.data
            val source = threadsResult.source

            val newViewState: ThreadListViewState? = when (threadsData) {
                is Success -> {
                    val items = threadsData.value
                    when (source) {
                        // Cached items are shown at once. An empty cache shows placeholders,
                        // unless the screen is already initial, refreshing or loading; in that
                        // case null keeps the current view.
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
                        // An empty network page gives an empty state. The keyword banner flag is 1
                        // only when the criteria are keyword alert criteria, for example 1 and
                        // true, otherwise 0 and false.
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
                        // A cache failure never changes the view. Only network failures are
                        // reported.
                        DataSource.CACHE -> null
                        DataSource.NETWORK -> {
                            eventSink.invoke(NetworkResponseReceived)
                            // When content is already shown, only a content-blocking error
                            // replaces it. Any other error keeps the list and becomes a message
                            // command below.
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
                                    // Offline on the keyword alerts feed or saved threads falls
                                    // back to the listing's own empty content instead of the
                                    // generic offline screen.
                                    val listingType = criteria.listingType
                                    if (listingType != ListingType.KEYWORD_ALERTS_FEED &&
                                        listingType != ListingType.USER_SAVED_THREADS
                                    ) {
                                        val image = ImageModel(2131230967)
                                        val title = StringResText(2131886617)
                                        val body = FormattedText(
                                            2131886568,
                                            com.facebook.appevents.i_2.Z(listOf(StringResText(2131887238)))
                                        )
                                        val button = ButtonModel(StringResText(2131886177), EmptyStateAction(onAction, 1))
                                        val emptyState = EmptyState(image, title, body, button)
                                        EmptyViewState(Value(emptyState), listHeader(criteria, true))
                                    } else {
                                        val emptyState = emptyStateContent(criteria, eventSink, retryAction, onAction, stateSaver, false)
                                        EmptyViewState(Value(emptyState), listHeader(criteria, true))
                                    }
                                } else {
                                    // A server error gets a different title from other errors.
                                    // Both offer the retry action.
                                    val titleRes = if (error is ServerError) 2131886612 else 2131886605
                                    ErrorViewState(
                                        StringResText(titleRes),
                                        errorText(error),
                                        ButtonModel(StringResText(2131886525), retryAction),
                                        listHeader(criteria, true)
                                    )
                                }
                            } else {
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
            // This mirrors the view branches above: each network failure gives either a new view
            // state or a message command, never both. Content plus a non-blocking error gives a
            // message; content plus a blocking error gives an error view; no content plus a
            // message error gives only a message.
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
            // The list holds zero or one command.
            val commands = listOfNotNull(errorCommand)
            var screenState = ThreadListScreenState(newViewState, commands, isComplete(result))

            // Scroll to the requested thread once the network page is shown
            val pendingId = pendingThreadId.element
            // The pending id survives cache emissions and is resolved only on network data. It is
            // cleared once resolved, so later emissions of the same load do not scroll or report
            // again.
            if (pendingId != null) {
                val reloadAction = ReloadAction(viewModel, criteria, isRefresh, threadId, 1)
                val currentFilters = viewModel.filters
                if (newViewState is ContentViewState) {
                    when (originalSource) {
                        DataSource.NETWORK -> {
                            val threads = (originalData as? Success)?.value?.threads
                            if (threads != null && threads.isNotEmpty()) {
                                // The index counts every item in the list, header included; -1
                                // becomes null.
                                val index = newViewState.items
                                    .indexOfFirst { it is ThreadItem && it.thread.id == pendingId }
                                    .takeIf { it != -1 }
                                // A missing thread is reported once, with a reload action built
                                // with 1 instead of the 0 used for retry.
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
                                    // The content view is rebuilt with the scroll target and
                                    // banner. The flag is cleared so that invoke does not cancel
                                    // the load.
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
                                // A network page with no threads also counts as the thread not
                                // being found.
                                screenState = withThreadNotFound(screenState, reloadAction)
                                pendingThreadId.element = null
                            }
                        }
                        DataSource.CACHE -> {
                            // Cached content is replaced by placeholders while a thread is
                            // pending, so the list does not show before the network data that can
                            // be scrolled. The flag is cleared to keep the load job running until
                            // that data arrives.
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

    /**
     * Each call gets a fresh pending-id holder that is shared by all states built for that load.
     */
    fun loadThreads(
        criteria: Criteria,
        isRefresh: Boolean,
        threadId: Long?,
        isColdBoot: Boolean
    ) {
        val pendingThreadId = Ref.ObjectRef<Long?>()
        pendingThreadId.element = threadId
        // The view state is captured before the old job is cancelled and is passed to the new job.
        val currentViewState = stateProvider.invoke()
        // Cancelling first means only states for the latest criteria are emitted.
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

    suspend fun updateFooter(footerType: FooterType) {
        // Suspends the caller until the footer update on the default dispatcher has finished.
        withContext(Dispatchers.Default, UpdateFooterCoroutine(this@ThreadListViewModel, footerType))
    }
}
