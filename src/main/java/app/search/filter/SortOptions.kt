/*
 * Holds one sort choice as a name, a key and a selection flag.
 */
package app.search.filter

data class SortOptions(
    val name: String,
    val key: String,
    val selected: Boolean,
)
