/*
 * Stores and reads template notifications in `android_template_notifications`. insert writes every
 * column in COLUMNS order, and the reads go through query, which turns each cursor row into a
 * NotificationRecord with read. Both deletes go through delete, each in its own transaction.
 * removeFromStack puts a delete and a count into one transaction, so the count is taken after the
 * row is gone. Every column name is built from the short names in COLUMNS with the table name in
 * front, and read uses the same prefix.
 */
package app.database2

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.db.NotificationRecord

/** The template notifications that pushes stored, in `android_template_notifications`. */
class AndroidTemplateNotificationDao(val database: RoomDatabase) {

    fun insert(record: NotificationRecord) {
        database.runInTransaction {
            // Both the column list and the `?` placeholders come from COLUMNS, and the array below
            // binds in the same order: there are 18 columns and 18 values. A new column must go at
            // the same position in COLUMNS and in this array. With INSERT OR REPLACE, a row that
            // breaks a uniqueness constraint of the table replaces the old row instead of failing.
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO android_template_notifications (${COLUMNS.joinToString()}) " +
                    "VALUES (${COLUMNS.joinToString { "?" }})",
                arrayOf(
                    record.conversationId, record.uniqueId, record.channel, record.description, record.destinationHash,
                    record.displayTemplate, record.expireAt, record.imageUrl, record.draraLixThreadId,
                    record.oneLineSummary, record.pushMessageType, record.sendDate, record.stackNotificationTypeCaption,
                    record.stackTitle, record.stackWith, record.title, record.userActivityToMarkAsRead,
                    record.userActivityTypeId,
                )
            )
        }
    }

    /**
     * Gives null when no row has this unique id. If several rows match, the first row the cursor
     * returns is used.
     */
    fun getByUniqueId(uniqueId: String): NotificationRecord? =
        query("SELECT * FROM android_template_notifications WHERE android_template_notifications_unique_id = ?", uniqueId)
            .firstOrNull()

    fun getAll(): List<NotificationRecord> = query("SELECT * FROM android_template_notifications")

    fun getByPushMessageType(pushMessageType: String): List<NotificationRecord> =
        query("SELECT * FROM android_template_notifications WHERE android_template_notifications_push_message_type = ?", pushMessageType)

    /**
     * A null stackWith is bound as SQL NULL, and `= NULL` is never true in SQL, so null always
     * counts 0. The fallback to 0 applies only if the cursor has no first row.
     */
    fun countByStackWith(stackWith: String?): Int {
        database.assertNotSuspendingTransaction()
        database.query(
            SimpleSQLiteQuery("SELECT COUNT(*) FROM android_template_notifications WHERE android_template_notifications_stack_with = ?", arrayOf(stackWith))
        ).use { cursor -> return if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
    }

    /**
     * Gives the number of rows deleted. This is 0 when the id is unknown.
     */
    fun deleteByUniqueId(uniqueId: String): Int = delete("android_template_notifications_unique_id = ?", uniqueId)

    fun deleteByStackWith(stackWith: String): Int = delete("android_template_notifications_stack_with = ?", stackWith)

    /**
     * Removes the notification [uniqueId] and gives how many notifications its stack [stackWith]
     * still holds, or null when it belongs to no stack.
     */
    fun removeFromStack(uniqueId: String?, stackWith: String?): Int? {
        // Set inside the transaction lambda and read after it, because runInTransaction here gives
        // no result of its own.
        var remaining: Int? = null
        database.runInTransaction {
            // A null uniqueId skips the delete but still counts the stack.
            if (uniqueId != null) deleteByUniqueId(uniqueId)
            // The count runs after the delete in the same transaction. A stack of 3 that loses
            // this notification gives 2. An empty or null stackWith gives null with no query.
            remaining = if (stackWith.isNullOrEmpty()) null else countByStackWith(stackWith)
        }
        return remaining
    }

    private fun delete(where: String, value: String): Int {
        var count = 0
        database.runInTransaction {
            // The where clause has one `?`, which takes [value]. The result is how many rows
            // matched.
            count = database.openHelper.writableDatabase.delete("android_template_notifications", where, arrayOf(value))
        }
        return count
    }

    private fun query(sql: String, vararg args: String): List<NotificationRecord> {
        // Fails when called inside a suspending transaction. The list is sized to the cursor's row
        // count before the rows are read.
        database.assertNotSuspendingTransaction()
        database.query(SimpleSQLiteQuery(sql, args)).use { cursor ->
            val records = ArrayList<NotificationRecord>(cursor.count)
            while (cursor.moveToNext()) records += read(cursor)
            return records
        }
    }

    private fun read(c: Cursor): NotificationRecord {
        // i fails when the column is missing. s maps SQL NULL to null. Non-null fields use the
        // plain getters directly.
        fun i(name: String) = c.getColumnIndexOrThrow("android_template_notifications_$name")
        fun s(name: String) = i(name).let { if (c.isNull(it)) null else c.getString(it) }
        // draraLixThreadId comes from the `keyword_alert_thread_id_to_mark_as_read` column.
        // conversationId keeps NULL as null instead of reading it as 0.
        return NotificationRecord(
            conversationId = i("conversation_id").let { if (c.isNull(it)) null else c.getLong(it) },
            uniqueId = c.getString(i("unique_id")),
            channel = c.getString(i("android_channel")),
            description = s("description"),
            destinationHash = s("destination_hash"),
            displayTemplate = c.getString(i("display_template")),
            expireAt = c.getLong(i("expire_at")),
            imageUrl = s("image_url"),
            draraLixThreadId = c.getLong(i("keyword_alert_thread_id_to_mark_as_read")),
            oneLineSummary = s("one_line_summary"),
            pushMessageType = c.getString(i("push_message_type")),
            sendDate = c.getLong(i("send_date")),
            stackNotificationTypeCaption = s("stack_notification_type_caption"),
            stackTitle = s("stack_title"),
            stackWith = s("stack_with"),
            title = s("title"),
            userActivityToMarkAsRead = c.getLong(i("user_activity_to_mark_as_read")),
            userActivityTypeId = c.getLong(i("user_activity_type_id")),
        )
    }

    private companion object {
        /**
         * Each short name gets the table prefix. For example, "unique_id" becomes
         * "android_template_notifications_unique_id".
         */
        val COLUMNS = listOf(
            "conversation_id", "unique_id", "android_channel", "description", "destination_hash", "display_template",
            "expire_at", "image_url", "keyword_alert_thread_id_to_mark_as_read", "one_line_summary",
            "push_message_type", "send_date", "stack_notification_type_caption", "stack_title", "stack_with",
            "title", "user_activity_to_mark_as_read", "user_activity_type_id",
        ).map { "android_template_notifications_$it" }
    }
}
