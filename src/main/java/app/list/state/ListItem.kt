/*
 * A list row with an id; sameAs defaults to equals.
 */
package app.list.state

interface ListItem {

    val id: Long

    fun sameAs(other: ListItem?): Boolean = equals(other)
}
