/*
 * Holds one search field's id, name and whether it is selected.
 */
package app.search.filter

data class SearchField(
    val id: String,
    val name: String,
    val selected: Boolean,
)
