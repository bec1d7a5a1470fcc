/*
 * Builds the thread feed flow and collects it. It may first show a loading state and clears the
 * flag for the current filter. It then combines remote threads with cached threads, then adds
 * filters, then display options, and hands each result to onFeedUpdated. collect suspends until
 * the flow completes or the coroutine is cancelled. filterType and scrollThreadId are Ref holders
 * shared with ThreadFeedCombiner, so changes made there are visible across emissions.
 */
package app.threaddetail.display

import cache.ThreadCacheKey
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.threaddetail.ThreadFeedViewModel
import combiners.DataSourceCombiner
import extensions.toLoadingState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import query.ThreadKind
import query.ThreadQuery
import remote.ThreadRemoteSource
import request.ThreadRequest
import repositories.FilterSource
import pepper.models.SortOrder
import app.thread.ThreadStore

class ThreadFeedLoadCoroutine(
    private val state: ThreadFeedState,
    private val viewModel: ThreadFeedViewModel,
    private val filterType: Ref.ObjectRef<String?>,
    private val shouldFetchFilters: Boolean,
    private val cursor: Long?,
    private val threadId: Long,
    private val period: Long,
    private val scrollThreadId: Ref.ObjectRef<Any?>,
    private val threadType: ThreadType,
    private val hudVisible: Boolean,
    private val threadToFetch: String?,
    private val filterId: String?,
    private val waitingForHeader: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only show the loading state when nothing is displayed yet
        if (state !is ThreadFeedContent && state !is ThreadFeedError && state !is ThreadFeedLoading) {
            viewModel.updateState(viewModel.initialState.toLoadingState())
        }
        val filter = filterType.element
        // The filter is read once here. A null filter clears no flag.
        if (filter != null) {
            viewModel.threadFlags.set(filter, false)
        }
        // This counts as an initial load only when filters are not refetched and there is no
        // cursor. For example, shouldFetchFilters false with cursor null gives true, and cursor 42
        // gives false. The same flag goes to the store's observe and to the combiner.
        val isInitialLoad = !(shouldFetchFilters || cursor != null)
        val dataSources = viewModel.dataSources
        val query = ThreadQuery(ThreadKind.REGULAR, SortOrder.OLDEST_FIRST, threadId, period)
        val remoteThreads = (dataSources.first as ThreadRemoteSource).observe(ThreadRequest(query.threadId, true, false), false)
        val storedThreads = (dataSources.second as ThreadStore).observe(ThreadCacheKey(query), isInitialLoad)
        // combine waits until both flows have emitted once. After that it re-emits on each new
        // value from either flow.
        val threads = combine(remoteThreads, storedThreads, DataSourceCombiner(dataSources, 2))
        val filters = (dataSources.third as FilterSource).observe(Unit)
        val threadsWithFilters = combine(threads, filters, DataSourceCombiner(dataSources, 3))
        // A change in display options re-runs the combiner with the latest threads and filters,
        // without refetching.
        combine(
            threadsWithFilters,
            viewModel.displayOptions,
            ThreadFeedCombiner(
                isInitialLoad,
                viewModel,
                scrollThreadId,
                threadType,
                hudVisible,
                threadToFetch,
                threadId,
                filterId,
                waitingForHeader,
                filterType,
                period,
                cursor
            )
        ).collect(viewModel::onFeedUpdated)
    }
}
