/*
 * Maps each load result and footer state to an ActivitiesStateResult, which holds an optional new
 * screen state, at most one view event and the loading-more flag. The result is first reported to
 * the StateController, then the current state is read back. The outcome (success or failure) and
 * its source (cache or network) pick the new state. A second `when` over the same inputs picks the
 * event, so the two branches must be changed together.
 */
package app.useractivity

import app.effect2.OpenDestinationEvent
import com.pelnono.analytics.model.OcularContext
import errors.AuthenticationError
import app.result.NetworkError
import app.emptystate.EmptyStateItem
import loading.CustomEmptyContent
import loading.DefaultEmptyContent
import app.result.Result.Failure
import app.loading.LoadResult
import loading.LoadSource
import app.result.Result.Success
import messages.errorSubtitle
import messages.toViewEvent
import app.adapter2.StateController
import results.isLoadingMore
import app.display.model.ImageResource
import app.display.model.RegularItem
import app.display.model.ResourceIdText

class LoadStateCoroutine(
    private val stateMachine: StateController,
    private val context: OcularContext
) {

    suspend operator fun invoke(
        profile: LoadResult,
        state: UserActivityListActionState
    ): ActivitiesStateResult {
        stateMachine.onResult(profile)
        val currentState = stateMachine.currentState()
        val type = state.footerType
        // Built once and shared by every retry button and by the default empty content below.
        val navigationHandler = OpenDestinationEvent(2, stateMachine, context)
        val imageLoader = stateMachine.fetcher
        val stringResolver = stateMachine.store
        // This callback receives Cached when a non-empty cache result arrives and Idle for every
        // network result, success or failure.
        val uiController = stateMachine.opacitySlow
        val outcome = profile.outcome
        val source = profile.source

        val newState: ActivitiesState? = when (outcome) {
            is Success -> {
                val activities = outcome.value as List<*>
                when (source) {
                    // An empty cache replaces a shown LoadedState with five placeholders, but
                    // leaves Initial, Restored and Loading states untouched by returning null.
                    LoadSource.CACHE -> if (activities.isEmpty()) {
                        // An empty cache shows placeholders until the network answers
                        if (currentState !is InitialState && currentState !is RestoredState && currentState !is LoadingState) {
                            LoadingState(List(5) { SyncStepTask(imageLoader.nextId(it, SyncStepTask::class)) })
                        } else {
                            null
                        }
                    } else {
                        uiController.invoke(UiState.Cached)
                        LoadedState(
                            UserActivityListMapper.mapToItems(
                                activities,
                                imageLoader,
                                stringResolver,
                                type
                            )
                        )
                    }
                    // An empty network result becomes a MessageState with the default empty
                    // content, passing true as its second argument.
                    LoadSource.NETWORK -> if (activities.isEmpty()) {
                        uiController.invoke(UiState.Idle)
                        MessageState(DefaultEmptyContent(navigationHandler), true)
                    } else {
                        uiController.invoke(UiState.Idle)
                        LoadedState(
                            UserActivityListMapper.mapToItems(
                                activities,
                                imageLoader,
                                stringResolver,
                                type
                            )
                        )
                    }
                }
            }
            is Failure -> {
                val error = outcome.error
                when (source) {
                    // Cache failures are ignored: they produce no state and, in the event block
                    // below, no event.
                    LoadSource.CACHE -> null
                    LoadSource.NETWORK -> {
                        uiController.invoke(UiState.Idle)
                        // With a list already on screen, only a blocking error replaces it with an
                        // ErrorState; any other error keeps the list and is reported by the event
                        // block instead.
                        if (currentState is LoadedState) {
                            if (error.isBlocking) {
                                ErrorState(
                                    errorSubtitle(error),
                                    RegularItem(ResourceIdText(2131886524), navigationHandler)
                                )
                            } else {
                                null
                            }
                        } else if (error.isTransient) {
                            null
                        } else if (!error.isBlocking) {
                            // An authentication error gets a custom empty screen whose button
                            // builds its OpenDestinationEvent from uiController rather than
                            // stateMachine, with false as the MessageState's second argument.
                            if (error is AuthenticationError) {
                                MessageState(
                                    CustomEmptyContent(
                                        EmptyStateItem(
                                            ImageResource(2131230967),
                                            ResourceIdText(2131886618),
                                            ResourceIdText(2131886569),
                                            RegularItem(
                                                ResourceIdText(2131886177),
                                                OpenDestinationEvent(3, uiController, context)
                                            )
                                        )
                                    ),
                                    false
                                )
                            } else {
                                // For other non-blocking errors the title resource depends on
                                // whether the error is a NetworkError, and the footer flag is
                                // false.
                                ErrorState(
                                    ResourceIdText(if (error is NetworkError) 2131886612 else 2131886605),
                                    errorSubtitle(error),
                                    RegularItem(ResourceIdText(2131886525), navigationHandler),
                                    false
                                )
                            }
                        } else {
                            // A blocking error with no list shown uses the short constructor, so
                            // it gets the fixed title and a visible footer.
                            ErrorState(
                                errorSubtitle(error),
                                RegularItem(ResourceIdText(2131886524), navigationHandler)
                            )
                        }
                    }
                }
            }
        }

        val mode = ErrorDisplayMode.SHOW_ACTIONS
        val errorMapper = stateMachine.errorMapper
        // An event is produced for exactly the network failures that left newState null: a
        // non-blocking error over a loaded list, or a transient error otherwise. For example, a
        // blocking error over a loaded list yields an ErrorState and no event.
        val event: ViewEvent? = when (outcome) {
            is Success -> null
            is Failure -> {
                val error = outcome.error
                when (source) {
                    LoadSource.CACHE -> null
                    LoadSource.NETWORK -> if (currentState is LoadedState) {
                        if (!error.isBlocking) {
                            errorMapper.map(error, mode).toViewEvent()
                        } else {
                            null
                        }
                    } else if (error.isTransient) {
                        errorMapper.map(error, mode).toViewEvent()
                    } else {
                        null
                    }
                }
            }
        }

        // newState may be null, which comes from every branch above that chooses no new screen,
        // and listOfNotNull turns the event into an empty or one-element list.
        return ActivitiesStateResult(
            newState,
            listOfNotNull(event),
            isLoadingMore(profile)
        )
    }
}
