package com.pelnono.presentation.threaddetail

import app.coroutines.CoroutineDispatcherProvider
import app.result.Result
import app.thread.ThreadStore
import app.user.UserStore
import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.thread.ThreadType
import detail.OnCommentsLoadedBlock
import detail.OnThreadErrorBlock
import detail.OnThreadLoadedBlock
import detail.OnThreadRefreshedBlock
import detail.RefreshTrigger
import detail.ThreadDetailAction
import detail.ThreadDetailSupplier
import inject.DependencyHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ocularhelper.OcularHelper
import pagingflow.PagingFlow
import preferences.Preferences
import snackbaractions.SnackbarActions
import theming.ThemeProvider
import timesource.Clock
import usersession.AuthSession

/**
 * Loads the thread of a detail screen and its comments, and reports each step to its view model.
 */
class ThreadDetailController(
    private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val threadStore: ThreadStore,
    private val userStore: UserStore,
    private val nestedHolder: DependencyHolder,
    private val preferences: Preferences,
    private val themeProvider: ThemeProvider,
    private val clock: Clock,
    private val sessionTracker: AuthSession,
    private val trackingContextProvider: OcularHelper,
    private val snackbarActions: SnackbarActions,
    private val onLoadingChanged: ThreadDetailAction,
    private val onThreadLoaded: OnThreadLoadedBlock,
    private val commentsFlow: ThreadDetailSupplier,
    private val onCommentsLoaded: OnCommentsLoadedBlock,
    private val onThreadError: OnThreadErrorBlock,
    private val onThreadRefreshed: OnThreadRefreshedBlock,
    private val onScrollToComment: ThreadDetailAction,
) {
    /** The order the comments are listed in. */
    var sortBy: CommentSortBy = CommentSortBy.OLDEST_FIRST

    private var threadId: Long = -1
    private var loadJob: Job? = null

    private val pager: PagingFlow get() = commentsFlow() as PagingFlow

    /**
     * Loads the thread [threadId], then its comments: the first page, or the page around
     * [commentId] when one is given, scrolled to when [scrollToComment] is set. A load still running
     * for another thread is cancelled.
     */
    fun loadThread(
        threadId: Long,
        threadType: ThreadType,
        reorderMainCommentDetailActivityToFront: Boolean,
        commentId: Long?,
        scrollToComment: Boolean,
        extraTrackingInformation: String?,
        welrezoRecommendationId: String?,
        askForHistoryItem: Boolean,
        isRestored: Boolean,
    ) {
        loadJob?.cancel()
        this.threadId = threadId
        loadJob = scope.launch(dispatcherProvider.main) {
            onLoadingChanged(true)
            when (val thread = threadStore.getThread(threadId)) {
                is Result.Success -> {
                    onThreadLoaded(thread.value)
                    loadComments(commentId)
                    if (commentId != null && scrollToComment) onScrollToComment(commentId)
                }
                is Result.Failure -> onThreadError(thread.error)
            }
            onLoadingChanged(false)
        }
    }

    /** Loads the thread and its first comments again; [trigger] tells what asked for it. */
    suspend fun refresh(trigger: RefreshTrigger?) {
        if (threadId < 0) return
        onLoadingChanged(true)
        when (val thread = threadStore.getThread(threadId)) {
            is Result.Success -> {
                onThreadRefreshed(thread.value)
                loadComments(null)
            }
            is Result.Failure -> onThreadError(thread.error)
        }
        onLoadingChanged(false)
    }

    /** Lists the comments again, in the order [sortBy]. */
    suspend fun sortComments(sortBy: CommentSortBy) {
        this.sortBy = sortBy
        onLoadingChanged(true)
        loadComments(null)
        onLoadingChanged(false)
    }

    /** Loads the next page of comments. */
    suspend fun loadMoreComments() {
        when (val page = pager.loadNext()) {
            is Result.Success -> onCommentsLoaded(page.value)
            is Result.Failure -> Unit
        }
    }

    /** Loads the comments up to the last one and gives its id; null when there is none. */
    suspend fun loadAllComments(): Long? {
        var page = pager.pages.value
        while (page != null && page.hasMore) {
            page = when (val next = pager.loadNext()) {
                is Result.Success -> next.value.also { onCommentsLoaded(it) }
                is Result.Failure -> null
            }
        }
        return page?.comments?.lastOrNull()?.id
    }

    private suspend fun loadComments(commentId: Long?) {
        when (val page = pager.refresh(commentId)) {
            is Result.Success -> onCommentsLoaded(page.value)
            is Result.Failure -> onThreadError(page.error)
        }
    }
}
