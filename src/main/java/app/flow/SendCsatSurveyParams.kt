/*
 * Groups a thread id, survey type, message and rating into one value.
 */
package app.flow

import csat.SurveyType

data class SendCsatSurveyParams(val threadId: Long, val survey: SurveyType, val message: String, val rating: Int)
