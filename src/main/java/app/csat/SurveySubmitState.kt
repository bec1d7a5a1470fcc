package app.csat

/** Whether the survey can be sent: [SurveySubmitAction] once rated, [SurveySubmitUnavailable] before. */
abstract class SurveySubmitState
