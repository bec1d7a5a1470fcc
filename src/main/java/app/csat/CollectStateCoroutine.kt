package app.csat

import app.command.CommandHandler

/**
 * Takes the survey view model's events while the sheet is started: [Dismiss] closes the sheet
 * ([commandHandler] and [localHandler] are the sheet's handlers of the screen's and its own commands).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun CollectStateCoroutine(fragment: CsatSurveyBottomSheet, commandHandler: CommandHandler, localHandler: CommandHandler): suspend (Any) -> Unit =
    { event ->
        if (event == Dismiss) fragment.dismiss()
    }
