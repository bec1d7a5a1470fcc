/*
 * Loads the next page of threads for ThreadListViewModel2, using a cursor built from the sort
 * value of the last section header on screen, or reloads the list through threadListLoader when
 * forced and no cursor exists. The footer is set to LOADING before either load. A paged fetch goes
 * through threadRepository, and its outcome decides the footer state, the error handling path or
 * the error dialog.
 */
package app.threadlist

import app.display.SectionDisplayModel
import app.list.state.FooterState
import app.result.Failure
import app.ui.FeedUtils
import com.pelnono.presentation.model.SortValueMapper
import kotlinx.coroutines.withContext
import app.result.OutcomeFailure
import app.result.OutcomeSuccess
import paging.ThreadPageQuery
import pepper.models.PageDirection
import app.userprofile.PageRequest
import pepper.models.PaginationCursor

// Loads the page after the last section's sort value, or reloads the list when forced.
suspend fun ThreadListViewModel2.loadPage(forceLoad: Boolean) {
        var lastSortCursor: PaginationCursor? = null
        // Only the last SectionDisplayModel in the items counts, and its label's sortValue becomes
        // the cursor; a null screen state or no section gives no cursor.
        val lastSortValue = (mutableScreenState.value as RestoredStateBase?)?.items()?.findLast { it is SectionDisplayModel }?.let {
            (it as? SectionDisplayModel)?.getLabel()?.sortValue
        }
        lastSortValue?.let { lastSortCursor = SortValueMapper.toSortOption(it) }
        // With no cursor and no force, nothing runs and the footer is left unchanged.
        if (lastSortCursor != null || forceLoad) {
            threadListLoader.updateFooter(FooterState.LOADING)
            if (lastSortCursor == null) {
                // The forced case without a cursor hands the whole reload to threadListLoader.
                threadListLoader.loadThreads(criteria, askForHistoryItem, null, false)
            } else {
                val pageRequest = PageRequest(PageDirection.END, lastSortCursor!!)
                val result = threadRepository.fetchThreads(
                    ThreadPageQuery(
                        pageRequest,
                        FeedUtils.toCriteriaState(criteria)
                    )
                )
                if (result is OutcomeSuccess) {
                    threadListLoader.updateFooter(FooterState.END_OF_LIST)
                } else if (result is OutcomeFailure) {
                    // The error is cast to Failure, and the checks run in order: isFailure first,
                    // then isRetryable, then anything else just shows the ERROR footer.
                    val failure = result.error as Failure

                    if (failure.isFailure()) {
                        onFailure(failure, OptInOption.GET_THREADS)
                    } else if (failure.isRetryable()) {
                        // The dialog coroutine runs on the main dispatcher because it shows UI.
                        withContext(dispatcherProvider.main) {
                            app.threadlist.ShowErrorDialogCoroutine(failure, this@loadPage, null).invokeSuspend(Unit)
                        }
                    } else {
                        threadListLoader.updateFooter(FooterState.ERROR)
                    }
                }
            }
        } else {
            return
        }
    }
