/*
 * Submittable variant of SurveySubmitState. The view model sets its callback to
 * postCsatSurveyData.
 */
package app.csat

import app.csat.SurveySubmitState as Logger2

class SurveySubmitAction(
    val callback: () -> Unit
) : Logger2()
