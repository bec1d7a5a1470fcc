/*
 * Cancels every notification recorded in the android_template_notifications table, together with
 * each one's stack summary, then removes the saved and notifications dynamic shortcuts. clean
 * reads all rows through the dispatcher's Room DAO database and maps them into NotificationRecord
 * objects. It closes the cursor before posting any cancellations through the dispatcher's
 * notification poster. The table rows are only read here, not deleted.
 */
package app.notification.shortcut

import android.content.pm.ShortcutManager
import android.os.Build
import app.data.db.NotificationRecord
import androidx.room.RoomSQLiteQuery
import java.util.Arrays

class TemplateNotificationCleaner {
    suspend fun clean(scope: CleanupEnvironment) {
        val helper = scope.templateNotificationHelper
        val dao = helper.notificationDao
        // Acquires a pooled Room query with zero bind arguments; the finally block below releases
        // it once the cursor is done.
        val query = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM android_template_notifications\n        ", 0)
        val database = dao.database
        // Room throws here if this runs in a coroutine context inherited from a suspending
        // transaction on a thread outside that transaction, because the query below blocks on the
        // current thread.
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query)
        val records = try {
            // Each column index is resolved once before the loop. A missing column throws
            // IllegalArgumentException, and the finally block still closes the cursor and releases
            // the query.
            val conversationIdIndex = cursor.getColumnIndexOrThrow("android_template_notifications_conversation_id")
            val uniqueIdIndex = cursor.getColumnIndexOrThrow("android_template_notifications_unique_id")
            val androidChannelIndex = cursor.getColumnIndexOrThrow("android_template_notifications_android_channel")
            val descriptionIndex = cursor.getColumnIndexOrThrow("android_template_notifications_description")
            val destinationHashIndex = cursor.getColumnIndexOrThrow("android_template_notifications_destination_hash")
            val displayTemplateIndex = cursor.getColumnIndexOrThrow("android_template_notifications_display_template")
            val expireAtIndex = cursor.getColumnIndexOrThrow("android_template_notifications_expire_at")
            val imageUrlIndex = cursor.getColumnIndexOrThrow("android_template_notifications_image_url")
            val draraLixThreadIdIndex = cursor.getColumnIndexOrThrow("android_template_notifications_keyword_alert_thread_id_to_mark_as_read")
            val oneLineSummaryIndex = cursor.getColumnIndexOrThrow("android_template_notifications_one_line_summary")
            val pushMessageTypeIndex = cursor.getColumnIndexOrThrow("android_template_notifications_push_message_type")
            val sendDateIndex = cursor.getColumnIndexOrThrow("android_template_notifications_send_date")
            val stackCaptionIndex = cursor.getColumnIndexOrThrow("android_template_notifications_stack_notification_type_caption")
            val stackTitleIndex = cursor.getColumnIndexOrThrow("android_template_notifications_stack_title")
            val stackWithIndex = cursor.getColumnIndexOrThrow("android_template_notifications_stack_with")
            val titleIndex = cursor.getColumnIndexOrThrow("android_template_notifications_title")
            val userActivityIndex = cursor.getColumnIndexOrThrow("android_template_notifications_user_activity_to_mark_as_read")
            val userActivityTypeIdIndex = cursor.getColumnIndexOrThrow("android_template_notifications_user_activity_type_id")
            // Presizing with cursor.count avoids regrowing the list. A fresh cursor starts before
            // the first row, so the loop sees every row.
            val list = ArrayList<NotificationRecord>(cursor.count)
            while (cursor.moveToNext()) {
                // Columns that may be NULL are checked with isNull and become Kotlin nulls; the
                // others are read directly with getString or getLong.
                val conversationId = if (cursor.isNull(conversationIdIndex)) null else cursor.getLong(conversationIdIndex)
                val uniqueId = cursor.getString(uniqueIdIndex)
                val androidChannel = cursor.getString(androidChannelIndex)
                val description = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex)
                val destinationHash =
                    if (cursor.isNull(destinationHashIndex)) null else cursor.getString(destinationHashIndex)
                val displayTemplate = cursor.getString(displayTemplateIndex)
                val expireAt = cursor.getLong(expireAtIndex)
                val imageUrl = if (cursor.isNull(imageUrlIndex)) null else cursor.getString(imageUrlIndex)
                val draraLixThreadId = cursor.getLong(draraLixThreadIdIndex)
                val oneLineSummary =
                    if (cursor.isNull(oneLineSummaryIndex)) null else cursor.getString(oneLineSummaryIndex)
                val pushMessageType = cursor.getString(pushMessageTypeIndex)
                val sendDate = cursor.getLong(sendDateIndex)
                val stackCaption = if (cursor.isNull(stackCaptionIndex)) null else cursor.getString(stackCaptionIndex)
                val stackTitle = if (cursor.isNull(stackTitleIndex)) null else cursor.getString(stackTitleIndex)
                val stackWith = if (cursor.isNull(stackWithIndex)) null else cursor.getString(stackWithIndex)
                val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                val userActivity = cursor.getLong(userActivityIndex)
                val userActivityTypeId = cursor.getLong(userActivityTypeIdIndex)
                list.add(
                    NotificationRecord(
                        conversationId, uniqueId, androidChannel, description, destinationHash, displayTemplate,
                        expireAt, imageUrl, draraLixThreadId, oneLineSummary, pushMessageType, sendDate,
                        stackCaption, stackTitle, stackWith, title, userActivity, userActivityTypeId
                    )
                )
            }
            // The list is the value of the try expression and is assigned to records after the
            // finally block runs.
            list
        } finally {
            // Both steps run even if mapping throws; release hands the query object back to Room's
            // pool, so it must not be used afterwards.
            cursor.close()
            query.release()
        }
        // Cancel each stored notification and the summary of its stack
        records.forEach { record ->
            val poster = helper.notificationPoster
            poster.cancel(record.uniqueId)
            // Summaries are keyed by "summary_" plus stackWith, so records sharing a stackWith
            // cancel the same summary id again.
            poster.cancel("summary_" + record.stackWith)
        }
        // Dynamic shortcuts exist only from API 25 (N_MR1); on older versions the method ends
        // after the cancellations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // A null ShortcutManager ends the method quietly, after the notifications have already
            // been cancelled.
            val manager: ShortcutManager = scope.context.getSystemService(ShortcutManager::class.java) ?: return
            manager.removeDynamicShortcuts(Arrays.asList("saved", "notifications"))
        }
    }
}
