/*
 * Loads the next page of user actions for UserActivityViewModel. It reads the current list from
 * the view model's screen state and reports progress through its actionListController and
 * snackbarController. Each loader serves one load() call, and forceRefresh decides what happens
 * when the list holds no action item yet.
 */
package app.adapter2

import com.pelnono.presentation.model.SortValueMapper
import kotlinx.coroutines.withContext

import listing.LoadingState
import paging.Page
import requests.GetActionsParams
import app.result.Result

internal class ActionListLoader(
        private val viewModel: UserActivityViewModel,
        private val forceRefresh: Boolean) {

    suspend fun load() {
        // The next page starts after the sort value of the last action item in the list.
        val lastSentValue = (viewModel.mutableScreenState.value.userActionList
                .lastOrNull { it is UserActionDisplayModel } as? UserActionDisplayModel)?.state?.sortValue

        // Without forceRefresh and without an anchor, nothing is requested and the loading state
        // is left unchanged.
        if (!forceRefresh && lastSentValue == null) {
            return
        }

        viewModel.actionListController.updateLoadingState(LoadingState.LOADING)

        if (lastSentValue == null) {
            // No action item has been loaded yet, so the list is requested again from the start.
            viewModel.actionListController.scheduleUpdate(viewModel.userId, false)
            return
        }

        // The page continues toward the end of the list from the anchor, which SortValueMapper
        // converts to a sort option.
        val params = GetActionsParams(
                page = Page(Page.Direction.END, SortValueMapper.toSortOption(lastSentValue)),
                externalUserId = viewModel.userId
        )

        return when (val result = viewModel.actionsUseCase.execute(params)) {
            is Result.Success -> {
                viewModel.actionListController.updateLoadingState(LoadingState.END_OF_LIST)
            }

            is Result.Error -> {
                // Errors take one of three paths: a failure shows a snackbar with actions, a
                // retryable cause shows a plain snackbar, and any other cause marks the list as
                // ERROR.
                if (result.cause.isFailure()) {
                    withContext(viewModel.coroutineDispatcherProvider.default) {
                        viewModel.snackbarController.show(result.cause, SnackbarMode.SHOW_ACTIONS)
                    }
                } else if (result.cause.isRetryable()) {
                    withContext(viewModel.coroutineDispatcherProvider.default) {
                        viewModel.snackbarController.show(result.cause)
                    }
                } else {
                    viewModel.actionListController.updateLoadingState(LoadingState.ERROR)
                }
            }
        }
    }
}
