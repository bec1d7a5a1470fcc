/*
 * Reads every template notification row with the given push message type and reduces each row to
 * its unique id and stack-with value. The bound, pooled query runs blocking on the caller's
 * thread, and column indices are resolved once by name. Each cursor row is then copied into a full
 * entity, and the list is mapped to stack keys only after the cursor and query are released.
 */
package app.comments.store

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import entity.AndroidTemplateNotificationEntity
import grouping.NotificationStackKey

suspend fun TemplateNotificationSource.templateNotificationQuery(pushMessageType: String): List<NotificationStackKey> {
    val dao = dao
    // The query is taken from Room's shared pool with one argument slot and must be released,
    // which the finally block does.
    val query = RoomSQLiteQuery.acquire(
        "\n            SELECT *\n            FROM android_template_notifications\n            WHERE android_template_notifications_push_message_type = ?\n        ",
        1
    )
    query.bindString(1, pushMessageType)
    val database = dao.database
    // Although the function is declared suspend, the database work here is blocking, so this
    // throws if a suspending transaction is in progress.
    database.assertNotSuspendingTransaction()
    // No result copy and no cancellation signal are used, so the cursor is read directly and is
    // closed in the finally block.
    val cursor = DBUtil.query(database, query, false, null)
    val entities: ArrayList<AndroidTemplateNotificationEntity>
    try {
        // Resolving indices by name before the loop makes a missing column throw once, up front,
        // and keeps lookups out of the per-row work.
        val conversationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_conversation_id")
        val uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_unique_id")
        val androidChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_android_channel")
        val descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_description")
        val destinationHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_destination_hash")
        val displayTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_display_template")
        val expireAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_expire_at")
        val imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_image_url")
        val draraLixThreadIdIndex = CursorUtil.getColumnIndexOrThrow(
            cursor,
            "android_template_notifications_keyword_alert_thread_id_to_mark_as_read"
        )
        val oneLineSummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_one_line_summary")
        val pushMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_push_message_type")
        val sendDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_send_date")
        val stackCaptionIndex = CursorUtil.getColumnIndexOrThrow(
            cursor,
            "android_template_notifications_stack_notification_type_caption"
        )
        val stackTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_stack_title")
        val stackWithIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_stack_with")
        val titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notifications_title")
        val userActivityIndex = CursorUtil.getColumnIndexOrThrow(
            cursor,
            "android_template_notifications_user_activity_to_mark_as_read"
        )
        val userActivityTypeIdIndex = CursorUtil.getColumnIndexOrThrow(
            cursor,
            "android_template_notifications_user_activity_type_id"
        )
        // The list is presized to the row count, and an empty result skips the loop and leaves the
        // list empty.
        entities = ArrayList(cursor.count)
        while (cursor.moveToNext()) {
            // Nullable columns are checked with isNull first, because getLong on a NULL cell does
            // not yield null and could make an absent conversation id look like a number such as
            // 0.
            val conversationId = if (cursor.isNull(conversationIdIndex)) null else cursor.getLong(conversationIdIndex)
            // These columns are read without a null check, so the schema is expected to keep them
            // non-null.
            val uniqueId = cursor.getString(uniqueIdIndex)
            val androidChannel = cursor.getString(androidChannelIndex)
            val description = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex)
            val destinationHash = if (cursor.isNull(destinationHashIndex)) null else cursor.getString(destinationHashIndex)
            val displayTemplate = cursor.getString(displayTemplateIndex)
            val expireAt = cursor.getLong(expireAtIndex)
            val imageUrl = if (cursor.isNull(imageUrlIndex)) null else cursor.getString(imageUrlIndex)
            val draraLixThreadId = cursor.getLong(draraLixThreadIdIndex)
            val oneLineSummary = if (cursor.isNull(oneLineSummaryIndex)) null else cursor.getString(oneLineSummaryIndex)
            // The distinct name keeps the function's pushMessageType parameter unshadowed inside
            // the loop.
            val messageType = cursor.getString(pushMessageTypeIndex)
            val sendDate = cursor.getLong(sendDateIndex)
            val stackCaption = if (cursor.isNull(stackCaptionIndex)) null else cursor.getString(stackCaptionIndex)
            val stackTitle = if (cursor.isNull(stackTitleIndex)) null else cursor.getString(stackTitleIndex)
            val stackWith = if (cursor.isNull(stackWithIndex)) null else cursor.getString(stackWithIndex)
            val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
            val userActivity = cursor.getLong(userActivityIndex)
            val userActivityTypeId = cursor.getLong(userActivityTypeIdIndex)
            entities.add(
                AndroidTemplateNotificationEntity(
                    conversationId,
                    uniqueId,
                    androidChannel,
                    description,
                    destinationHash,
                    displayTemplate,
                    expireAt,
                    imageUrl,
                    draraLixThreadId,
                    oneLineSummary,
                    messageType,
                    sendDate,
                    stackCaption,
                    stackTitle,
                    stackWith,
                    title,
                    userActivity,
                    userActivityTypeId
                )
            )
        }
    } finally {
        // Both cleanup steps run even if a column lookup or read throws, and the list is used only
        // after this block finishes normally.
        cursor.close()
        query.release()
    }
    // Only two fields survive: a row with unique id "a" and a null stack-with becomes
    // NotificationStackKey("a", null), and duplicate rows give duplicate keys.
    return entities.map { NotificationStackKey(it.uniqueId, it.stackWith) }
}
