/*
 * Pairs a consent template's identifier with its version string.
 */
package app.consent.settings

data class BasicConsentTemplate(
    val templateId: String,
    val version: String
)
