/*
 * Holds the sponsored label text and its more-information title and description.
 */
package app.banner

data class SponsoredTitle(
    val title: String,
    val moreInfoTitle: String,
    val moreInfoDescription: String,
)
