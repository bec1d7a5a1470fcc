/*
 * Holds one visibility option's label, key and whether it is selected.
 */
package app.search.filter

data class Visibility(
    val option: String,
    val key: String,
    val selected: Boolean,
)
