/*
 * Holds one thread type's id, name, selection flag and count.
 */
package app.search.filter

data class ThreadType(
    val id: String,
    val name: String,
    val selected: Boolean,
    val count: Int,
)
