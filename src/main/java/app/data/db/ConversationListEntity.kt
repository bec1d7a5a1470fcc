/*
 * Immutable row tying a conversation id to a string list id, with flags and order.
 */
package app.data.db

data class ConversationListEntity(val flags: Int, val listId: String, val conversationId: Long, val order: Long)
