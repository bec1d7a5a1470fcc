package app.csat

/** The survey has no rating yet, so it cannot be sent. */
object SurveySubmitUnavailable : SurveySubmitState()
