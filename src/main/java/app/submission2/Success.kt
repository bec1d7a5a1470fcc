/*
 * A FormState variant that holds the suggestion and a tooltip flag.
 */
package app.submission2

import pepper.models.SubmissionFormSuggestion

data class Success(val submissionFormSuggestion: SubmissionFormSuggestion, val shouldShowTooltip: Boolean) : FormState()
