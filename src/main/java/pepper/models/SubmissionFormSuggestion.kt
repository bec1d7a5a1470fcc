/*
 * Holds an optional description text plus its shown and click pixel URLs.
 */
package pepper.models

data class SubmissionFormSuggestion(
    val description: String?,
    val descriptionShownPixelUrl: String?,
    val descriptionClickPixelUrl: String?
)
