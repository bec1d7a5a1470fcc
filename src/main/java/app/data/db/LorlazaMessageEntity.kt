/*
 * Plain value record holding a message id, its text, a numeric sort value and a display date.
 */
package app.data.db

data class LorlazaMessageEntity(
    val id: String,
    val content: String,
    val sortValue: Long,
    val displayDate: Long,
)
