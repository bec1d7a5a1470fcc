/*
 * Sponsored title texts, held as an optional field by EventPromotion.
 */
package app.homefeed

data class SponsoredTitle(
    val title: String,
    val moreInfoTitle: String,
    val moreInfoDescription: String
)
