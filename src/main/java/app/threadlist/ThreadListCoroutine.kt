package app.threadlist

import app.result.Result
import com.pelnono.presentation.model.Criteria
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import listing.listHeader
import listing.placeholderItems
import result.DataSource
import result.SourcedResult

/**
 * The load of a list's first page: placeholders while nothing is shown yet, then the page's
 * threads, its empty state or its error, as [ThreadListViewModel.buildState] makes them.
 */
class ThreadListCoroutine(
    private val currentViewState: ThreadListViewState?,
    private val viewModel: ThreadListViewModel,
    private val criteria: Criteria,
    private val isColdBoot: Boolean,
    private val isRefresh: Boolean,
    private val pendingThreadId: Ref.ObjectRef<Long?>,
    private val threadId: Long?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val refreshing = viewModel.refreshState.value == RefreshRequested
        if (!refreshing && currentViewState !is ContentViewState) {
            val header = listHeader(criteria, false)
            withContext(Dispatchers.Main) {
                viewModel.applyViewState(LoadingViewState(listOfNotNull(header) + placeholderItems(viewModel.filters, criteria)))
            }
        }
        val result = viewModel.fetchUseCase.fetch(criteria, null)
        if (result is Result.Success) withContext(Dispatchers.Main) { viewModel.onFirstPage(result.value) }
        val state = ThreadListViewModel.buildState(
            viewModel, criteria, pendingThreadId, isRefresh, threadId,
            SourcedResult(result, DataSource.NETWORK), viewModel.threadsState.value,
        )
        withContext(Dispatchers.Main) { ThreadListViewModel.invoke(viewModel, state) }
    }
}

/** Shows the list again with another footer. */
class UpdateFooterCoroutine(
    private val viewModel: ThreadListViewModel,
    private val footerType: app.list.state.FooterType,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.threadsState.value = viewModel.threadsState.value.copy(footerType = footerType)
        withContext(Dispatchers.Main) { viewModel.showLoadedThreads() }
    }
}

/** Hands a command of a built state to the screen. */
class ThreadListCommandCoroutine(
    private val viewModel: ThreadListViewModel,
    private val command: Any,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.postCommand(command)
}

/** Loads the list again: the retry of its error state ([id] 0) or of a thread that was not found (1). */
class ReloadAction(
    private val viewModel: ThreadListViewModel,
    private val criteria: Criteria,
    private val isRefresh: Boolean,
    private val threadId: Long?,
    private val id: Int,
) : functions.Function0Callback {
    override fun invoke(): Any? = viewModel.loadThreads(criteria, isRefresh, if (id == 1) threadId else null, false)
}

/** Errors that replace the list's content with the error state even when threads are shown. */
val app.result.Failure.blocksContent: Boolean
    get() = this is app.result.MaintenanceError || this is app.result.MustUpdateError

/** Errors that show as a message under the list, whatever it shows. */
val app.result.Failure.showsAsMessage: Boolean
    get() = this is app.result.MessageError
