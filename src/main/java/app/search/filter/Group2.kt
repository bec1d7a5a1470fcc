/*
 * Holds one filter group's id, name, count and selection flag.
 */
package app.search.filter

data class Group(
    val id: String,
    val name: String,
    val count: Int,
    val selected: Boolean,
)
