package app.destination

import android.net.Uri

/** The address of the conversation lists, which the conversation loaders query through [tableName]. */
object ConversationUris {
    @JvmField
    val conversationListsUri: Uri = Uri.parse("content://com.pelnono.apps.android/conversation_lists")

    /** What an address reads: the conversation lists' rows with their conversations. */
    @JvmStatic
    fun tableName(uri: Uri): String =
        "${uri.lastPathSegment} LEFT JOIN conversations ON conversations_id = conversation_lists_conversation_id"
}
