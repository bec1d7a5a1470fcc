/*
 * One sort choice; SortOptionsSection reports the name of the first selected one.
 */
package app.search.filter3

data class Option(
    val name: String?,
    val key: String?,
    val selected: Boolean?
)
