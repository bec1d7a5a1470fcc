/*
 * Holds one expired-listings choice; VisibilitySection reads selected, treating null as false.
 */
package app.search.filter3

data class ExpiredVisibilityOption(
    val option: String?,
    val key: String?,
    val selected: Boolean?
)
