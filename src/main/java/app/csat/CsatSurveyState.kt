/*
 * Snapshot of the survey form: the rating and message, their change callbacks, and the submit
 * state.
 */
package app.csat

import app.csat.SurveySubmitState as Logger2

data class CsatSurveyState(
    val userRating: Int,
    val userMessage: String,
    val onUserRatingChange: (Int) -> Unit,
    val onUserMessageChange: (String) -> Unit,
    val submittableState: Logger2,
)
