package detail

import app.display.model.ResourceIdText
import app.threaddetail.display.AdditionalInfoLikersArgs
import app.events.ShowSnackbar
import app.result.Failure
import app.result.Result
import com.pelnono.apps.android.R
import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.threaddetail.ThreadAdditionalInfoDisplayModel
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import components.SnackbarModel
import eventmapping.toCommonEvent
import kotlinx.coroutines.CoroutineScope
import pagingflow.PagingFlow
import threadmodel.ThreadDetail
import votedirection.VoteDirection
import voting.VoteResult

/*
 * The work the thread detail's view model launches. Each takes the view model it works for; the
 * last argument of each is the continuation slot of its constructor and stays unused.
 */

/** Forgets what the previous thread left behind before another one loads. */
class ResetThreadBlock(private val viewModel: ThreadDetailViewModel, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.goToBottomJob?.cancel()
        viewModel.goToBottomJob = null
        viewModel.handledItemIds.clear()
        viewModel.trackedItemIds.clear()
        viewModel.currentThread = null
    }
}

/** Loads the thread and its comments again. */
class RefreshThreadBlock(
    private val viewModel: ThreadDetailViewModel,
    private val trigger: RefreshTrigger?,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.controller.refresh(trigger)
    }
}

/** Lists the comments again in the order [sortBy]. */
class SortCommentsBlock(
    private val viewModel: ThreadDetailViewModel,
    private val sortBy: CommentSortBy,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.controller.sortComments(sortBy)
    }
}

/** Loads every comment page and scrolls to the last comment. */
class GoToBottomBlock(private val viewModel: ThreadDetailViewModel, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.controller.loadAllComments()?.let { viewModel.onScrollToComment(it) }
        } finally {
            viewModel.goToBottomJob = null
        }
    }
}

/**
 * The deal's link is kept for verified accounts: an account not verified yet is asked to verify
 * itself first.
 */
class GetDealBlock(
    private val viewModel: ThreadDetailViewModel,
    private val dataHolder: ThreadItemDataHolder,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val actions = viewModel.snackbarActions
        viewModel.mutableEvents.value = toCommonEvent(
            ShowSnackbar(SnackbarModel(ResourceIdText(R.string.thread_detail_verify_account), -1, actions.iconRes))
        )
    }
}

/** Offers an alert on threads like this one, made from its title. */
class AlertBlock(
    private val viewModel: ThreadDetailViewModel,
    private val threadId: Long,
    private val title: String,
    private val description: String?,
    private val trackingId: String,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableEvents.value = CreateAlertEvent(threadId, title)
    }
}

/** Opens the likers of an additional info of the thread. */
class AdditionalInfoBlock(
    private val viewModel: ThreadDetailViewModel,
    private val dataHolder: ThreadAdditionalInfoDisplayModel.DataHolder,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableEvents.value = AdditionalInfoLikersArgs(viewModel.threadId, dataHolder.threadAdditionalInfoId)
    }
}

/** Opens the thread's options (share, report, open in the browser). */
class ThreadOptionsBlock(
    private val viewModel: ThreadDetailViewModel,
    private val dataHolder: ThreadItemDataHolder,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableEvents.value = ShowThreadOptionsEvent(dataHolder)
    }
}

/** Casts a vote on the thread and shows the temperature it leads to. */
class SubmitVoteBlock(
    private val viewModel: ThreadDetailViewModel,
    private val threadId: Long,
    private val threadType: ThreadType,
    private val trigger: RefreshTrigger,
    private val direction: VoteDirection,
    private val currentVote: VoteDirection,
    private val trackingId: String,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A vote already cast stands: the thread takes one vote per user.
        if (currentVote != VoteDirection.NONE) return
        when (val result = viewModel.votingRepository.vote(threadId, direction)) {
            is Result.Success -> viewModel.applyVoteResultAndRefresh(result.value, trigger)
            is Result.Failure -> viewModel.showFailure(result.error)
        }
    }
}

/** Shows the temperature and vote of [result] on the thread. */
class ApplyVoteResultBlock(
    continuation: Any?,
    private val viewModel: ThreadDetailViewModel,
    private val result: VoteResult,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.applyVote(result)
    }
}

/** Like [ApplyVoteResultBlock], then refreshes the thread for [trigger]. */
class ApplyVoteResultWithTriggerBlock(
    private val viewModel: ThreadDetailViewModel,
    private val result: VoteResult,
    private val trigger: RefreshTrigger,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.applyVote(result)
        viewModel.controller.refresh(trigger)
    }
}

/** The thread has loaded: it is shown, its comments follow. */
class OnThreadLoadedBlock(private val viewModel: ThreadDetailViewModel, continuation: Any?) : suspend (ThreadDetail) -> Unit {
    override suspend fun invoke(thread: ThreadDetail) {
        viewModel.currentThread = thread
        viewModel.showThread(thread)
    }
}

/** The thread has loaded again: its new values replace the shown ones. */
class OnThreadRefreshedBlock(private val viewModel: ThreadDetailViewModel, continuation: Any?) : suspend (ThreadDetail) -> Unit {
    override suspend fun invoke(thread: ThreadDetail) {
        viewModel.currentThread = thread
        viewModel.showThread(thread)
    }
}

/** A page of comments has loaded. */
class OnCommentsLoadedBlock(private val viewModel: ThreadDetailViewModel, continuation: Any?) : suspend (PagingFlow.Page) -> Unit {
    override suspend fun invoke(page: PagingFlow.Page) {
        viewModel.showComments(page)
    }
}

/** The thread could not be loaded. */
class OnThreadErrorBlock(private val viewModel: ThreadDetailViewModel, continuation: Any?) : suspend (Failure) -> Unit {
    override suspend fun invoke(error: Failure) {
        viewModel.showError(error)
    }
}
