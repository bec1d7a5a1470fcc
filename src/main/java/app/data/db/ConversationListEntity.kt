package app.data.db

/**
 * Equality spans all four fields, so changing order alone yields an unequal instance.
 */
data class ConversationListEntity(val conversationId: Long, val listId: String, val flags: Int, val order: Long)
