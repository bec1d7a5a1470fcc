package detail

import app.result.Failure
import comments.Comment
import com.pelnono.presentation.comment.CommentSortBy
import themes.ThreadTheme
import threadmodel.ThreadDetail

/**
 * What the thread detail screen shows; every state has the theme of its thread's type.
 */
sealed class ThreadDetailViewState {
    abstract val theme: ThreadTheme
}

/** Nothing loaded yet on a first opening. */
data class InitialState(override val theme: ThreadTheme) : ThreadDetailViewState()

/** Reopened after the process was stopped; the thread loads again. */
data class RestoredState(override val theme: ThreadTheme) : ThreadDetailViewState()

/** The thread could not be loaded. */
data class ErrorState(override val theme: ThreadTheme, val error: Failure) : ThreadDetailViewState()

/**
 * The thread and the comments loaded so far, in [sortBy] order; [isLoading] while a load runs.
 */
data class LoadedState(
    override val theme: ThreadTheme,
    val thread: ThreadDetail,
    val comments: List<Comment>,
    val sortBy: CommentSortBy,
    val commentCount: Int,
    val hasMoreComments: Boolean,
    val isLoading: Boolean,
) : ThreadDetailViewState()
