/*
 * Turns one failure into either a new screen state or a command, using the handler's members to
 * decide and to deliver. First it tries to build an error state from the current view state. If
 * that yields nothing, the failure is mapped to an app event, and the event is turned into an
 * effect result. Screen-state results go to handler.u, and command results go to handler.v.
 */
package app.effect2

import androidx.appcompat.widget.A1_2
import app.result.Failure
import app.screenstate.ScreenState
import kotlinx.coroutines.CoroutineScope
import app.submission2.ThreadBadgeSource
import app.display.model.DefaultIconPopover
import app.display.model.MessagePopover
import app.display.model.PopoverDisplayModel
import app.display.model.ResolvedTextModel
import app.display.model.TitledBanner
import app.display.model.TitledMessageWithIcon
import app.display.model.ViewSnackbar
import app.display.model.ComposeSnackbar
import snackbar.DialogState
import snackbar.PopoverSnackbar

/**
 * Each instance handles a single failure against the screen state it was built with. The handler
 * is shared with the caller.
 */
internal class HandleEffectsCoroutine(
    private val initialState: ScreenState,
    private val failure: Failure,
    private val removeSnackbarConfig: ThreadBadgeSource,
    private val handler: A1_2
) {

    /**
     * The scope parameter is not read in this body.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The handler's c check on the current view state picks which branch below builds an error
        // state.
        val isFailure = handler.c(initialState.viewState)
        val viewState = initialState.viewState
        // Case table: if c is true and the failure is retryable, the result is a retryable error
        // state. If c is true and it is not retryable, the result is null. If c is false and
        // isFailure() is false, the result is a retryable or plain error state, depending on
        // isRetryable(). If c is false and isFailure() is true, the result is null.
        val errorState = when {
            // When c is true, a non-retryable failure skips the error state and falls through to
            // event mapping.
            isFailure -> {
                if (failure.isRetryable())
                    initialState.withContent(viewState.withRetryableError(failure, handler.t))
                else null
            }
            // The plain error state also takes handler.d, which the retryable variant does not.
            !failure.isFailure() -> {
                if (failure.isRetryable()) initialState.withContent(viewState.withRetryableError(failure, handler.t))
                else initialState.withContent(viewState.withError(failure, handler.t, handler.d))
            }
            else -> null
        }

        // A non-null error state ends handling here, so no event is mapped.
        if (errorState != null) {
            handler.u(errorState)
        } else {
            // The when below is used as an expression, so it must cover every event subtype. A new
            // event type does not compile until it gets a branch here.
            val effect2 = handler.b.mapErrorToUi(failure, removeSnackbarConfig)
            val result = when (effect2) {
                is ShowBottomSheetEvent, is ShowDialogEvent, HideDialogEvent, is ShowErrorEvent, is ShowLoadingEvent,
                is ShowMessageEvent, is ShowNotificationEvent -> ScreenStateResult(initialState)
                is ShowPopoverEvent -> {
                    // TitledBanner and ResolvedTextModel both become DefaultIconPopover.
                    // TitledMessageWithIcon becomes MessagePopover, which also carries its action.
                    val eventSnackbarMessage: PopoverDisplayModel = when (val popover = effect2.popover) {
                        is TitledBanner -> DefaultIconPopover(popover.title, popover.message, popover.icon, popover.dateModel)
                        is ResolvedTextModel -> DefaultIconPopover(popover.date, popover.textColor, popover.textIcon, popover.dateModel)
                        is TitledMessageWithIcon -> MessagePopover(popover.title, popover.message, popover.icon, popover.action)
                    }
                    // Showing a popover or snackbar also sets the dialog to hidden, so the two
                    // never show together.
                    ScreenStateResult(
                        initialState.copy(snackbar = PopoverSnackbar(eventSnackbarMessage), dialog = DialogState.HIDDEN)
                    )
                }
                is SessionRequest -> ScreenStateResult(
                    initialState.copy(
                        snackbar = ComposeSnackbar(ViewSnackbar.toCompose(effect2.snackbarMessage)),
                        dialog = DialogState.HIDDEN
                    )
                )
                is DraraLixFragment -> ScreenStateResult(initialState)

                is ActivityModule -> CommandResult(
                    command = StartCopy(effect2.text)
                )
                // Object events such as this one carry no data, so they are matched by equality
                // rather than with is.
                CloseScreenEvent -> {
                    CommandResult(
                        command = CloseScreen
                    )
                }

                OpenAppSettingsEvent -> CommandResult(
                    command = OpenAppSettings
                )

                OpenLoginEvent -> CommandResult(
                    command = OpenLogin
                )

                is OpenMssuEvent -> CommandResult(
                    command = OpenMssu(effect2.ocularContext)
                )

                OpenPlayStoreEvent -> CommandResult(
                    command = OpenPlayStore
                )

                is OpenUrlEvent -> CommandResult(
                    command = OpenUrl(effect2.url, effect2.openInCustomTabs)
                )

                is UpdateStateEvent -> ScreenStateResult(initialState)

                is LogoutEvent -> CommandResult(
                    command = LogoutCommand(effect2.message)
                )

                is OpenDestinationEvent -> CommandResult(
                    command = OpenDestinationCommand(
                        destination = effect2.destination,
                        screenName = effect2.screenName,
                        threadId = effect2.threadId,
                        destinationSource = effect2.destinationSource
                    )
                )

                is AppComponent -> CommandResult(
                    command = DefaultHapticRequest()
                )
            }
            // Only these two result kinds are produced above. The screen state is cast back from
            // Any?, so a non-ScreenState value would throw here.
            when (result) {
                is CommandResult -> handler.v(result.command)
                is ScreenStateResult -> handler.u(result.screenState as ScreenState)
            }
        }
    }
}
