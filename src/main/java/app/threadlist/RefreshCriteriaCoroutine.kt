/*
 * Reloads the thread list for one criteria. If no restored state is on screen, it first pushes
 * header items, an optional search item followed by placeholders, to the header handler. It then
 * runs CacheClearer for the criteria on the IO dispatcher. Finally it observes the feed for a
 * CriteriaQuery and combines it with the state saver, using FeedLoadCoroutine as the transform,
 * with each result collected by a StateCollector.
 */
package app.threadlist

import evranor.ViewModelCallback
import adapter.StateCollector
import app.ui.FeedUtils
import app.sponsored.CacheClearer
import app.presentation.PresentationUtils
import app.criteria.CriteriaQuery
import com.pelnono.presentation.model.Criteria
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

class RefreshCriteriaCoroutine(
    private val state: RestoredStateBase,
    private val viewModel: ThreadListViewModel,
    private val criteria: Criteria,
    private val isFirstPage: Boolean,
    private val isRefresh: Boolean,
    private val cacheRef: Ref.ObjectRef<Any?>,
    private val pageId: Long?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Show the header items unless a restored state is already on screen
        if (state !is RestoredLoading && state !is RestoredState && state !is RestoredItems && state !is RestoredError) {
            val headerHandler = viewModel.headerHandler
            val filters = viewModel.filters
            val searchItem = PresentationUtils.createSearchItem(criteria, false)

            val immutable = buildList {
                if (searchItem != null) {
                    add(searchItem)
                }
                addAll(PresentationUtils.buildPlaceholderItems(filters, criteria))
            }

            headerHandler.invoke(RestoredItems(immutable))
        }

        // For example, isFirstPage false gives 1, and 1 becomes isNextPage true in the query
        // below.
        val nextPage = if (!isFirstPage) 1 else 0
        val criteriaState = FeedUtils.toCriteriaState(criteria)
        val fetchUseCase = viewModel.fetchUseCase
        // withContext suspends until CacheClearer returns, so the feed is observed only after the
        // clear has finished.
        withContext(fetchUseCase.dispatcherProvider.io, CacheClearer(fetchUseCase, criteriaState))
        val stateProvider = viewModel.stateProvider
        val isNextPage = nextPage != 0
        val query = CriteriaQuery(criteriaState, isRefresh, isNextPage)

        val feed = stateProvider.observe(query)

        val stateSaver = viewModel.stateSaver

        val loader = FeedLoadCoroutine(viewModel, criteria, cacheRef, isRefresh, pageId)
        val callback = ViewModelCallback(viewModel, 24)
        val collector = StateCollector(24, callback, viewModel)

        // combine waits until both flows have emitted, then reruns the loader with the latest pair
        // whenever either emits. Collection lasts until the flow ends or the coroutine is
        // cancelled.
        combine(feed, stateSaver, loader).collect(collector)
    }
}
