/*
 * Turns one load result into a screen model in two passes over the same outcome and source: the
 * first picks the screen content, the second picks an optional error action, so a failure can end
 * up as content, as an action or as neither. Both passes depend on the screen state read after the
 * controller has been told about the result.
 */
package app.adapter2

import app.display.model.ResText
import app.display.model.UiAction
import app.feed.Page
import app.loading.EmptyContent
import app.result.Result.Failure
import app.loading.LoadResult
import app.result.Result.Success
import app.result.ConnectionError
import app.result.LoadError
import app.submission2.isInProgress
import app.ui.asErrorAction
import app.ui.errorMessage

/**
 * Builds the [ScreenModel] from a [LoadResult] and the current [ListOptions]:
 * the screen content, an optional error action and whether loading is still in progress.
 */
internal class ScreenStateBuilder(
    private val context: StateController,
    private val timeMillis: Long
) {
    suspend operator fun invoke(
        result: LoadResult<Page, LoadError>,
        options: ListOptions
    ): ScreenModel {
        // The current state is read only after this call, so the branches below compare against
        // the state as it stands once the result has been reported.
        context.onResultLoaded(result)
        val currentState = context.currentState()
        val footerType = options.footerType
        // Both callbacks are built on every call, even when no branch uses them.
        val retry = RetryCallback(context, 0)
        val reload = ReloadCallback(context, timeMillis)
        val outcome = result.outcome
        val source = result.source

        // the source is matched by its position in the enum
        val content: ScreenState? = when (outcome) {
            is Success -> {
                val items = outcome.value.items
                when (source.ordinal) {
                    // With source ordinal 0 and no items, a screen that is already loaded or
                    // showing an error gets five placeholders, keyed by indices 0 to 4. A screen
                    // that is initial, restored or loading gets null content instead.
                    0 -> if (items.isEmpty()) {
                        if (currentState !is InitialScreenState &&
                            currentState !is RestoredScreenState &&
                            currentState !is LoadingScreenState
                        ) {
                            //create placeholders
                            LoadingScreenState(
                                List(5) {
                                    PlaceholderItem(context.loadingState.stableId(it, PlaceholderItem::class))
                                }
                            )
                        } else {
                            null
                        }
                    } else {
                        context.onListEvent(ItemsShown)
                        LoadedState(toListItems(items, context.loadingState, context.formatter, footerType))
                    }
                    // With source ordinal 1, an empty page means there is nothing to show, so an
                    // empty state is shown with the reload callback.
                    1 -> if (items.isEmpty()) {
                        EmptyState(EmptyContent(reload))
                    } else {
                        context.onListEvent(ResultReceived)
                        LoadedState(toListItems(items, context.loadingState, context.formatter, footerType))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            is Failure -> {
                val error = outcome.error
                when (source.ordinal) {
                    0 -> null
                    // On a loaded screen, only a retryable error replaces the content. On any
                    // other screen, a non-actionable error becomes an error state: with a retry
                    // action if it is retryable, otherwise with a title chosen by whether it is a
                    // ConnectionError and a reload action. Actionable errors leave the content
                    // null here.
                    1 -> {
                        context.onListEvent(ResultReceived)
                        if (currentState is LoadedState) {
                            if (error.isRetryable()) {
                                ErrorState(errorMessage(error), UiAction(ResText(2131886517), retry))
                            } else {
                                null
                            }
                        } else if (!error.isActionable()) {
                            if (error.isRetryable()) {
                                ErrorState(errorMessage(error), UiAction(ResText(2131886517), retry))
                            } else {
                                val title = ResText(if (error is ConnectionError) 2131886612 else 2131886605)
                                ErrorState(title, errorMessage(error), UiAction(ResText(2131886525), reload))
                            }
                        } else {
                            null
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

        val mode = ActionMode.SHOW_ACTIONS
        val errorActions = context.errorActions
        // This pass mirrors the content rules. For example, on a loaded screen a retryable error
        // gets error content and no action, while a non-retryable error gets an action and no
        // content.
        val action: ErrorAction? = when (outcome) {
            is Success -> null
            is Failure -> {
                val error = outcome.error
                when (source.ordinal) {
                    0 -> null
                    1 -> if (currentState is LoadedState) {
                        if (!error.isRetryable()) {
                            asErrorAction(errorActions.create(error, mode))
                        } else {
                            null
                        }
                    } else if (error.isActionable()) {
                        asErrorAction(errorActions.create(error, mode))
                    } else {
                        null
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

        // The action list is either empty or holds exactly one entry.
        return ScreenModel(
            content,
            listOfNotNull(action),
            isInProgress(result)
        )
    }
}
