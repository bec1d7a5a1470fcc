/*
 * Holds one retailer filter entry: id, name, count and selection flag.
 */
package app.search.filter

data class Retailer(
    val id: String,
    val name: String,
    val count: Int,
    val selected: Boolean,
)
