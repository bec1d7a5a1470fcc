/*
 * Drives the loading of a thread's comments into a state flow. startCollecting cancels any earlier
 * collection and launches a StartCollectingBlock on Dispatchers.Default in the repository's scope,
 * giving it refs it can change while it runs. emitState handles one loaded page: it forwards the
 * page's optional event through pageHandler, runs a CommentItemBlock on the main dispatcher for
 * each comment, and cancels the collection once the last page arrives. loadComments and
 * updateListState pass their work to blocks on Dispatchers.Default, while collectJob and
 * threadState are the state these paths share.
 */
package com.pelnono.presentation.threaddetail

import com.pelnono.presentation.thread.ThreadType
import commentdetail.CommentItemBlock
import app.comments.model.CommentQuery
import app.threaddetail.display.ForwardEventSuspendLambda
import commentdetail.ListStateBlock
import commentdetail.LoadCommentsBlock
import app.threaddetail.display.MainCommentDetailActionState
import app.threaddetail.display.PositionToRestoreAfterBottomGapClick
import coroutines.StandardThreadItem
import commentdetail.StartCollectingBlock
import recycler.SyncStepTask
import com.pelnono.presentation.threaddetail.ThreadDetailEvent
import app.threaddetail.display.ThreadDetailThunk
import commentdetail.ThreadViewModelB
import app.coroutines.CoroutineDispatcherProvider
import adapter.UniqueIdProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lists.ListState
import app.network.NetworkMonitor
import repository.CommentRepository
import app.consent.ui.UiComponentFactory
import app.activity.ActivityWorkflow

class CommentDetailFlowCollector(
    val repository: CommentRepository,
    val tracker: CoroutineDispatcherProvider,
    val settings: NetworkMonitor,
    val mapper: UniqueIdProvider,
    val userSession: UiComponentFactory,
    facebook: com.facebook.a_2,
    val authRepository: ActivityWorkflow,
    val pageProvider: ThreadDetailThunk,
    val pageHandler: ForwardEventSuspendLambda,
    val converter: SyncStepTask,
    val sink: StandardThreadItem,
    val voteProvider: ThreadDetailThunk
) {

    /**
     * Holds the collection started by startCollecting; it is replaced on each call and cancelled
     * by emitState after the last page.
     */
    var collectJob: Job? = null
    var pageState: PositionToRestoreAfterBottomGapClick? = null
    val log: Yi.W_2 = Yi.z_2.y("MainCommentDetailFlowCollector")
    /**
     * Starts at END_OF_LIST with no items, so before any update observers see an empty list marked
     * as finished.
     */
    val threadState = MutableStateFlow(MainCommentDetailActionState(ListState.END_OF_LIST, emptyList()))
    val pendingComments = ArrayList<Any?>()

    suspend fun emitState(page: ThreadViewModelB) {
        val event = page.event
        if (event != null) {
            pageHandler.invoke(event)
        }
        // Comments are handled one at a time in page order, because each withContext suspends
        // until its block has finished on the main dispatcher.
        for (comment in page.comments) {
            withContext(Dispatchers.Main, CommentItemBlock(this, comment, null))
        }
        // Cancellation is cooperative, so if emitState runs inside this job, it stops at the job's
        // next suspension point.
        if (page.isLastPage) {
            collectJob?.cancel(null)
        }
    }

    fun startCollecting(
        threadId: Long,
        threadType: ThreadType,
        combinationsToUse: Long,
        count: Long?,
        previousPageLoaded: Boolean,
        initialPageToLoad: String?,
        fromTime: String?,
        forceRefresh: Boolean,
        useServerFactor: Boolean
    ) {
        // Shared with the collecting block, which may update them while it runs.
        val pageRef = Ref.ObjectRef<Any?>()
        // countRef starts at the given count, and count is also passed unchanged, so the block
        // still has the original value after it changes the ref.
        val countRef = Ref.ObjectRef<Long?>()
        countRef.element = count
        // The cast throws ClassCastException if the provider returns anything other than a
        // ThreadDetailEvent.
        val referringPage = pageProvider.invoke() as ThreadDetailEvent
        // The previous job is cancelled first, so a new request replaces the earlier collection
        // instead of running beside it.
        collectJob?.cancel(null)
        collectJob = repository.launch(
            Dispatchers.Default,
            block = StartCollectingBlock(
                referringPage,
                this,
                countRef,
                useServerFactor,
                count,
                threadId,
                combinationsToUse,
                pageRef,
                threadType,
                forceRefresh,
                initialPageToLoad,
                fromTime,
                previousPageLoaded,
                null
            )
        )
    }

    suspend fun loadComments(commentId: Long, query: CommentQuery) {
        withContext(Dispatchers.Default, LoadCommentsBlock(this, commentId, query, null))
    }

    suspend fun updateListState(listState: ListState) {
        withContext(Dispatchers.Default, ListStateBlock(this, listState, null))
    }
}
