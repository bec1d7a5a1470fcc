/*
 * Wraps a banner with its list position, hide flag and optional time window.
 */
package app.banner

data class ListBanner(
    val position: Int,
    val canBeHidden: Boolean,
    val startTimeInMilliseconds: Long?,
    val stopTimeInMilliseconds: Long?,
    val banner: Banner,
)
