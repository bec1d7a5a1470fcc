/*
 * A list item for one message, whose sameAs compares only the plain string of its text.
 */
package message

import android.text.SpannableString
import app.list.state.ListItem

data class MessageDisplayModel(
    override val id: Long,
    val analyticsId: String,
    val dateInMillis: Long,
    val text: SpannableString,
) : ListItem {

    /**
     * Id, analyticsId and dateInMillis are ignored here, so two messages with equal text but
     * different dates return true.
     */
    override fun sameAs(other: ListItem?): Boolean {
        return when {
            this === other -> true
            other !is MessageDisplayModel -> false
            text.toString() != other.text.toString() -> false
            else -> true
        }
    }
}
