/*
 * Stores thread reminders in a Room database through raw SQL and keeps the system alarm for each
 * reminder in step with its stored row. Save writes the row inside a transaction and then calls
 * setAlarm, which builds a broadcast PendingIntent keyed by the reminder's alarm id and schedules
 * it for the reminder's date. Find and getAll share the private query helper, which maps each
 * cursor row to a LorveVexEntity.
 */
package reminderdata

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.db.LorveVexEntity
import app.result.DefaultGlobalError
import app.result.Result
import com.pelnono.apps.android.reminder.ReminderAlarmBroadcastReceiver

/**
 * The reminders set on threads (`thread_reminders`) and their alarms: each reminder's alarm fires
 * [ReminderAlarmBroadcastReceiver] at its date, under the reminder's alarm id.
 */
class ReminderRepository(private val context: Context, private val database: RoomDatabase) {

    /**
     * Returns only the first matching row, or null when the thread has none.
     */
    fun find(threadId: Long): LorveVexEntity? =
        query("SELECT * FROM thread_reminders WHERE thread_reminders_thread_id = ?", threadId).firstOrNull()

    /**
     * Rows are sorted ascending by date, so the soonest reminder comes first.
     */
    fun getAll(): List<LorveVexEntity> = query("SELECT * FROM thread_reminders ORDER BY thread_reminders_date")

    /** Stores [reminder] in place of the thread's earlier one and sets its alarm. */
    fun save(reminder: LorveVexEntity): Result<Unit> {
        database.runInTransaction {
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO thread_reminders (thread_reminders_thread_id, thread_reminders_date, " +
                    "thread_reminders_thread_title, thread_reminders_thread_type, thread_reminders_thread_merchant_name, " +
                    "thread_reminders_thread_image_url, thread_reminders_thread_price, thread_reminders_alarm_id) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf(
                    reminder.threadId, reminder.dateInMilliseconds, reminder.threadTitle, reminder.threadType,
                    reminder.threadMerchantName, reminder.threadImageUrl, reminder.threadPrice, reminder.alarmId,
                )
            )
        }
        // The alarm is set only after the transaction ends. If setAlarm fails, the row stays
        // stored and the Failure is returned.
        return setAlarm(reminder)
    }

    /** Sets the alarm of [reminder]; fails when the system gives no AlarmManager. */
    fun setAlarm(reminder: LorveVexEntity): Result<Unit> {
        val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)
            ?: return Result.Failure(DefaultGlobalError(IllegalStateException("no AlarmManager"), false))
        // RTC_WAKEUP reads the date as wall-clock milliseconds and wakes the device, and the
        // while-idle variant lets the alarm fire in Doze too.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, reminder.dateInMilliseconds, alarmIntent(reminder))
        return Result.Success(Unit)
    }

    /**
     * The same alarm id and the same receiver intent give back the same PendingIntent, updated
     * with the new extra. Setting an alarm again therefore replaces the earlier one instead of
     * adding a second.
     */
    private fun alarmIntent(reminder: LorveVexEntity): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            reminder.alarmId,
            Intent(context, ReminderAlarmBroadcastReceiver::class.java).putExtra(EXTRA_THREAD_ID, reminder.threadId),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

    private fun query(sql: String, vararg args: Any): List<LorveVexEntity> {
        database.query(SimpleSQLiteQuery(sql, args)).use { c ->
            val list = ArrayList<LorveVexEntity>(c.count)
            // Reads a nullable text column by adding the table prefix to the short name. For
            // example, s("thread_price") reads thread_reminders_thread_price and gives null for
            // SQL NULL.
            fun s(name: String) = c.getColumnIndexOrThrow("thread_reminders_$name").let { if (c.isNull(it)) null else c.getString(it) }
            while (c.moveToNext()) {
                list += LorveVexEntity(
                    threadId = c.getLong(c.getColumnIndexOrThrow("thread_reminders_thread_id")),
                    dateInMilliseconds = c.getLong(c.getColumnIndexOrThrow("thread_reminders_date")),
                    threadTitle = c.getString(c.getColumnIndexOrThrow("thread_reminders_thread_title")),
                    threadType = c.getLong(c.getColumnIndexOrThrow("thread_reminders_thread_type")),
                    threadMerchantName = s("thread_merchant_name"),
                    threadImageUrl = s("thread_image_url"),
                    threadPrice = s("thread_price"),
                    alarmId = c.getInt(c.getColumnIndexOrThrow("thread_reminders_alarm_id")),
                )
            }
            // Returning inside use still closes the cursor first.
            return list
        }
    }

    companion object {
        /** The thread whose reminder an alarm is for. */
        const val EXTRA_THREAD_ID = "com.tippingcanoe.pepperpl.extra:thread_id"
    }
}
