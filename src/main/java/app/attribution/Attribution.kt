/*
 * Holds eight nullable attribution fields, which AttributionSender copies field by field.
 */
package app.attribution

data class Attribution(
    val trackerToken: String?,
    val trackerName: String?,
    val network: String?,
    val campaign: String?,
    val adGroup: String?,
    val creative: String?,
    val clickLabel: String?,
    val adId: String?,
)
