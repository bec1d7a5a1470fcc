/*
 * Hosts CsatContent with the current context, the survey state, a remembered message and an empty
 * list.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.csat.CsatContent
import app.csat.CsatSurveyState

/** The satisfaction survey's content, drawn from the view model's [state]. */
@Composable
internal fun UiHelpers2(state: State<CsatSurveyState>) {
    // The message starts from userMessage on first composition, and remember keeps it after that,
    // so later state changes do not overwrite it.
    val message = remember { mutableStateOf(state.value.userMessage) }
    CsatContent(LocalContext.current, state as MutableState<CsatSurveyState>, message, emptyList())
}
