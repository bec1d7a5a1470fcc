/*
 * Suspend function object that switches the comment sort: it cancels any pending bottomScrollJob,
 * writes sortBy into the interactor's sortState flow, and only then reloads comments with
 * ListState.LOADING.
 */
package app.threaddetail.display

import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import listitem.ListState

internal class CommentSortUpdateLambda(
    val viewModel: ThreadDetailViewModel,
    private val sortBy: CommentSortBy
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.bottomScrollJob?.cancel(null)
        val interactor = viewModel.threadDetailInteractor
        interactor.sortState.update { sortBy }
        interactor.loadComments(ListState.LOADING)
    }
}
